/*
 * Stand-in for the channel SDK's logo entry, which cannot be had here.
 */
package com.bw.gamecomb.stub;

public class Logo {
	public String assetsName;
	public int visibleSeconds;
}
