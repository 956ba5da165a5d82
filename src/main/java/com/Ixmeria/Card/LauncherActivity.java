/*
 * Bridges a Unity game and the GameComb SDK. onCreate initializes the SDK with the fixed game
 * settings, reads the channel id, opens the splash screen and starts activation and an update
 * check. The public sdk_* methods are the calls the game makes into Java, and most of them wrap
 * one SDK call in runOnUiThread. Results reach Unity through the Callback fields, which use
 * UnitySendMessage to reach the "GCStubSDK" object. The lifecycle methods forward onPause,
 * onResume and onDestroy to the SDK.
 */
package com.Ixmeria.Card;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.Logo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.List;

public class LauncherActivity extends UnityPlayerActivity {
	/**
	 * Set in onCreate so code outside the activity can reach the running instance; it is null
	 * until then.
	 */
	public static LauncherActivity launcher;
	public static boolean logoHasShow = false;
	public String gameId = "43";
	public int orientation = 2;
	public int serverId = 0;
	public String lang = "zh-cn";
	/**
	 * Replaced in onCreate by the id the SDK reports, so "0" only holds before that. exitCallback
	 * compares this value with "187".
	 */
	public String channelId = "0";
	/**
	 * Used wherever the result is ignored: init, activation, game server login, forum, member
	 * center and the channel-187 logout.
	 */
	Callback genericCallback = new Callback() {
		public void onFinished(int status, String message, String data) {

		}
	};

	Callback loginCallback = new Callback() {
		public void onFinished(int status, String message, String data) {			
			if (status == 0) {
				// On success the login data string goes to Unity's loginCallBack unchanged.
				// Failures are only logged, so Unity gets no message for them.
				UnityPlayer.UnitySendMessage("GCStubSDK", "loginCallBack", data);
			} else {
				Log.e("callback", "status:" + status + ",message:" + message
						+ ",data:" + data);
			}
		}
	};

	Callback payCallback = new Callback() {
		public void onFinished(int status, String message, String data) {
			// Unity receives "1" for status 0 and "2" for any other status; the message and data
			// are dropped.
			if (status == 0) {
				UnityPlayer.UnitySendMessage("GCStubSDK", "payCallback", "1");
			} else {
				UnityPlayer.UnitySendMessage("GCStubSDK", "payCallback", "2");
			}
		}
	};
	
	Callback updateCallback = new Callback(){
		public void onFinished(int status, String message, String data) {
            // A null data string is not forwarded, so Unity gets no updateCallback in that case.
            if (data != null) {
            	UnityPlayer.UnitySendMessage("GCStubSDK", "updateCallback",data);
            }
		}
	};
	
	Callback logoutCallback = new Callback(){
		public void onFinished(int status, String message, String data) {
			Log.e("logoutCallback", "status:" + status + ",message:" + message
					+ ",data:" + data);
			if(status == 0){
				// The floating view is hidden after a successful logout and shown again by
				// accountSwitchCallback when a switch succeeds.
				GameCombSDK.getInstance().hideFloatingView(LauncherActivity.this);
				Log.e("call u3d", "status:" + status + ",message:" + message
						+ ",data:" + data);
				UnityPlayer.UnitySendMessage("GCStubSDK", "logoutCallback","");
			}
		}
	};
	
	Callback accountSwitchCallback = new Callback(){
		public void onFinished(int status, String message, String data) {
			if(status == 0){
				GameCombSDK.getInstance().showFloatingView(LauncherActivity.this);
				Log.e("startLogout", "startLogout");
				UnityPlayer.UnitySendMessage("GCStubSDK", "accountSwitchCallback",data);	
			}
		}
	};
	
