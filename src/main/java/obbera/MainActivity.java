/*
 * Hosts the game. onCreate builds the LipsGameThread, plus the LipsRenderer and GL surface view
 * that share it, starts the thread and opens the BGM preferences. Each onResume turns the phone's
 * ringer mode into the BGM and SE flags and the 0/1 button indices kept in Global, then resumes
 * the thread. onPause pauses the thread, stops the music and finishes the activity, so leaving the
 * screen ends it. The back key moves from the main or option screen to the title.
 */
package obbera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import net.app_c.cloud.sdk.AppCCloud;

public class MainActivity extends Activity{
    LipsGameThread lGameThread;
    public SharedPreferences pref ;
    public SharedPreferences.Editor editor ;
    private AppCCloud appCCloud;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("life", "onCreate");
        super.onCreate(savedInstanceState);
        Global.mainActivity = this;
        //フルスクリーン化
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //タイトルバー非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Angeeゲームスレッドの初期化
        lGameThread = new LipsGameThread(getApplicationContext());
        //Angeeゲーム描画スレッドの初期化とサーフェイスビューの設定・生成
        LipsRenderer renderer = new LipsRenderer(this,lGameThread);
        Global.glSurfaceView = new LipsGLSurfaceView(this,lGameThread);
        // setRenderer starts GLSurfaceView's render thread, which calls the renderer's surface
        // callbacks and then onDrawFrame.
        Global.glSurfaceView.setRenderer(renderer);
        //画面の背景やボタンの設定
        this.setContentView(Global.glSurfaceView);
        // Hardware volume keys then adjust the music stream.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //スレッド開始
        lGameThread.start();
        //ゲームフレームの開始ですよ
        lGameThread.setFrame(0);
        //共有変数の設定
        pref = getSharedPreferences("BGM", MODE_PRIVATE);
        editor = pref.edit();

        appCCloud = new AppCCloud(this).start();

    }

    @Override
    public void onResume() {
        Log.v("Main", "onResume");
        super.onResume();
        AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int phoneMode = audio.getRingerMode();
        switch (phoneMode) {
            case AudioManager.RINGER_MODE_SILENT:
                // Silent and vibrate modes act alike: music stops and both flags are cleared, so
                // the checks below always give on index 0 and off index 1.
                Global.lBgm.stop();
                Global.lBgmPlay		=false;
                Global.lSePlay		=false;
                if(Global.lBgmPlay){
                    Global.bgmOnButton=1;
                    Global.bgmOffButton=0;
                }else{
                    Global.bgmOnButton=0;
                    Global.bgmOffButton=1;
                }
                if(Global.lSePlay){
                    Global.seOnButton=1;
                    Global.seOffButton=0;
                }else{
                    Global.seOnButton=0;
                    Global.seOffButton=1;
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                //マナーモード
                Global.lBgm.stop();
                Global.lBgmPlay		=false;
                Global.lSePlay		=false;
                if(Global.lBgmPlay){
                    Global.bgmOnButton=1;
                    Global.bgmOffButton=0;
                }else{
                    Global.bgmOnButton=0;
                    Global.bgmOffButton=1;
                }
                if(Global.lSePlay){
                    Global.seOnButton=1;
                    Global.seOffButton=0;
                }else{
                    Global.seOnButton=0;
                    Global.seOffButton=1;
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Defaults to true when nothing has been stored yet, so sound starts on.
                Global.lBgmPlay		= pref.getBoolean(Global.PREF_KEY1, true);
                Global.lSePlay		= pref.getBoolean(Global.PREF_KEY2, true);
                // A flag of true sets its on index to 1 and its off index to 0, which the option
                // screen draws.
                if(Global.lBgmPlay){
                    Global.bgmOnButton=1;
                    Global.bgmOffButton=0;
                }else{
                    Global.bgmOnButton=0;
                    Global.bgmOffButton=1;
                }
                if(Global.lSePlay){
                    Global.seOnButton=1;
                    Global.seOffButton=0;
                }else{
                    Global.seOnButton=0;
                    Global.seOffButton=1;
                }
                // Music only restarts when Global.GAMEMODE is above 0, the splash value.
                if(Global.GAMEMODE>0  && Global.lBgmPlay){
                    Global.lBgm.start();
                }
                break;
            default:
                break;
        }
        appCCloud.Ad.initCutin();
        lGameThread.resumeGameThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        lGameThread.pauseGameThread();

        if(Global.lBgm!=null){
            Global.lBgm.stop();
        }
        // Finishing here means leaving the app ends this activity instead of keeping it paused.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Also calls finish on the AppCCloud instance started in onCreate.
        appCCloud.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Global.lBgm=null;
        lGameThread.destroyGameThread();
    }

    //ゲームスレッドを再開してこのアクティビティを終了
    public void jobEnd(){
        lGameThread.resumeGameThread();
        this.finish();

    }
    // 端末のキーさわった判定
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            switch(event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // From the main or option screen, back returns to the title; on the title it
                    // calls the cut-in finish of appCCloud.Ad.
                    if(lGameThread.GAME_MODE==LipsRenderer.GAME_MAIN){
                        lGameThread.GAME_MODE=LipsRenderer.GAME_TITLE;
                        return true;
                    }else if(lGameThread.GAME_MODE==LipsRenderer.GAME_OPTION){
                        lGameThread.GAME_MODE=LipsRenderer.GAME_TITLE;
                        return true;
                    }else if(lGameThread.GAME_MODE==LipsRenderer.GAME_TITLE){
                        appCCloud.Ad.callCutinFinish();
                    }
                    //戻るキーは常にここで消費する
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void onRestart() {
        super.onRestart();
        // resumeGameThread is also called by onResume, which follows this callback.
        lGameThread.resumeGameThread();
    }
}
