/*
 * Draws each screen of the lips game with OpenGL ES 1.0 (GL10), picking what to draw from the
 * public state of the LipsGameThread given to the constructor. GLSurfaceView calls the methods in
 * a fixed order. onSurfaceCreated drops the texture set, and onSurfaceChanged stores the pixel
 * size and loads every texture once per GL context. onDrawFrame then sets a 4 by 3 orthographic
 * view each frame before renderMain draws the splash logo, title menu, main lips scene or option
 * screen. Loading also writes normal and pressed texture ids into the thread's buttons, which the
 * title screen reads back through getTextureid.
 */
package obbera;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.clarga.obbera.R;
import com.example.openglframework.GraphicUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LipsRenderer implements GLSurfaceView.Renderer{

    /**
     * These mode values must match the ones written to GAME_MODE elsewhere; the gesture listener
     * copies them. GAME_OPTION is 4, not 3.
     */
    public  static final int GAME_SPLASH = 0;
    public  static final int GAME_TITLE = 1;
    public  static final int GAME_MAIN = 2;
    public  static final int GAME_OPTION = 4;
    private Context mContext;
    //リップス・オーバーレイ表示座標 [種類][位置][x,y]
    public static final float kissXY[][][]  = {
        {{2.0f,-4.5f}},
        {{2.0f,-1.5f},{2.0f,1.5f},{2.0f,4.5f},
            {-2.0f,-4.5f},{-2.0f,-1.5f},{-2.0f,1.5f},{-2.0f,4.5f}},
        {{2.0f,-4.5f},{2.0f,-1.5f},{2.0f,1.5f},{2.0f,4.5f}},
        {{-2.0f,-4.5f},{-2.0f,-1.5f},{-2.0f,1.5f},{-2.0f,4.5f}},
        {{2.0f,-4.7f},{2.0f,-1.7f},{2.0f,1.3f},{2.0f,4.3f}}
    };

    /**
     * Shared with the gesture listener; each frame reads its mode, animation status, position
     * indices and particle system.
     */
    private LipsGameThread lGameThread;
    private int mWidth,mHeight;
    private int mLogo,mMenu,mButton01,mButton01b,mButton02,mButton02b,
            oMenu,oback,bgmTitle,seTitle,kiss;
    private int mParticleTexture;
    /**
     * mBase doubles as the loaded flag: null means the current GL context has no textures yet.
     */
    private int[] mKiss,mBase,onStartMusic,onStartSe,offStartSe,offStartMusic;


    public LipsRenderer(Context context,LipsGameThread gameThread) {
        mContext = context;
        lGameThread = gameThread;
    }
    //描画命令 onDrawFrame
    public void onDrawFrame(GL10 gl) {
        gl.glViewport(0, 0, mWidth, mHeight);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Maps the view to x -2..2 and y -1.5..1.5, a 4 by 3 world; the gesture listener converts
        // touch pixels into the same range, and a 4 by 3 quad drawn at the origin fills the
        // screen.
        gl.glOrthof(-2.0f ,  2.0f, -1.5f , 1.5f, 0.5f, -0.5f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        // Resetting the modelview here keeps the glTranslatef on the main screen from adding up
        // across frames.
        gl.glLoadIdentity();
        gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        renderMain(gl);
    }

    //サーフェイス変更 onSurfaceChanged
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // GLSurfaceView calls this before the first onDrawFrame and again on every size change.
        // Textures are therefore loaded before renderMain first runs; a size change keeps the
        // ones the context already holds.
        mWidth = width;
        mHeight = height;

        Global.gl = gl;
        if (mBase == null) {
            loadTextures(gl);
        }
    }
    //サーフェイス初期化 onSurfaceCreated
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context holds none of the old textures, so the next size report loads them again.
        mBase = null;
    }
    //画面表示 　現在のゲーム画面を判断して描画
    public void renderMain(GL10 gl) {
        float alpha;
        // The screen is chosen from the thread's GAME_MODE; a value outside the four constants
        // draws nothing beyond the white clear.
        int gameMode=lGameThread.GAME_MODE;
        // Drawing holds the game thread object's monitor, so any code synchronized on that object
        // waits until the frame is done.
        synchronized (lGameThread) {
            switch(gameMode) {
                case GAME_SPLASH:  //スプラッシュ画面
                    // alpha_title fades the logo; blending must be on for that alpha to show.
                    alpha=lGameThread.alpha_title;

                    gl.glEnable(GL10.GL_BLEND);
                    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

                    GraphicUtil.drawTexture(gl, 0f, 0f, 2.0f, 0.8f, mLogo, 1f,1f,1f,alpha);
                    gl.glDisable(GL10.GL_BLEND);
                    break;
                case GAME_TITLE : //タイトル画面
                    gl.glEnable(GL10.GL_BLEND);
                    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                    GraphicUtil.drawTexture(gl, 0f, 0f,4f, 3f, mMenu, 1,1,1, 1f);
                    // getTextureid returns the pressed texture while the button's touched flag is
                    // set, so the press highlight needs no extra state here.
                    GraphicUtil.drawTexture(gl, 0f, -0.55f,1.8f, 0.3f, lGameThread.bt1.getTextureid(), 1,1,1, 1f);
                    GraphicUtil.drawTexture(gl, 0f, -1.0f, 1.8f, 0.3f, lGameThread.bt2.getTextureid(), 1,1,1, 1f);

                    break;
                case GAME_MAIN :  //メイン画面
                    //背景設定
                    GraphicUtil.drawTexture(gl, 0f, 0f,4f, 3f, mBase[lGameThread.skin_status], 1,1,1, 1f);
                    //アニメーション状態に応じてリップスを表示
                    switch(lGameThread.ANIMATION_STATUS){ //リップスの表示のスイッチ文
                        case 0:
                            gl.glEnable(GL10.GL_BLEND);
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            // Status 0 uses only the y column of kissXY row 2, so lipFace 0..3
                            // selects y -4.5, -1.5, 1.5 or 4.5 for a 4 wide, 12 tall quad at x 0.
                            GraphicUtil.drawTexture(gl, 0f, kissXY[2][lGameThread.lipFace][1], 4.0f, 12.0f, kiss, 1,1,1, 1f);
                            break;
                        case 1:
                            gl.glEnable(GL10.GL_BLEND);
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            // The other statuses draw an 8 by 12 quad. The kissXY offsets are
                            // whole steps of the view (x ±2.0, y in steps of 3.0), so changing the
                            // index moves the quad by exactly one view width or height. Row 1 has
                            // seven entries, so getInKiss must return 0..6.
                            GraphicUtil.drawTexture(gl, kissXY[1][lGameThread.getInKiss()][0], kissXY[1][lGameThread.getInKiss()][1], 8.0f, 12.0f, mKiss[0], 1,1,1, 1f);
                            break;
                        case 2:
                            gl.glEnable(GL10.GL_BLEND);
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            // Row 4 repeats row 2's four positions shifted down by 0.2, so
                            // getInTongue must return 0..3.
                            GraphicUtil.drawTexture(gl, kissXY[4][lGameThread.getInTongue()][0], kissXY[4][lGameThread.getInTongue()][1], 8.0f, 12.0f, mKiss[2], 1,1,1, 1f);
                            break;
                        case 3:
                            gl.glEnable(GL10.GL_BLEND);
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            // Statuses 3 and 4 both use row 3 (x -2.0) and mKiss[2]; they differ
                            // only in which index getter chooses the position.
                            GraphicUtil.drawTexture(gl, kissXY[3][lGameThread.getInRightSmile()][0],
                                    kissXY[3][lGameThread.getInRightSmile()][1], 8.0f, 12.0f, mKiss[2], 1,1,1, 1f);
                            break;
                        case 4:
                            gl.glEnable(GL10.GL_BLEND);
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            GraphicUtil.drawTexture(gl, kissXY[3][lGameThread.getInLeftSmile()][0],
                                    kissXY[3][lGameThread.getInLeftSmile()][1], 8.0f, 12.0f, mKiss[2], 1,1,1, 1f);
                            break;
                        case 5:
                            gl.glEnable(GL10.GL_BLEND);
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            GraphicUtil.drawTexture(gl, kissXY[2][lGameThread.getInAnger()][0],
                                    kissXY[2][lGameThread.getInAnger()][1], 8.0f, 12.0f, mKiss[1], 1,1,1, 1f);
                            break;
                        case 6:
                            gl.glEnable(GL10.GL_BLEND);
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            GraphicUtil.drawTexture(gl, kissXY[1][lGameThread.getInMouthOpen()][0],
                                    kissXY[1][lGameThread.getInMouthOpen()][1], 8.0f, 12.0f, mKiss[3], 1,1,1, 1f);
                            break;
                        case 7:
                            gl.glEnable(GL10.GL_BLEND);
                            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                            GraphicUtil.drawTexture(gl, kissXY[1][lGameThread.getInSurprise()][0],
                                    kissXY[1][lGameThread.getInSurprise()][1], 8.0f, 12.0f, mKiss[4], 1,1,1, 1f);
                            break;

                    }
                    gl.glDisable(GL10.GL_DEPTH_TEST);
                    gl.glEnable(GL10.GL_BLEND);
                    // Moves the particles slightly along z; the reset in onDrawFrame stops the
                    // shift from growing each frame.
                    gl.glTranslatef(0.0f, 0.0f, 0.005f);
                    gl.glEnable(GL10.GL_BLEND);
                    // Additive blending: each particle's colour times its alpha is added to what
                    // is already drawn, so overlapping hearts brighten instead of covering one
                    // another.
                    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
                    lGameThread.mParticleSystem.draw(gl,mParticleTexture);
                    gl.glDisable(GL10.GL_BLEND);
                    gl.glEnable(GL10.GL_DEPTH_TEST);
                    gl.glDisable(GL10.GL_DEPTH_TEST);
                    break;
                case GAME_OPTION :
                    gl.glDisable(GL10.GL_DEPTH_TEST);
                    gl.glEnable(GL10.GL_BLEND);
                    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                    GraphicUtil.drawTexture(gl, 0f, 0f,4f, 3f, oMenu, 1,1,1, 1f);
                    GraphicUtil.drawTexture(gl, -1.2f, -1.2f,1.0f, 0.5f, oback, 1,1,1, 1f);
                    GraphicUtil.drawTexture(gl, -1.2f, 0.8f,1.2f, 0.5f, bgmTitle, 1,1,1, 1f);
                    GraphicUtil.drawTexture(gl, -1.2f, 0.0f,1.2f, 0.5f, seTitle, 1,1,1, 1f);
                    // Global.bgmOnButton and its siblings are 0 or 1 and pick between the on1/on2
                    // or off1/off2 textures; MainActivity.onResume sets 1 on the side that matches
                    // the current setting.
                    GraphicUtil.drawTexture(gl, -0.2f, 0.8f,1.2f, 0.5f, onStartMusic[Global.bgmOnButton], 1,1,1, 1f);
                    GraphicUtil.drawTexture(gl, -0.2f, 0.0f,1.2f, 0.5f, onStartSe[Global.seOnButton], 1,1,1, 1f);
                    GraphicUtil.drawTexture(gl, 0.8f, 0.8f,1.2f, 0.5f, offStartMusic[Global.bgmOffButton], 1,1,1, 1f);
                    GraphicUtil.drawTexture(gl, 0.8f, 0.0f,1.2f, 0.5f, offStartSe[Global.seOffButton], 1,1,1, 1f);
                    break;


        }
        }

    }

    /**
     * Must run on the GL thread with a current context, since each loadTexture call creates a
     * texture in it; the thread's bt1, bt2, backButton, bgmOn, seOn and seOff must already exist
     * because their fields are written here.
     */
    private void loadTextures(GL10 gl) {
        Resources r = mContext.getResources();
        mLogo = GraphicUtil.loadTexture(gl, r, R.drawable.logo);
        mMenu=GraphicUtil.loadTexture(gl, r, R.drawable.menu);
        mButton01=GraphicUtil.loadTexture(gl, r, R.drawable.start);
        mButton01b=GraphicUtil.loadTexture(gl, r, R.drawable.start_on);
        lGameThread.bt1.face=mButton01;
        lGameThread.bt1.rface=mButton01b;
        mButton02=GraphicUtil.loadTexture(gl, r, R.drawable.option);
        mButton02b=GraphicUtil.loadTexture(gl, r, R.drawable.option_on);
        lGameThread.bt2.face=mButton02;
        lGameThread.bt2.rface=mButton02b;
        oMenu=GraphicUtil.loadTexture(gl, r, R.drawable.background);
        oback=GraphicUtil.loadTexture(gl, r, R.drawable.oback);
        lGameThread.backButton.face=oback;
        bgmTitle=GraphicUtil.loadTexture(gl, r, R.drawable.bgm);
        seTitle=GraphicUtil.loadTexture(gl, r, R.drawable.se);
        // Two ids per array, index 0 and 1, matching the 0 or 1 values of the Global button flags
        // used on the option screen.
        onStartMusic = new int[2];
        onStartSe = new int[2];
        offStartMusic=new int[2];
        offStartSe=new int[2];
        onStartMusic[0]=GraphicUtil.loadTexture(gl,r,R.drawable.on1);
        onStartMusic[1]=GraphicUtil.loadTexture(gl,r,R.drawable.on2);
        lGameThread.bgmOn.face=onStartMusic[0];
        lGameThread.bgmOn.rface=onStartMusic[1];
        offStartMusic[0]=GraphicUtil.loadTexture(gl,r,R.drawable.off1);
        offStartMusic[1]=GraphicUtil.loadTexture(gl,r,R.drawable.off2);
        lGameThread.bgmOn.face=offStartMusic[0];
        lGameThread.bgmOn.rface=offStartMusic[1];
        onStartSe[0]=GraphicUtil.loadTexture(gl,r,R.drawable.on1);
        onStartSe[1]=GraphicUtil.loadTexture(gl,r,R.drawable.on2);
        lGameThread.seOn.face=onStartSe[0];
        lGameThread.seOn.rface=onStartSe[1];
        offStartSe[0]=GraphicUtil.loadTexture(gl,r,R.drawable.off1);
        offStartSe[1]=GraphicUtil.loadTexture(gl,r,R.drawable.off2);
        lGameThread.seOff.face=offStartSe[0];
        lGameThread.seOff.rface=offStartSe[1];

        mBase = new int[4];
        mBase[0]=GraphicUtil.loadTexture(gl, r, R.drawable.back1);
        mBase[1]=GraphicUtil.loadTexture(gl, r, R.drawable.back2);
        mBase[2]=GraphicUtil.loadTexture(gl, r, R.drawable.back3);
        mBase[3]=GraphicUtil.loadTexture(gl, r, R.drawable.back4);
        mParticleTexture = GraphicUtil.loadTexture(gl, r, R.drawable.heart01);

        // kiss is the status 0 overlay; mKiss holds the other overlays by animation status: 0 for
        // status 1, 1 for 5, 2 for 2 to 4, 3 for 6 and 4 for 7.
        kiss=GraphicUtil.loadTexture(gl, r, R.drawable.kiss);
        mKiss = new int[5];
        mKiss[0] =GraphicUtil.loadTexture(gl, r, R.drawable.lips_01);
        mKiss[1] =GraphicUtil.loadTexture(gl, r, R.drawable.ee_01);
        mKiss[2] =GraphicUtil.loadTexture(gl, r, R.drawable.ton_smi_01);
        mKiss[3] =GraphicUtil.loadTexture(gl, r, R.drawable.mo_01);
        mKiss[4] =GraphicUtil.loadTexture(gl, r, R.drawable.sp_01);
    }
    /**
     * Returns the array that the main screen indexes. loadTextures replaces it once for each new
     * GL context.
     */
    public int[] getmBase() {
        return mBase;
    }

    /**
     * Passing null makes the next onSurfaceChanged reload all textures; a new array must hold a
     * texture id for every skin_status the main screen uses.
     */
    public void setmBase(int[] mBase) {
        this.mBase = mBase;
    }

}
