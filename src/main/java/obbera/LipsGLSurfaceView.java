/*
 * Turns touches into game-state changes on the shared LipsGameThread and copies each mode change
 * into Global.GAMEMODE. onTouchEvent maps pixel positions into a world space 4 units wide and 3
 * high, centred on the origin with y pointing up. It records those positions and the two-finger
 * midpoint, then acts by action and GAME_MODE: it handles title and option buttons, kiss and skin
 * buttons in the main mode, and saves preferences. Only after that does it feed the scale
 * detector, whose end callback starts animation 6 or 7 from those stored values. surfaceChanged
 * must have supplied the screen size before touches map correctly.
 */
package obbera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.SimpleOnScaleGestureListener;
import android.view.SurfaceHolder;

public class LipsGLSurfaceView extends GLSurfaceView {

	/**
	 * Direction flags for skin_status: while true, the skin buttons increment it. Both flags flip
	 * together at 3 and 0, so skin_status bounces 0→3→0.
	 */
	private boolean skin_status_check1 = true;
	private boolean skin_status_check2 = true;
	/**
	 * Set on a second finger's ACTION_POINTER_DOWN and kept through the following two-pointer
	 * events. A lifting finger still counts in getPointerCount, so it is still true when the pinch
	 * ends.
	 */
	public boolean doubleTap;

	// ゲームスレッドクラス
	private LipsGameThread lGameThread;
	private ScaleGestureDetector gesDetect = null;
	private GestureDetector gestureDetector;

	private LipBgm lBgm;

	public SharedPreferences pref;
	public SharedPreferences.Editor editor;

	public int pointNum;
	public float pinchX;
	public float pinchY;

	/**
	 * Values of lGameThread.GAME_MODE that this view switches on.
	 */
	public static final int GAME_SPLASH = 0;
	public static final int GAME_TITLE = 1;
	public static final int GAME_MAIN = 2;
	public static final int GAME_OPTION = 4;

	public LipsGLSurfaceView(final Context context, final LipsGameThread mGameThread) {
		super( context );

		this.lGameThread = mGameThread;

		// gestureDetectorの設定
		
		gestureDetector = new GestureDetector(context, new SimpleOnGestureListenerCust(mGameThread));

		// ピンチ用のイベントリスナー
		gesDetect = new ScaleGestureDetector(context, onScaleGestureListener);

		this.lBgm = new LipBgm(context);
		// Published so code without a reference to this view can reach the music player.
		Global.lBgm = lBgm;
		
		// Private "BGM" preferences file. The one editor is reused for every write in the option
		// screen.
		pref = context.getSharedPreferences("BGM", Activity.MODE_PRIVATE);
		editor = pref.edit();
	}

	private final SimpleOnScaleGestureListener onScaleGestureListener = new SimpleOnScaleGestureListener() {

		// Set in onScaleBegin from the touch point of that event, read in onScaleEnd.
		boolean inWideBox;
		boolean inTallBox;
		@Override
		public boolean onScale(final ScaleGestureDetector detector) {

			return super.onScale( detector );
		}

		@Override
		public boolean onScaleBegin(final ScaleGestureDetector detector) {

			// Wide box: x in (-1.5, 1.5), y in (-0.75, 0.75). pinchX/Y hold the event being
			// handled, because onTouchEvent sets them before passing the event on. For example, a
			// touch at the screen centre maps to (0, 0) and lies in both boxes.
			if(pinchX > -1.5f && pinchX < 0 + 1.5f && pinchY > -0.75f
					&& pinchY < 0 + 0.75f) {
			inWideBox= true;
			}else {
			inWideBox= false;
			}
			
			// Tall box: x in (-0.8, 0.8), y in (-1.2, 1.2).
			if(pinchX > -0.8f && pinchX < 0 + 0.8f && pinchY > -1.2f
					&& pinchY < 0 + 1.2f) {
			inTallBox= true;
			}else {
			inTallBox= false;
			}

			return super.onScaleBegin( detector );
		}

		@Override
		public void onScaleEnd(final ScaleGestureDetector detector) {
			
			 // onScale returns false, so the detector keeps the span of onScaleBegin and
			 // getScaleFactor() here is the whole pinch since it began. A pinch-in below 0.9 that
			 // began in the wide box plays animation 7.
			 if (!(Global.dTapX > Global.startX - .3f && Global.dTapX < Global.startX + .3f)
					 && Global.dTapY > pinchY- .15f && Global.dTapY < pinchY + .15f
								&& lGameThread.GAME_MODE == GAME_MAIN
										&& detector.getScaleFactor() < 0.9
					 && doubleTap == true
					 && inWideBox==true
					 ) {
				
				lGameThread.GAME_MODE = GAME_MAIN;
				Global.GAMEMODE = GAME_MAIN;
									
				// Frame 0 restarts the new animation from its first frame.
				lGameThread.setFrame( 0 );
				
				lGameThread.ANIMATION_STATUS = 7;
				lGameThread.touchStatus( true );
			}
			 // A pinch-out above 1.05 that began in the tall box plays animation 6.
			 if (Global.dTapX < pinchX+.45f && Global.dTapX > pinchX-.45f && (Global.dTapY > pinchY+.05f || Global.dTapY+.05f < pinchY)
					 && lGameThread.GAME_MODE == GAME_MAIN
										&& detector.getScaleFactor() > 1.05f
					 && doubleTap == true && inTallBox==true	
					 ) {
				
				lGameThread.GAME_MODE = GAME_MAIN;
				Global.GAMEMODE = GAME_MAIN;
									
				lGameThread.setFrame( 0 );
				
				lGameThread.ANIMATION_STATUS = 6;
				lGameThread.touchStatus( true );
			}
			
			 super.onScaleEnd( detector );
		}
	
		
	};

