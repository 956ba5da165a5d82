/*
 * Shows the SDK's logos full screen in a handler-driven loop, with each logo scaled to the display
 * and held for its own visibleSeconds. onStart copies the logo list and starts the handler. onStop
 * sets isPaused so that later messages are ignored.
 */
package com.Ixmeria.Card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.Logo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class SplashActivity extends Activity{
	ImageView imageView = null;
	final Vector<Logo> logos = new Vector<Logo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		imageView = new ImageView(this);
		setContentView(imageView);
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        logos.clear();
        logos.addAll(GameCombSDK.getInstance().getLogos());
        
        isPaused = false;
        // Removing any pending message first keeps a second onStart from running two timers at
        // once.
        switchHandler.removeMessages(0);
        switchHandler.sendEmptyMessage(0);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        isPaused = true;
    }
    
    int _offset = -1;
    boolean isPaused = true;
    
    final Handler switchHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isPaused)
                return;
                         
            // _offset starts at -1, so the first message shows logo 0, and onStart does not reset
            // it. With no logos the activity finishes and returns. Once _offset passes the end,
            // finish() is called and the modulo wraps it back to 0. Logo 0 is then shown again
            // until onStop pauses the loop. With two logos the offsets run 0, 1, then 2 becomes 0.
            _offset++;
            if(_offset>=logos.size()){
            	finish();
            	if(logos.isEmpty())
            		return;
            }
            _offset = _offset % logos.size();
            
            Logo logo = logos.get(_offset);
            
            try{
	            Bitmap bm = readLogo(SplashActivity.this,logo.assetsName);
	            Log.i("GCSDK", String.format("LOGO Bitmap:{%d,%d}",bm.getWidth(),bm.getHeight()));
	            imageView.setImageBitmap(bm);
            }catch(Exception e){
            	e.printStackTrace();
            }
            
            // visibleSeconds is converted to milliseconds, so 3 gives 3000.
            sendEmptyMessageDelayed(0, logo.visibleSeconds * 1000);
        }         
    };
    
    Bitmap readLogo(Context context, String assetsName) throws IOException{        
    	DisplayMetrics dm = new DisplayMetrics();   
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	
        InputStream is = context.getAssets().open(assetsName);
        
        Bitmap bm = BitmapFactory.decodeStream(is);
        is.close();
        
        return Bitmap.createScaledBitmap(bm, dm.widthPixels, dm.heightPixels, true);
    }
}
