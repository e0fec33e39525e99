/*
 * Receives gestures from Android's GestureDetector and converts their pixel positions into the
 * renderer's world (x -2..2, y -1.5..1.5), using the size held in Global. The converted positions
 * go to the game thread. Taps and double taps set the thread's sound effect to 3, and flings on
 * the main screen start the thread's fling handling.
 */
package obbera;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SimpleOnGestureListenerCust extends GestureDetector.SimpleOnGestureListener{
    /**
     * Same values as LipsRenderer's mode constants; no option constant is defined here.
     */
    public  static final int GAME_SPLASH = 0;
    public  static final int GAME_TITLE = 1;
    public  static final int GAME_MAIN = 2;

    private LipsGameThread lGameThread;

    public SimpleOnGestureListenerCust(LipsGameThread gameThread) {
        this.lGameThread = gameThread;
    }

    //ダブルタップした処理
    public boolean onDoubleTap(MotionEvent e) {
        // Pixel to world mapping: x divided by the width is scaled to 0..4 and shifted by -2, and
        // y is flipped so the top is 1.5. A touch at the screen centre gives (0, 0), and one at
        // the top-left corner gives (-2, 1.5).
        float x = (e.getX() / Global.mWidth)*4.0f-2.0f;
        float y = ((e.getY() / Global.mHeight)*(-3.0f))+1.5f;
        lGameThread.doubletouched(x, y);
        return super.onDoubleTap(e);
    }

    //ダブルタップ中のイベントで発動
    public boolean onDoubleTapEvent(MotionEvent e) {
        lGameThread.SE=3;  //タップ音
        return super.onDoubleTapEvent(e);
    }

    //タッチ開始
    public boolean onDown(MotionEvent e) {
        float x = (e.getX() / Global.mWidth)*4.0f-2.0f;
        float y = ((e.getY() / Global.mHeight)*(-3.0f))+1.5f;
        lGameThread.touched(x, y);
        return super.onDown(e);
    }

    //フリック後の処理だ！
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        //指の動き位置
        float x = (e2.getX() / Global.mWidth)*4.0f-2.0f;
        float y = ((e2.getY() /Global.mHeight)*(-3.0f))+1.5f;
        float xx = (e1.getX() / Global.mWidth)*4.0f-2.0f;
        float yy = ((e1.getY() / Global.mHeight)*(-3.0f))+1.5f;

        // A fling ending on the flick button hands its start, end and velocity to onFling.
        if(lGameThread.GAME_MODE==GAME_MAIN){
            if(lGameThread.btFlick.inBound(x, y)){
                lGameThread.GAME_MODE=GAME_MAIN;
                Global.GAMEMODE=GAME_MAIN;
                lGameThread.onFling(vx, vy, x, y, xx, yy);
            }
        }
        //画面端フリック判定
        if(lGameThread.GAME_MODE==GAME_MAIN) {
            // Edge flick: a leftward fling ending at x below -1.5, or a rightward one ending above
            // 1.5, with y between -0.1 and 0.8, restarts the frame count and calls onFling2. Both
            // checks can fire for one fling.
            if ((( vx < 0.0f && x < -1.5f && y > -0.1f && y < 0.8f) ||
                    (vx > 0.0f && x > 1.5f && y > -0.1f && y < 0.8f)) &&
                            lGameThread.ANIMATION_STATUS !=7 ) {//ANIMATION_STATUS 7 の間は無効

                lGameThread.GAME_MODE = GAME_MAIN;
                Global.GAMEMODE = GAME_MAIN;
                lGameThread.setFrame(0);
                lGameThread.onFling2(vx, vy, x, y, xx, yy);
            }
        }
        return super.onFling(e1, e2, vx, vy);
    }

    //長押し処理
    public void onLongPress(MotionEvent e) {
        float x = (e.getX() / Global.mWidth)*4.0f-2.0f;
        float y = ((e.getY() / Global.mHeight)*(-3.0f))+1.5f;
        super.onLongPress(e);
    }
    //スワイプ検出
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        float x = (e2.getX() / Global.mWidth)*4.0f-2.0f;
        float y = ((e2.getY() / Global.mHeight)*(-3.0f))+1.5f;
        lGameThread.scrolled(x, y);
        return super.onScroll(e1, e2, distanceX, distanceY);
    }


    //プレス３０msくらい
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }
    //シングルタップと認識したら発動
    public boolean onSingleTapConfirmed(MotionEvent e) {
        lGameThread.SE=3;
        return super.onSingleTapConfirmed(e);
    }
    //シングルタップを検出（200msより短い感じ）
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
    //ダブルタップ判定：タップ位置を記録
    public boolean onDoubleTapUp(MotionEvent e){

        //タップの位置

        Global.dTapX=e.getX();
        Global.dTapY=e.getY();

        return super.onDoubleTap(e);
    }


}