	/**
	 * Stores the pixel size that onTouchEvent divides by. Until this runs the size is 0, and the
	 * mapping gives Infinity or NaN.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged( holder, format, w, h );

		Global.mWidth = w;
		Global.mHeight = h;
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// On a 1080×1920 screen, x=810 gives 810/1080*4-2 = 1.0, and y=480 gives 480/1920*-3+1.5 =
		// 0.75. The top edge maps to 1.5 and the bottom to -1.5.
		float touchX = event.getX() / Global.mWidth * 4f - 2f;
		float touchY = event.getY() / Global.mHeight * -3f + 1.5f;

		 Global.pointX = touchX;
		 Global.pointY = touchY;
		
		 pinchX = touchX;
		 pinchY = touchY;
		
		 pointNum = event.getPointerCount();
		 Global.getAction = event.getActionMasked();
		 
		 
			if(pointNum == 2) {
				switch(Global.getAction) {
				case MotionEvent.ACTION_POINTER_DOWN:
					// Midpoint of the two fingers, mapped the same way as touchX/touchY.
					Global.startX = (event.getX(0) + event.getX(1))/2 / Global.mWidth * 4f - 2f;
					Global.startY = (event.getY(0) + event.getY(1))/2 / Global.mHeight * -3f + 1.5f;
				 doubleTap = true;
				 Global.doubleTapG = true;
					 
					
					break;
				}
			
			}else {
				// Any event with one or three or more pointers clears the flag, the final
				// ACTION_UP included.
				doubleTap = false;
				Global.doubleTapG = false;
			}
		 
		 
		 
		// Masking gives the same value as getActionMasked. A second finger's POINTER_DOWN/UP
		// matches none of these cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			switch (lGameThread.GAME_MODE) {
			
			// Any touch on the splash screen moves to the title.
			case GAME_SPLASH:

				lGameThread.GAME_MODE = GAME_TITLE;
				Global.GAMEMODE = GAME_TITLE;
				break;

			case GAME_TITLE:

				// These calls are made for their effect on the buttons, and the result is
				// discarded. The mode changes only on ACTION_UP.
				lGameThread.bt1.inBound( touchX, touchY );
				lGameThread.bt2.inBound( touchX, touchY );
				break;

			case GAME_MAIN:

				// Either kiss button starts animation 1 from frame 0 and resets the touch timer.
				// The matching ACTION_UP calls touchStatus(false).
				if ( lGameThread.bt4.inBound( touchX, touchY ) || lGameThread.bt4U.inBound( touchX, touchY )) {

					lGameThread.ANIMATION_STATUS = 1;
					lGameThread.isKissing = true;
					lGameThread.setFrame( 0 );

					// 長押しタッチ
					lGameThread.longTouched( touchX, touchY );
					lGameThread.setTouchTime( 0 );

					lGameThread.touchStatus( true );
				}
				
				break;

			case GAME_OPTION:

				// Each toggle commits its value and reads it back, so the default passed to
				// getBoolean is never used. The other button of the pair is then cleared. For
				// example, tapping bgmOn saves MUSIC=true, sets bgmOnButton=1 and bgmOffButton=0,
				// and sets bgmOff.touched to false.
				if (lGameThread.bgmOn.inBound(touchX, touchY)) {
					editor.putBoolean(Global.PREF_KEY1, true);
					editor.commit();
					Global.lBgmPlay = pref.getBoolean(Global.PREF_KEY1, true);
					Global.bgmOnButton = 1;
					Global.bgmOffButton = 0;

					lGameThread.bgmOff.touched = false;
				}
				if (lGameThread.bgmOff.inBound(touchX, touchY)) {
					editor.putBoolean(Global.PREF_KEY1, false);
					editor.commit();
					Global.lBgmPlay = pref.getBoolean(Global.PREF_KEY1, false);
					Global.bgmOffButton = 1;
					Global.bgmOnButton = 0;

					lGameThread.bgmOn.touched = false;
				}
				if (lGameThread.seOn.inBound(touchX, touchY)) {
					editor.putBoolean(Global.PREF_KEY2, true);
					editor.commit();
					Global.lSePlay = pref.getBoolean(Global.PREF_KEY2, true);
					Global.seOnButton = 1;
					Global.seOffButton = 0;

					lGameThread.seOff.touched = false;
				}
				if (lGameThread.seOff.inBound(touchX, touchY)) {
					editor.putBoolean(Global.PREF_KEY2, false);
					editor.commit();
					Global.lSePlay = pref.getBoolean(Global.PREF_KEY2, false);
					Global.seOffButton = 1;
					Global.seOnButton = 0;

					lGameThread.seOn.touched = false;
				}
				// This switches to the title on ACTION_DOWN, so the GAME_OPTION branch of
				// ACTION_UP does not see this same tap.
				if (lGameThread.backButton.inBound(touchX, touchY)) {
					lGameThread.GAME_MODE = GAME_TITLE;
					Global.GAMEMODE = GAME_TITLE;
				}

				break;
			}

			break;

		case MotionEvent.ACTION_UP:

			switch (lGameThread.GAME_MODE) {

			case GAME_TITLE:

				if (lGameThread.bt1.inBound( touchX, touchY )) {

					lGameThread.GAME_MODE = GAME_MAIN;
					Global.GAMEMODE = GAME_MAIN;
					lGameThread.bt1.touched = false;
				}

				if (lGameThread.bt2.inBound( touchX, touchY )) {

					lGameThread.GAME_MODE = GAME_OPTION;
					Global.GAMEMODE = GAME_OPTION;
					lGameThread.bt2.touched = false;
				}
				break;

			case GAME_MAIN:

				lGameThread.touchStatus( false );

				// Skin buttons react only while ANIMATION_STATUS is 0. Starting at 0, bt5 steps 1,
				// 2, 3, and then the flags turn false and it steps 2, 1, 0.
				if ( lGameThread.ANIMATION_STATUS == 0
						&& lGameThread.bt5.inBound( touchX, touchY ) ) {
					lGameThread.GAME_MODE = GAME_MAIN;
					Global.GAMEMODE = GAME_MAIN;
					lGameThread.setFrame( 0 );

					if ( skin_status_check1 == true ) {
						lGameThread.skin_status++;
					} else {
						lGameThread.skin_status--;
					}

					if ( lGameThread.skin_status == 3 ) {
						skin_status_check1 = false;
						skin_status_check2 = false;
					} else if ( lGameThread.skin_status == 0 ) {
						skin_status_check1 = true;
						skin_status_check2 = true;
					}
				}
				if ( lGameThread.ANIMATION_STATUS == 0 
						&& lGameThread.bt6.inBound( touchX, touchY ) ) {
					lGameThread.GAME_MODE = GAME_MAIN;
					Global.GAMEMODE = GAME_MAIN;
					lGameThread.setFrame( 0 );

					// skin_status_check2 always changes together with skin_status_check1, so bt6
					// steps in the same direction as bt5.
					if ( skin_status_check2 == true ) {
						lGameThread.skin_status++;
					} else {
						lGameThread.skin_status--;
					}

					if ( lGameThread.skin_status == 3 ) {
						skin_status_check1 = false;
						skin_status_check2 = false;
					} else if ( lGameThread.skin_status == 0 ) {
						skin_status_check1 = true;
						skin_status_check2 = true;
					}
				}
				lGameThread.setTouchTime( 0 );

				break;
			
			case GAME_OPTION:
				
				if (lGameThread.backButton.inBound( touchX, touchY )) {
					lGameThread.GAME_MODE = GAME_TITLE;
					Global.GAMEMODE = GAME_TITLE;
				}
				
				break;
			}
			
			break;

		case MotionEvent.ACTION_MOVE:

			switch (lGameThread.GAME_MODE) {

			case GAME_TITLE:

		 		lGameThread.bt1.inBound( touchX, touchY );
				lGameThread.bt2.inBound( touchX, touchY );
				break;
				
			}
			
			break;
		}

		// This must stay after the code above, since the scale callbacks read this event's
		// pinchX/Y and doubleTap.
		if (gesDetect != null) {
			gesDetect.onTouchEvent( event );
		}

		if (gestureDetector != null) {
			gestureDetector.onTouchEvent( event );
		}

		// Returning true consumes ACTION_DOWN, so the view receives the rest of the gesture that
		// the detectors need.
		super.onTouchEvent( event );

		return true;
	}

}
