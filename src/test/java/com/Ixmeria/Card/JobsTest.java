/*
 * Drives LauncherActivity, SplashActivity and LogoDisplayDialog under Robolectric and checks their
 * effects through the lines that GameCombSDK and UnityPlayer log. Each test starts from a launcher
 * that start has created and resumed. It then calls one sdk_ method or one of the launcher's
 * callback fields and reads log(), which first runs what is due on the main looper. The
 * GameCombSDK singleton and LauncherActivity's statics outlive a test, so reset puts back the logo
 * list, the stored logout callback and logoHasShow after each one.
 */
package com.Ixmeria.Card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.Logo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test for each thing the app does, through the activities as Android and Unity call them. What
 * reaches the game and the SDK is read from the stand-ins' log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	ActivityController<LauncherActivity> controller;
	LauncherActivity launcher;
	/**
	 * The singleton's own list, since getLogos returns its field, so adding or clearing here
	 * changes what the splash and logo screens show.
	 */
	final List<Logo> sdkLogos = GameCombSDK.getInstance().getLogos();
	/**
	 * Copy taken when the test object is built, before any test body runs, so reset can restore
	 * the default single 3-second logo.
	 */
	final List<Logo> savedLogos = new ArrayList<Logo>(sdkLogos);

	@Before
	public void start() {
		controller = Robolectric.buildActivity(LauncherActivity.class).setup();
		launcher = LauncherActivity.launcher;
	}

	@After
	public void reset() {
		sdkLogos.clear();
		sdkLogos.addAll(savedLogos);
		// Drops the logout callback held by the singleton; otherwise one registered in
		// logoutListener would fire again on every later startLogout.
		GameCombSDK.getInstance().setLogoutCallback(null);
		// Static flag that the logo screen sets; if left true it would carry into the next test.
		LauncherActivity.logoHasShow = false;
	}

	/** Runs the posted work, then gives what reached the SDK and the game, a line each. */
	static String log() {
		// Runs the tasks due now without moving the clock, so posted callbacks have logged before
		// the lines are read.
		ShadowLooper.idleMainLooper();
		StringBuilder lines = new StringBuilder();
		// ShadowLog keeps every line since it was last cleared, so each call also returns earlier
		// lines; tests that check for absence clear it first.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Keeps only the SDK's and UnityPlayer's tags; getLogos lines pass too, since they
			// share the SDK tag.
			if (item.tag.equals("GameCombSDK") || item.tag.equals("Unity")) {
				lines.append(item.tag).append(' ').append(item.msg).append('\n');
			}
		}
		return lines.toString();
	}

	@Test
	public void startUp() {
		String log = log();
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Joining with newlines makes this an order check: init, with game 43, orientation 2,
		// server 0 and zh-cn, must come directly before onCreate.
		assertTrue(log.contains("GameCombSDK init 43 2 0 zh-cn\nGameCombSDK onCreate\n"));
		assertTrue(log.contains("Unity TalkingDataObj.initTalkingData(0)"));
		assertEquals(SplashActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertTrue(log.contains("GameCombSDK startActivation"));
		// startUpdate answers with its version argument as data; the game must receive 1.0.
		assertTrue(log.contains("Unity GCStubSDK.updateCallback(1.0)"));
	}

	@Test
	public void splashShowsEachLogoForItsOwnTime() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Bitmap shown = ((BitmapDrawable) splash.imageView.getDrawable()).getBitmap();
		DisplayMetrics screen = splash.getResources().getDisplayMetrics();
		// The logo bitmap must be scaled to the screen's exact width and height.
		assertEquals(screen.widthPixels + "x" + screen.heightPixels, shown.getWidth() + "x" + shown.getHeight());
		// Setting an activity up moves the clock on by some milliseconds, so times are read to 0.1 s.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertFalse(splash.isFinishing());
		// The default logo lasts 3 s: the splash is still up at 2.9 s and finishing at 3.0 s.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());

		Logo second = new Logo();
		// Reuses the first logo's asset so the second image loads from the same file.
		second.assetsName = sdkLogos.get(0).assetsName;
		second.visibleSeconds = 1;
		sdkLogos.add(second);
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Logos of 3 s and 1 s must add up: unfinished at 3.9 s, finishing at 4.0 s.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertFalse(splash.isFinishing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());

		sdkLogos.clear();
		// With no logos the splash must finish during setup, before the clock moves.
		assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
	}

	@Test
	public void logoScreenShowsEachLogoForTwoSeconds() {
		sdkLogos.add(sdkLogos.get(0));
		Activity dialog = Robolectric.buildActivity(LogoDisplayDialog.class).setup().get();
		// The content view's first child is the dialog's layout, and that layout's first child is
		// the image.
		ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap();
		DisplayMetrics screen = dialog.getResources().getDisplayMetrics();
		assertEquals(screen.widthPixels + "x" + screen.heightPixels, shown.getWidth() + "x" + shown.getHeight());
		// This screen ignores visibleSeconds and gives each logo 2 s, so the two logos are still
		// up at 3.9 s and done at 4.0 s, when logoHasShow turns true.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertFalse(LauncherActivity.logoHasShow);
		assertFalse(dialog.isFinishing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(LauncherActivity.logoHasShow);
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void login() {
		// Start-up has already logged Unity lines, so the log is cleared before checking that none
		// follows.
		ShadowLog.clear();
		launcher.loginCallback.onFinished(3, "failed", "x");
		assertFalse(log().contains("Unity"));
		launcher.sdk_startLogin();
		// The guest JSON comes from startLogin, with 43 from init, and must reach the game
		// unchanged.
		assertTrue(log().contains("Unity GCStubSDK.loginCallBack({\"userId\":\"guest\",\"gameId\":\"43\"})"));
	}

	@Test
	public void gameServerLogin() {
		launcher.sdk_startGameServerLogin("s1");
		// The SDK logs the context's simple class name, so the launcher must pass an Application,
		// not itself.
		assertTrue(log().contains("GameCombSDK startGameServerLogin Application s1"));
	}

	@Test
	public void extendData() {
		launcher.sdk_submitExtendData("level", "7");
		assertTrue(log().contains("GameCombSDK submitExtendData level 7"));
	}

	@Test
	public void payment() {
		launcher.sdk_startPayment("600", "gems", "s1", "x");
		String log = log();
		// The amount given as the string 600 must reach the SDK as the int 600.
		assertTrue(log.contains("GameCombSDK startPayment 600 gems s1 x"));
		// Every payment is answered with status 1, which the game must receive as 2; status 0
		// below must become 1.
		assertTrue(log.contains("Unity GCStubSDK.payCallback(2)"));
		launcher.payCallback.onFinished(0, "paid", null);
		assertTrue(log().contains("Unity GCStubSDK.payCallback(1)"));
	}

	@Test
	public void update() {
		ShadowLog.clear();
		// Status 0 with null data must not reach the game; clearing first keeps start-up's
		// updateCallback(1.0) out of the check.
		launcher.updateCallback.onFinished(0, "none", null);
		assertFalse(log().contains("Unity"));
		launcher.sdk_startUpdate("2.0");
		assertTrue(log().contains("Unity GCStubSDK.updateCallback(2.0)"));
	}

	@Test
	public void versionName() {
		launcher.sdk_getVersionName();
		assertTrue(log().contains("Unity GCStubSDK.getVersionNameCallBack(1.0)"));
	}

	@Test
	public void floatingView() {
		launcher.sdk_showFloatingView();
		launcher.sdk_hideFloatingView();
		// Both calls must log at once and in call order.
		assertTrue(log().contains("GameCombSDK showFloatingView\nGameCombSDK hideFloatingView\n"));
	}

	@Test
	public void forumAndMemberCenter() {
		launcher.sdk_openForum();
		launcher.sdk_openMemberCenter();
		assertTrue(log().contains("GameCombSDK openForum\nGameCombSDK openMemberCenter\n"));
	}

	@Test
	public void logoutListener() {
		ShadowLog.clear();
		// Before the listener is set, a failed logout answer must not hide the floating view.
		launcher.logoutCallback.onFinished(1, "failed", null);
		assertFalse(log().contains("GameCombSDK hideFloatingView"));
		launcher.sdk_setLogoutCallback();
		// startLogout calls this generic callback first, then the stored one, so the generic one
		// must log nothing between hiding the view and telling the game.
		GameCombSDK.getInstance().startLogout(launcher, launcher.genericCallback);
		assertTrue(log().contains("GameCombSDK hideFloatingView\nUnity GCStubSDK.logoutCallback()\n"));
	}

	@Test
	public void accountSwitchListener() {
		launcher.sdk_setAccountSwitchCallback();
		// The SDK only logs this registration and keeps nothing, so the callback field is called
		// directly below.
		assertTrue(log().contains("GameCombSDK setAccountSwitchCallback"));
		ShadowLog.clear();
		launcher.accountSwitchCallback.onFinished(1, "failed", "b");
		// A failed switch must log nothing at all, not just nothing for the game.
		assertEquals("", log());
		launcher.accountSwitchCallback.onFinished(0, "ok", "b");
		// Success shows the view again before the new account data b reaches the game.
		assertTrue(log().contains("GameCombSDK showFloatingView\nUnity GCStubSDK.accountSwitchCallback(b)\n"));
	}

	@Test
	public void exit() {
		ShadowLog.clear();
		launcher.sdk_openExitPopup();
		String log = log();
		// The exit popup answers status 0 at once; with the channel id the launcher has after
		// start-up, this hides the view and destroys without logging out, and the activity
		// finishes.
		assertTrue(log.contains("GameCombSDK hideFloatingView\nGameCombSDK onDestroy\n"));
		assertFalse(log.contains("startLogout"));
		assertTrue(launcher.isFinishing());

		launcher.channelId = "187";
		launcher.sdk_openExitPopup();
		// Channel 187 must add a logout between hiding and destroying; the log is not cleared, but
		// this run of three lines appears only after the second exit.
		assertTrue(log().contains("GameCombSDK hideFloatingView\nGameCombSDK startLogout\nGameCombSDK onDestroy\n"));
	}

	@Test
	public void installApk() {
		launcher.installApk("/sdcard/card.apk");
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("file:///sdcard/card.apk"), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void lifecycle() {
		ShadowLog.clear();
		controller.pause().resume().pause().stop().destroy();
		// stop logs nothing to the SDK, so the second onPause must be directly followed by
		// onDestroy.
		assertTrue(log().contains("GameCombSDK onPause\nGameCombSDK onResume\nGameCombSDK onPause\nGameCombSDK onDestroy\n"));
	}
}
