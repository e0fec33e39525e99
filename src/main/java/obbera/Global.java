/*
 * Static fields that the activity, the GL view and the game thread all read and write. The view
 * stores the screen size, touch coordinates, two-finger state, game mode, music player and sound
 * settings here, so writers and readers never need a reference to each other.
 */
package obbera;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

// 変数の保存場所
public class Global {

	public static MainActivity mainActivity;
	public static Random rand = new Random(System.currentTimeMillis());
	public static LipsGLSurfaceView glSurfaceView;
	
	public static boolean check = true;
	public static float mWidth;
	public static float mHeight;
	public static int mTexture;
	public static boolean isDebuggable;

	public static GL10 gl;

	public static int GAMEMODE;
	public static float endX;
	public static float endY;
	public static LipBgm lBgm;
	public static boolean lBgmPlay;
	public static boolean lSePlay;

	/**
	 * Keys in the "BGM" preferences file: PREF_KEY1 holds the music on/off choice and PREF_KEY2
	 * the sound-effect choice.
	 */
	public static final String PREF_KEY1 = "MUSIC";
	public static final String PREF_KEY2 = "SE";
	public static final String PREF_KEY3 = "BGM_ON";
	
	public static boolean doubleTapG;
	public static float dTapX;
	public static float dTapY;
	public static float pointX;
	public static float pointY;

	/**
	 * Paired flags for the option screen: 1 marks the selected button of each pair, 0 the other,
	 * and a tap always sets both of a pair together.
	 */
	public static int bgmOnButton = 1;
	public static int bgmOffButton = 0;
	public static int seOnButton = 1;
	public static int seOffButton = 0;

	public static int getAction;

	public static float startX;
	public static float startX2;
	public static float startY;
	
}
