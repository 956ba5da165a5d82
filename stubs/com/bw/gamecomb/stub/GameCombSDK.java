/*
 * Stand-in for the channel SDK (sign-in, payment, update, floating view, exit), which cannot be had
 * here. Each call is logged under the tag "GameCombSDK" and answered at once on the caller's
 * thread. Sign-in is a guest's; payment always answers unpaid.
 */
package com.bw.gamecomb.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one shared instance whose state links calls: the game id passed to init is written into
 * the login reply, so signing in before init puts null there. A callback given to
 * setLogoutCallback runs after the caller's own callback on each startLogout, while the
 * account-switch callback is not kept. getLogos returns the instance's own one-entry list.
 */
public class GameCombSDK {
	private static final String TAG = "GameCombSDK";
	private static final GameCombSDK instance = new GameCombSDK();
	private final List<Logo> logos = new ArrayList<Logo>();
	private String gameId;
	private Callback logoutCallback;

	private GameCombSDK() {
		Logo logo = new Logo();
		logo.assetsName = "placeholder_logo.png";
		logo.visibleSeconds = 3;
		logos.add(logo);
	}

	public static GameCombSDK getInstance() {
		return instance;
	}

	public void init(Activity activity, String gameId, int orientation, int serverId, String lang, Callback callback) {
		Log.i(TAG, "init " + gameId + " " + orientation + " " + serverId + " " + lang);
		this.gameId = gameId;
		callback.onFinished(0, "ok", null);
	}

	public void onCreate() {
		Log.i(TAG, "onCreate");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public String getChannelId() {
		Log.i(TAG, "getChannelId 0");
		return "0";
	}

	public void startActivation(Activity activity, Callback callback) {
		Log.i(TAG, "startActivation");
		callback.onFinished(0, "ok", null);
	}

	public void startUpdate(Activity activity, String version, Callback callback) {
		Log.i(TAG, "startUpdate " + version);
		callback.onFinished(0, "no update", version);
	}

	public List<Logo> getLogos() {
		for (Logo logo : logos) {
			Log.i(TAG, "getLogos " + logo.assetsName + " " + logo.visibleSeconds + "s");
		}
		return logos;
	}

	public void startLogin(Activity activity, Callback callback) {
		Log.i(TAG, "startLogin");
		callback.onFinished(0, "ok", "{\"userId\":\"guest\",\"gameId\":\"" + gameId + "\"}");
	}

	public void startGameServerLogin(Context context, String serverMark, Callback callback) {
		Log.i(TAG, "startGameServerLogin " + context.getClass().getSimpleName() + " " + serverMark);
		callback.onFinished(0, "ok", serverMark);
	}

	public void submitExtendData(String type, String data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	public void startPayment(Activity activity, int amount, String product, String serverMark, String extra, Callback callback) {
		Log.i(TAG, "startPayment " + amount + " " + product + " " + serverMark + " " + extra);
		callback.onFinished(1, "unpaid", null);
	}

	public void showFloatingView(Activity activity) {
		Log.i(TAG, "showFloatingView");
	}

	public void hideFloatingView(Activity activity) {
		Log.i(TAG, "hideFloatingView");
	}

	public void openForum(Activity activity, Callback callback) {
		Log.i(TAG, "openForum");
		callback.onFinished(0, "ok", null);
	}

	public void openMemberCenter(Activity activity, Callback callback) {
		Log.i(TAG, "openMemberCenter");
		callback.onFinished(0, "ok", null);
	}

	public void openExitPopup(Activity activity, Callback callback) {
		Log.i(TAG, "openExitPopup");
		callback.onFinished(0, "exit", null);
	}

	public void setLogoutCallback(Callback callback) {
		Log.i(TAG, "setLogoutCallback");
		logoutCallback = callback;
	}

	public void setAccountSwitchCallback(Callback callback) {
		Log.i(TAG, "setAccountSwitchCallback");
	}

	public void startLogout(Activity activity, Callback callback) {
		Log.i(TAG, "startLogout");
		callback.onFinished(0, "ok", null);
		if (logoutCallback != null) {
			logoutCallback.onFinished(0, "ok", null);
		}
	}
}