	Callback exitCallback = new  Callback(){
		public void onFinished(int status, String message, String data) {
			// hide the floating view before leaving the game
			if(status == 0){
				GameCombSDK.getInstance().hideFloatingView(LauncherActivity.this);
				// channel 187 needs an explicit logout
				if(channelId.equals("187")){
					GameCombSDK.getInstance().startLogout(LauncherActivity.this, genericCallback);
					Log.i("logout", "call logout");
				}
				// Releases the SDK and closes the activity only when the exit popup reports status
				// 0; any other status leaves the game running.
				GameCombSDK.getInstance().onDestroy();	
				LauncherActivity.this.finish();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launcher = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The SDK is initialized first, then its onCreate runs, and only after that is the channel
		// id read and passed to the TalkingDataObj Unity object.
		GameCombSDK.getInstance().init(this, gameId, orientation, serverId,lang, genericCallback);
		GameCombSDK.getInstance().onCreate();
		channelId = GameCombSDK.getInstance().getChannelId();
		UnityPlayer.UnitySendMessage("TalkingDataObj","initTalkingData",channelId);
		// Starts the splash screen on top of this activity. The activation and the update check
		// with the installed version name follow without waiting for it.
		startActivity(new Intent(this, SplashActivity.class));
		GameCombSDK.getInstance().startActivation(this, genericCallback);
		GameCombSDK.getInstance().startUpdate(this, getVersionName(), updateCallback);
	}
	
	private void showLogo() {
		// The logo dialog is launched only when the SDK has at least one logo, because
		// LogoDisplayDialog reads the first entry at once.
		List<Logo> logos = GameCombSDK.getInstance().getLogos();
		if (logos.isEmpty()){
			return;
		}
		startActivity(new Intent(this, LogoDisplayDialog.class));
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//call sdk onDestroy method
		GameCombSDK.getInstance().onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//call sdk onPause method
		GameCombSDK.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//call sdk onResume method
		GameCombSDK.getInstance().onResume();
	}
	/**
	 * Registers the SDK logout callback.
	 */
	public void sdk_setLogoutCallback(){
		// runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
		// posts it, so a call from the game thread registers the callback later.
		runOnUiThread(new Runnable(){
			public void run() {
				 GameCombSDK.getInstance().setLogoutCallback(logoutCallback);
			}
		});
	}
	
	/**
	 * Registers the SDK account switch callback.
	 */
	public void sdk_setAccountSwitchCallback(){	
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().setAccountSwitchCallback(accountSwitchCallback);
			}
		});
	}
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	public String getVersionName() { 
        // Reads versionName from this app's installed package info. It returns null if the lookup
        // fails, and that null also reaches startUpdate and Unity.
        try { 
            // 获取packagemanager的实例 
            PackageManager packageManager = getPackageManager(); 
            // getPackageName()是你当前类的包名，0代表是获取版本信息 
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0); 
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) { 
            Log.e("获取版本号","获取版本号出错");
        }
		return null; 
    }
	
	/**
	 * 将当前应用的版本号发送给Unity
	 */
	public void sdk_getVersionName() { 
		UnityPlayer.UnitySendMessage("GCStubSDK", "getVersionNameCallBack",getVersionName());
	}
	
	public void sdk_startUpdate(final String v){
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().startUpdate(LauncherActivity.this, v, updateCallback);
			}
		});
		
	}
	
	/**
	 * Starts the SDK login.
	 */
	public void sdk_startLogin(){
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().startLogin(LauncherActivity.this, loginCallback);
			}
		});
	}
	
	public void sdk_startGameServerLogin(final String serverMark){
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().startGameServerLogin(getApplicationContext(),serverMark, genericCallback);
			}
		});
	}
	/**
	 * Submits extended game data to the SDK.
	 */
	public void sdk_submitExtendData(final String type,final String data){

			runOnUiThread(new Runnable(){
				public void run() {
					Log.e(type, data);
					GameCombSDK.getInstance().submitExtendData(type,data);
				}
			});						
	}
	
	public void sdk_startPayment(final String amountStr,final String product,final String serverMark,final String extra) {
		
			runOnUiThread(new Runnable(){
				public void run() {
					// The amount is parsed on the UI thread, so "60" becomes 60, but a non-numeric
					// string such as "6.0" throws NumberFormatException there and not in the
					// caller.
					int amount = Integer.valueOf(amountStr);
					GameCombSDK.getInstance().startPayment(LauncherActivity.this, amount, product,serverMark, extra, payCallback);
				}
			});		
	}
	
	public void sdk_showFloatingView(){
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().showFloatingView(LauncherActivity.this);		
			}
		});
		
		
	}
	//call this hide sdk floatingview
	public void sdk_hideFloatingView(){
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().hideFloatingView(LauncherActivity.this);		
			}
		});
	}
	
	public void sdk_openForum(){
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().openForum(LauncherActivity.this, genericCallback);		
			}
		});
		
	}
	public void sdk_openMemberCenter(){
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().openMemberCenter(LauncherActivity.this, genericCallback);		
			}
		});
	}
	
	public void sdk_openExitPopup(){
		runOnUiThread(new Runnable(){
			public void run() {
				GameCombSDK.getInstance().openExitPopup(LauncherActivity.this, exitCallback);		
			}
		});
	}
	
	public void installApk(String fileURL){
		// Opens the file at the given path with the APK MIME type so an installer can handle it;
		// fileURL is used as a filesystem path.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileURL)), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
