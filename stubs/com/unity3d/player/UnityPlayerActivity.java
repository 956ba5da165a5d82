/*
 * Stand-in for the Unity engine's activity, which cannot be had here. LauncherActivity extends it;
 * Activity's own methods serve.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here; Unity's activity creates and runs the player view.
 */
public class UnityPlayerActivity extends Activity {
}
