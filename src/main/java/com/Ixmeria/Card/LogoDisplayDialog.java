/*
 * Shows the SDK's logos full screen one after another, each stretched to the display size, and
 * then finishes. onCreate shows the first logo immediately and posts a Runnable that shows the
 * next one every 2000 ms. When every logo has been shown, it sets LauncherActivity.logoHasShow and
 * closes. The static index holds the shared position in the logo list between onCreate and that
 * Runnable.
 */
package com.Ixmeria.Card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.Logo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LogoDisplayDialog extends Activity{
	public static int screen_width = 1024;//屏幕的宽
	public static int screen_height = 1024;//屏幕的高	
	ImageView imageView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		/* root LinearLayout */ 
		LinearLayout.LayoutParams layoutParamsRoot = new
		LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT); 
		layoutParamsRoot.gravity = Gravity.CENTER; 
		
		LinearLayout layoutRoot = new LinearLayout(this); 
		layoutRoot.setLayoutParams(layoutParamsRoot); 
		layoutRoot.setOrientation(LinearLayout.HORIZONTAL);
		
		
		final ImageView imageView = new ImageView(this);
		final List<Logo> logos = GameCombSDK.getInstance().getLogos();
		// index is static, so it is reset here for each new dialog. The logo list must not be
		// empty, because get(0) follows.
		index = 0;
		Logo logo = logos.get(index);
		index ++;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Bitmap bm = null;
		try {
			InputStream is = this.getAssets().open(logo.assetsName);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//创建缩放后的图片
		imageView.setImageBitmap(Bitmap.createScaledBitmap(bm, displayMetrics.widthPixels, displayMetrics.heightPixels,true));
		layoutRoot.addView(imageView);
		setContentView(layoutRoot);
		
		// Trace for three logos: logo 0 at 0 ms, logo 1 at 2000, logo 2 at 4000. At 6000 index
		// equals 3, so the flag is set and the activity finishes without posting again.
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(index >= logos.size()){
					LauncherActivity.logoHasShow = true;
					finish();
				}					
				else{					
					Logo logo = logos.get(index);
					index ++;
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					Bitmap bm = null;
					try {
						InputStream is = getAssets().open(logo.assetsName);
						bm = BitmapFactory.decodeStream(is);
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					imageView.setImageBitmap(Bitmap.createScaledBitmap(bm, displayMetrics.widthPixels, displayMetrics.heightPixels,true));
					// Reposts this same Runnable, which keeps the 2000 ms step between logos.
					hd.postDelayed(this, 2000);
				}
			}
		}, 2000);
	}
	
	private static int index = 0;
	
	Handler hd = new Handler();
	
	@Override
    protected void onStart() {
        super.onStart();
        isPaused = false;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        isPaused = true;
    }
    
    int _offset = -1;
    boolean isPaused = true;
}
