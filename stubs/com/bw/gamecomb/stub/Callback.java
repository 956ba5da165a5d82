/*
 * Stand-in for the channel SDK's callback, which cannot be had here.
 */
package com.bw.gamecomb.stub;

public interface Callback {
	void onFinished(int status, String message, String data);
}
