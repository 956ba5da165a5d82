/*
 * Stand-in for the Unity engine, which cannot be had here. What the game would receive is logged
 * under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	/**
	 * Only logs here; Unity calls the method on the named GameObject.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + "(" + message + ")");
	}
}
