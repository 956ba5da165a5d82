/*
 * Runs the launch as something to watch, not a check: it builds LauncherActivity, builds the
 * splash from the intent the launcher started, and steps the main looper one second at a time
 * until the splash finishes, then prints the count.
 */
package com.Ixmeria.Card;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: Android creates LauncherActivity, then the splash that it asks for, and runs
 * the main looper until the splash has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		// Sends every log line to standard output.
		ShadowLog.stream = System.out;
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		int seconds = 0;
		while (!splash.isFinishing()) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			seconds++;
		}
		System.out.println("Splash finished after " + seconds + " s");
	}
}
