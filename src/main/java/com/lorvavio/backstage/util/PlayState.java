/*
 * Integer playback state codes numbered 0 to 9, from none through play, pause, stop and cancel to
 * preview, cut, generate and time effect.
 */
package com.lorvavio.backstage.util;

public class PlayState {

	public static final int STATE_NONE = 0;  
	public static final int STATE_PLAY = 1;    
	public static final int STATE_RESUME = 2;  
	public static final int STATE_PAUSE = 3;  
	public static final int STATE_STOP = 4;  
	public static final int STATE_CANCEL = 5;  
	public static final int STATE_PREVIEW_AT_TIME  = 6;
	public static final int STATE_CUT = 7;   //剪刀状态
	public static final int STATE_GENERATE = 8;  //程序播放状态
	public static final int STATE_TIME_EFFECT = 9;   //时效状态
}
