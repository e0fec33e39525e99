/*
 * Runs the game loop for a touch-driven lip animation on its own thread. run() sleeps 10 ms per
 * pass and calls update() once for each whole 17 ms of elapsed time, carrying the remainder to the
 * next pass. update() moves touchTime, then branches on GAME_MODE: a splash fade, the main-mode
 * motions chosen by ANIMATION_STATUS, or an end countdown, and then starts or stops the BGM from
 * Global flags. Each motion advances the shared frame, turns it into an image index through
 * ActTiming thresholds, plays its sound effect once, counts it in kissCounter[lipFace] and returns
 * ANIMATION_STATUS to 0 when it ends. Touch and fling callbacks from other threads set TOUCH,
 * ANIMATION_STATUS and frame, and onFling and onFling2 take the same lock as update().
 */
package obbera;

import android.content.Context;

import com.example.openglframework.ParticleSystem;

import java.util.Random;

public class LipsGameThread extends Thread{

	/**
	 * GAME_TITLE, GAME_SLIDE, GAME_OPTION and GAME_CHECK do no per-tick work in update(), and
	 * GAME_SPLASH, GAME_CHECK and GAME_END never start the BGM.
	 */
	public static final int GAME_SPLASH = 0;
	public static final int GAME_TITLE = 1;
	public static final int GAME_MAIN = 2;
	public static final int GAME_SLIDE = 3;
	public static final int GAME_OPTION = 4;
	public static final int GAME_CHECK = 5;
	public static final int GAME_END = 6;
	//ゲームモード
	public int GAME_MODE = GAME_SPLASH;
	//効果音
	public int SE;
	//タイマー
	public int frame = 0;
	public int frame2 = 0;
	public int picINDEX = 0;
	public int endTime = 0;
	//スキンステータス
	public int skin_status = 0;
	//タイトルの透明度
	public float alpha_title = 0;
	//ボタンの状態
	public boolean button1_touch = false;
	public boolean button2_touch = false;
	//スクリーンをタッチしているか？
	private boolean TOUCH = false;
	//画面をタッチ(押す)した時間
	public int touchTime = 0;
	//画面をスライド(フリック)した回数
	public int slideCounter = 0;
	//スライド(フリック)の方向
	public float slideDirection = 0.0f;

	boolean frameFLG = true;
	boolean isKissing = false;

	//アニメーションの状態
	public int ANIMATION_STATUS = 0;
	//リップの顔
	public int lipFace = 0;
	//FPS
	int FPS = 30;

	//カウンター
	public int[] kissCounter = new int[3];
	public boolean bonus = false;

	/**
	 * Image indices are set only by the matching update method and read through the getters. Each
	 * keeps its last value after its motion ends.
	 */
	private int inKiss;			//キス動画のフレーム
	private int inTongue;		//舌動画のフレーム
	private int inRightSmile;	//右向きで動画のフレーム
	private int inLeftSmile;	//左向きで動画のフレーム
	private int inAnger;		//おこった動画のフレーム
	private int inMouthOpen;	//あ～動画のフレーム
	private int inSurprise;		//お～動画のフレーム

	/**
	 * One-shot sound guards: true means the motion's sound effect may still fire. Each is cleared
	 * right after it plays and set true again when the motion ends or while another status is
	 * active.
	 */
	public boolean kissFlg = true;
	public boolean oFlg = true;
	public boolean aFlg = true;
	public boolean angerFlg = true;
	public boolean behFlg = true;


	//画面タッチの十字座標
	public float ilip_x = 0.0f;
	public float ilip_y = 0.0f;
	//頭サイズ
	public float ilip_w = 4.0f;
	public float ilip_h = 3.0f;
	//口サイズ
	public float lip_x = 0.0f;
	public float lip_y = 0.0f;
	//頭サイズ
	public float lip_w = 4.0f;
	public float lip_h = 3.0f;

	/**
	 * Particles are added by the touch callbacks and by a long press on the lips, but update()
	 * advances them only in GAME_MAIN.
	 */
	public ParticleSystem mParticleSystem = new ParticleSystem(40, 50);

	//ゲームボタン
	public SquareButton bt1 = new SquareButton(0.0f,-0.55f,1.8f, 0.3f);//スリーサイズ
	public SquareButton bt2 = new SquareButton(0.0f,-1.00f,1.8f, 0.3f);//キス数
	public SquareButton btFlick = new SquareButton(0.0f,0.0f,3.0f, 2.6f);//フリック 3,5,7の真ん中

	/**
	 * updateKiss tests its own literal rectangles against Global.pointX and pointY, not bt4 or
	 * bt4U.
	 */
	public OvalButton bt4 = new OvalButton(0.0f,-0.15f, 0.35f);//キスボタン
	public OvalButton bt4U = new OvalButton(0.0f,0.32f, 0.30f);//キスボタン上唇
	public OvalButton bt5 = new OvalButton(-1.7f,-1.2f, 0.4f);//コレクションボタン
	public OvalButton bt6 = new OvalButton(1.7f,-1.2f, 0.4f);//設定ボタン
	//ホーム、オプション
	public SquareButton backButton = new SquareButton(-1.2f, -1.2f, 1.0f, 0.5f);
	//BGM、SE
	public SquareButton bgmOn = new SquareButton(-0.2f,0.8f, 1.2f, 0.5f);
	public SquareButton bgmOff = new SquareButton(0.8f ,0.8f, 1.2f, 0.5f);
	public SquareButton seOn = new SquareButton(-0.2f,0.0f,1.2f, 0.5f);
	public SquareButton seOff = new SquareButton(0.8f,0.0f,1.2f, 0.5f);


	//SE
	private LipSE kissSE;
	/**
	 * While false, run() keeps looping but skips update() and moves lastUpdateTime forward, so a
	 * pause is not replayed as a burst of ticks on resume.
	 */
	private boolean mIsActive;

	//コンストラクタ
	public LipsGameThread(Context context){
		kissSE = new LipSE(context);
		mIsActive = true;
		// The run loop exits once this static flag is false, and destroyGameThread clears it, so
		// it must be set again before a new thread starts.
		Global.check = true;
	}


	//ゲーム素材更新
	private void update(){
		// Holds the same lock as the synchronized onFling and onFling2, so a fling's status and
		// frame change cannot land in the middle of a tick.
		synchronized (this) {

			// touchTime goes up one per tick while touched and down one while released, held to
			// 0..120. For example, 30 held ticks give 30, and 10 released ticks later it is 20.
			if(TOUCH){touchTime++;}
			else{touchTime--;}
			if(touchTime < 0){touchTime = 0;}
			if(touchTime>120){touchTime = 120;}

			//GAME_MODE毎の処理
			switch(GAME_MODE){

			case GAME_SPLASH://スプラッシュ
				showSplash();
				break;
			case GAME_TITLE://タイトル画面
				break;
			case GAME_MAIN://メインループ
				// Particles and motions advance only in main mode, so a status set by a fling
				// during splash or title waits until main mode.
				mParticleSystem.update();
				//アニメーション更新
				switch(ANIMATION_STATUS){
				//通常状態
				case 0:
					// Idle re-arms all five sound guards, so the next motion of any kind plays its
					// sound.
					kissFlg = true;
					aFlg = true;
					oFlg = true;
					angerFlg = true;
					behFlg = true;
					break;
				//キス状態
				case 1:
					// Each active case re-arms every guard except its own, which its update method
					// manages so the sound plays only once per run.
					aFlg = true;
					oFlg = true;
					angerFlg = true;
					behFlg = true;
					updateKiss();
					break;
				//首振り
				case 2:
					aFlg = true;
					oFlg = true;
					kissFlg = true;
					angerFlg = true;
					updateBeh();
					break;
				//ウィンク
				case 3:
					kissFlg = true;
					aFlg = true;
					oFlg = true;
					angerFlg = true;
					behFlg = true;
					updateSmileR();
					break;
				//左ウィンク
				case 4:
					kissFlg = true;
					aFlg = true;
					oFlg = true;
					angerFlg = true;
					behFlg = true;
					updateSmileL();
					break;
				//怒った
				case 5:
					kissFlg = true;
					aFlg = true;
					oFlg = true;
					behFlg = true;
					updateAnger();
					break;
				//あー
				case 6:
					oFlg = true;
					kissFlg = true;
					angerFlg = true;
					behFlg = true;
					updateA();
					break;
				//おー
				case 7:
					aFlg = true;
					kissFlg = true;
					angerFlg = true;
					behFlg = true;
					updateO();
					break;
				}

				break;

			case GAME_SLIDE://スライド
				break;

			case GAME_OPTION://オプション
				break;

			case GAME_END://終了
				// Counts ticks, and after 201 of them (about 3.4 s at 17 ms) moves the task to the
				// background. endTime is never reset, so this repeats on every later tick in
				// GAME_END.
				endTime++;
				if(endTime > 200){
					Global.mainActivity.moveTaskToBack(true);
				}
				break;
			}
			//BGM再生
			LipBgm lBgm = Global.lBgm;
			// start() is called on every tick while music is enabled, not only when the mode
			// changes.
			if(GAME_MODE!=GAME_SPLASH && GAME_MODE != GAME_CHECK && GAME_MODE != GAME_END){
				if(Global.lBgmPlay == true){
					lBgm.start();
				}
			}

			// Checked in every mode, splash included, so turning the flag off stops the BGM within
			// one tick.
			if (Global.lBgmPlay == false){
				lBgm.stop();
			}
		}
	}


	//----------------------------------------------------------------
	//右ウィンク
	//----------------------------------------------------------------
	private void updateSmileR(){

		// The seven numSmile thresholds give indices 0,1,2,3,2,1,0 and are shared by both winks
		// and every lipFace. If numSmile[0] were 5, frames 1 to 4 would show image 0.
		frame++;
		if (frame < ActTiming.numSmile[0]){
			inRightSmile = 0;//一番右
		} else if (frame < ActTiming.numSmile[1]){
			inRightSmile = 1;
		} else if (frame < ActTiming.numSmile[2]){
			inRightSmile = 2;
		} else if (frame < ActTiming.numSmile[3]){
			inRightSmile = 3;//中央
		} else if (frame < ActTiming.numSmile[4]){
			inRightSmile = 2;
		} else if (frame < ActTiming.numSmile[5]){
			inRightSmile = 1;
		} else if (frame < ActTiming.numSmile[6]){
			inRightSmile = 0;//一番右
		}
		//次の絵にかわる
		if(frame > ActTiming.numSmile[6]){
			frame = 0;
			ANIMATION_STATUS = 0;//通常状態へ
		}
	}


	//----------------------------------------------------------------
	//左ウィンク
	//----------------------------------------------------------------
	private void updateSmileL(){

		// Uses the same numSmile timing as updateSmileR but writes inLeftSmile.
		frame++;
		if (frame < ActTiming.numSmile[0]){
			inLeftSmile = 0;//一番右
		} else if (frame < ActTiming.numSmile[1]){
			inLeftSmile = 1;
		} else if (frame < ActTiming.numSmile[2]){
			inLeftSmile = 2;
		} else if (frame < ActTiming.numSmile[3]){
			inLeftSmile = 3;//中央
		} else if (frame < ActTiming.numSmile[4]){
			inLeftSmile = 2;
		} else if (frame < ActTiming.numSmile[5]){
			inLeftSmile = 1;
		} else if (frame < ActTiming.numSmile[6]){
			inLeftSmile = 0;//一番右
		}
		//次の絵にかわる
		if(frame > ActTiming.numSmile[6]){
			frame = 0;
			ANIMATION_STATUS = 0;//通常状態へ
		}
	}


	//----------------------------------------------------------------
	//怒った
	//----------------------------------------------------------------
	private void updateAnger(){

		// frame is 0 only on the first tick after a fling calls setFrame(0), so this arms the
		// sound for that new run.
		if(frame==0){angerFlg = true;}

		frame++;
		// numAnger has one row per lipFace, so lipFace must be a valid row. kissCounter holds
		// three entries, which limits lipFace to 0..2.
		if (frame < ActTiming.numAnger[lipFace][0]){
			inAnger = 0;//一番右
		} else if (frame < ActTiming.numAnger[lipFace][1]){
			inAnger = 1;
		} else if (frame < ActTiming.numAnger[lipFace][2]){
			inAnger = 2;
		} else if (frame < ActTiming.numAnger[lipFace][3]){
			inAnger = 3;//中央
		} else if (frame < ActTiming.numAnger[lipFace][4]){
			inAnger = 2;
		} else if (frame < ActTiming.numAnger[lipFace][5]){
			inAnger = 1;
		} else if (frame < ActTiming.numAnger[lipFace][6]){
			inAnger = 0;//一番右
		}

		//キスSE
		if(Global.lSePlay && angerFlg == true){

			//タッチ動作を中断したときに動画が先行してしまうので
			//キスSEを開始直前に停止する
			//また、HOMEでのアプリ閉じ時に突然のMP3終了SEが鳴ってしまうのを防ぐため、
			//全SE動作を停止
			//--------全停止---------
			kissSE.getlSoundPool().stop(kissSE.getKissID());
			kissSE.getlSoundPool().stop(kissSE.getMouthOpenID());
			kissSE.getlSoundPool().stop(kissSE.getAngerID());
			kissSE.getlSoundPool().stop(kissSE.getTongueID());
			kissSE.getlSoundPool().stop(kissSE.getSurpriseID());
			//-----------------------
			kissSE.playKissSE(3);
			kissCounter[lipFace]++;
			angerFlg = false;
		}

		//次の絵にかわる
		if(frame > ActTiming.numAnger[lipFace][6]){
			frame = 0;
			ANIMATION_STATUS = 0;//通常状態へ
			angerFlg = true;
		}
	}



	//----------------------------------------------------------------
	//首振りモーション
	//----------------------------------------------------------------
	private void updateBeh(){

		// Same one-shot arming as updateAnger. A fling resets frame to 0 before the first tick.
		if(frame==0){behFlg = true;}

		frame++;
		if (frame < ActTiming.numTongue[lipFace][0]){
			inTongue = 0;//一番右
		} else if (frame < ActTiming.numTongue[lipFace][1]){
			inTongue = 1;
		} else if (frame < ActTiming.numTongue[lipFace][2]){
			inTongue = 2;
		} else if (frame < ActTiming.numTongue[lipFace][3]){
			inTongue = 3;//中央
		} else if (frame < ActTiming.numTongue[lipFace][4]){
			inTongue = 2;
		} else if (frame < ActTiming.numTongue[lipFace][5]){
			inTongue = 1;
		} else if (frame < ActTiming.numTongue[lipFace][6]){
			inTongue = 0;//一番右
		}

		//キスSE
		if(Global.lSePlay && behFlg == true ){
			//タッチ動作を中断したときに動画が先行してしまうので
			//キスSEを開始直前に停止する
			//また、HOMEでのアプリ閉じ時に突然のMP3終了SEが鳴ってしまうのを防ぐため、
			//全SE動作を停止
			//--------全停止---------
			kissSE.getlSoundPool().stop(kissSE.getKissID());
			kissSE.getlSoundPool().stop(kissSE.getMouthOpenID());
			kissSE.getlSoundPool().stop(kissSE.getAngerID());
			kissSE.getlSoundPool().stop(kissSE.getTongueID());
			kissSE.getlSoundPool().stop(kissSE.getSurpriseID());
			//-----------------------
			kissSE.playKissSE(2);
			kissCounter[lipFace]++;
			behFlg = false;
		}

		//次の絵にかわる
		if(frame > ActTiming.numTongue[lipFace][6]){
			frame = 0;
			ANIMATION_STATUS = 0;//通常状態へ
			behFlg = true;
		}
	}



	//----------------------------------------------------------------
	//キスモーション
	//----------------------------------------------------------------
	private void updateKiss(){
		//最初は閉じている 0:閉じ 1:開き
		if(((Global.pointX > -0.35f && Global.pointX < 0.35f && Global.pointY > -0.5f && Global.pointY < 0.2f )||
				(Global.pointX > -0.3f && Global.pointX < 0.3f && Global.pointY > 0.02f && Global.pointY < 0.62f)) && TOUCH){
			//押している間はキスをする
			frame++;
		}else{
			// While the finger is held inside either lip rectangle, frame climbs, and otherwise it
			// falls, so releasing plays the kiss backwards. If it is held 10 ticks and released,
			// frame drops to 0 in 10 ticks and ends at -1 on the next tick.
			frame--;
			//タッチ状態
			kissFlg = true;
		}
		//１枚目 閉じている その後しばらくし開く
		if (frame < ActTiming.numKiss[0]){
			// numKiss is one row for every lipFace, and because frame is held at 26 only
			// thresholds near that are ever crossed.
			inKiss = 0;
		} else if (frame < ActTiming.numKiss[1]){
			//大きく開く
			inKiss = 1;
		} else if (frame < ActTiming.numKiss[2]){
			inKiss = 2;
		} else if (frame < ActTiming.numKiss[3]){
			//閉じる その後しばらくし開く
			inKiss= 3;//中央
		} else if (frame < ActTiming.numKiss[4]){
			inKiss = 4;
		} else if (frame < ActTiming.numKiss[5]){
			inKiss = 5;
		} else if (frame < ActTiming.numKiss[6]){
			inKiss = 6;
		}

		if(((Global.pointX > -0.35f && Global.pointX < 0.35f && Global.pointY > -0.5f && Global.pointY < 0.2f )||
				(Global.pointX > -0.3f && Global.pointX < 0.3f && Global.pointY > 0.02f && Global.pointY < 0.62f)) && TOUCH){
			//キスSE
			if(Global.lSePlay && touchTime > 25 && kissFlg == true){
				//タッチ動作を中断したときに動画が先行してしまうので
				//キスSEを開始直前に停止する
				//また、HOMEでのアプリ閉じ時に突然のMP3終了SEが鳴ってしまうのを防ぐため、
				//全SE動作を停止
				//--------全停止---------
				kissSE.getlSoundPool().stop(kissSE.getKissID());
				kissSE.getlSoundPool().stop(kissSE.getMouthOpenID());
				kissSE.getlSoundPool().stop(kissSE.getAngerID());
				kissSE.getlSoundPool().stop(kissSE.getTongueID());
				kissSE.getlSoundPool().stop(kissSE.getSurpriseID());
				//-----------------------
				kissSE.playKissSE(1);
				kissCounter[lipFace]++;
				kissFlg = false;
			}

			// An exact match fires a 20-particle burst once per press as touchTime climbs past 23.
			// If a new press starts with touchTime already above 23, there is no burst.
			if(touchTime==23){
				//接触説明のみ
				Random rand = Global.rand;
				for(int j = 0; j < 20; j++){
					// Each velocity component lies in [-0.025, 0.025), centred on zero.
					float dx = (rand.nextFloat() - 0.5f)*0.05f;
					float dy = (rand.nextFloat() - 0.5f)*0.05f;

					mParticleSystem.add(0, 0,  0.2f,  dx, dy);
				}
			}
		}

		//上限を超えたら
		if(frame > 26){
			// The cap bounds how long the release takes to play back: at most 27 ticks from full
			// hold to the end.
			frame = 26;
		}

		//次の絵にかわる
		if(frame < 0){
			// Ending here re-arms kissFlg, so a new press starts with the sound allowed.
			frame = 0;
			ANIMATION_STATUS = 0;//通常状態へ
			kissFlg = true;
		}

	}

	//----------------------------------------------------------------
	//アモーション
	//----------------------------------------------------------------
	private void updateA(){

		// Thirteen numMouthOpen thresholds per lipFace give indices 0 up to 6 and back down to 0.
		// This is the only motion that plays effect 4.
		if(frame==0){aFlg = true;}

		frame++;
		if (frame < ActTiming.numMouthOpen[lipFace][0]){
			inMouthOpen = 0;//一番右
		} else if (frame < ActTiming.numMouthOpen[lipFace][1]){
			inMouthOpen = 1;
		} else if (frame < ActTiming.numMouthOpen[lipFace][2]){
			inMouthOpen = 2;
		} else if (frame < ActTiming.numMouthOpen[lipFace][3]){
			inMouthOpen = 3;
		} else if (frame < ActTiming.numMouthOpen[lipFace][4]){
			inMouthOpen = 4;
		} else if (frame < ActTiming.numMouthOpen[lipFace][5]){
			inMouthOpen = 5;
		} else if (frame < ActTiming.numMouthOpen[lipFace][6]){
			inMouthOpen = 6;
		} else if (frame < ActTiming.numMouthOpen[lipFace][7]){
			inMouthOpen = 5;
		} else if (frame < ActTiming.numMouthOpen[lipFace][8]){
			inMouthOpen = 4;
		} else if (frame < ActTiming.numMouthOpen[lipFace][9]){
			inMouthOpen = 3;
		} else if (frame < ActTiming.numMouthOpen[lipFace][10]){
			inMouthOpen = 2;
		} else if (frame < ActTiming.numMouthOpen[lipFace][11]){
			inMouthOpen = 1;
		} else if (frame < ActTiming.numMouthOpen[lipFace][12]){
			inMouthOpen = 0;
		}
		//キスSE
		if(aFlg == true && Global.lSePlay){

			//タッチ動作を中断したときに動画が先行してしまうので
			//キスSEを開始直前に停止する
			//また、HOMEでのアプリ閉じ時に突然のMP3終了SEが鳴ってしまうのを防ぐため、
			//全SE動作を停止
			//--------全停止---------
			kissSE.getlSoundPool().stop(kissSE.getSurpriseID());
			kissSE.getlSoundPool().stop(kissSE.getKissID());
			kissSE.getlSoundPool().stop(kissSE.getMouthOpenID());
			kissSE.getlSoundPool().stop(kissSE.getAngerID());
			kissSE.getlSoundPool().stop(kissSE.getTongueID());
			//-----------------------
			kissSE.playKissSE(4);
			kissCounter[lipFace]++;
			aFlg = false;
		}

		//次の絵にかわる
		if(frame > ActTiming.numMouthOpen[lipFace][12]){
			frame = 0;
			ANIMATION_STATUS = 0;//通常状態へ
			aFlg = true;
		}
	}


	//----------------------------------------------------------------
	//オーモーション
	//----------------------------------------------------------------
	private void updateO(){
		// Same structure as updateA with the numSurprise row. It plays effect 5 once on the first
		// tick.
		if(frame==0){oFlg = true;}

		frame++;
		if (frame < ActTiming.numSurprise[lipFace][0]){
			inSurprise = 0;//一番右
		} else if (frame < ActTiming.numSurprise[lipFace][1]){
			inSurprise = 1;
		} else if (frame < ActTiming.numSurprise[lipFace][2]){
			inSurprise = 2;
		} else if (frame < ActTiming.numSurprise[lipFace][3]){
			inSurprise = 3;
		} else if (frame < ActTiming.numSurprise[lipFace][4]){
			inSurprise = 4;
		} else if (frame < ActTiming.numSurprise[lipFace][5]){
			inSurprise = 5;
		} else if (frame < ActTiming.numSurprise[lipFace][6]){
			inSurprise = 6;
		} else if (frame < ActTiming.numSurprise[lipFace][7]){
			inSurprise = 5;
		} else if (frame < ActTiming.numSurprise[lipFace][8]){
			inSurprise = 4;
		} else if (frame < ActTiming.numSurprise[lipFace][9]){
			inSurprise = 3;
		} else if (frame < ActTiming.numSurprise[lipFace][10]){
			inSurprise = 2;
		} else if (frame < ActTiming.numSurprise[lipFace][11]){
			inSurprise = 1;
		} else if (frame < ActTiming.numSurprise[lipFace][12]){
			inSurprise = 0;
		}
		//キスSE
		if(oFlg == true && Global.lSePlay){

			//タッチ動作を中断したときに動画が先行してしまうので
			//キスSEを開始直前に停止する
			//また、HOMEでのアプリ閉じ時に突然のMP3終了SEが鳴ってしまうのを防ぐため、
			//全SE動作を停止
			//--------全停止---------
			kissSE.getlSoundPool().stop(kissSE.getKissID());
			kissSE.getlSoundPool().stop(kissSE.getMouthOpenID());
			kissSE.getlSoundPool().stop(kissSE.getAngerID());
			kissSE.getlSoundPool().stop(kissSE.getTongueID());
			kissSE.getlSoundPool().stop(kissSE.getSurpriseID());
			//-----------------------
			kissSE.playKissSE(5);
			kissCounter[lipFace]++;
			oFlg = false;
		}
		//次の絵にかわる
		if(frame > ActTiming.numSurprise[lipFace][12]){
			frame = 0;
			ANIMATION_STATUS = 0;//通常状態へ
			oFlg = true;
		}
	}



	//画面スプラッシュ内の処理
	private void showSplash(){
		// Splash timeline in ticks: alpha is 0 until 60, rises 1/60 per tick to 120, holds 1 to
		// 180, falls 1/30 per tick to 210, then stays 0. The fixed assignments clear any float
		// drift from the additions.
		frame++;

		int SPL = 240;

		if(frame < 60){
			alpha_title = 0.0f;
		}
		else if(frame < 120){
			alpha_title += 1.0f / 60;
		}
		else if(frame < 180){
			alpha_title = 1.0f;
		}
		else if(frame < 210){
			alpha_title -= 1.0f / 30;
		}
		else{
			alpha_title = 0.0f;
		}

		// After 241 ticks (about 4.1 s at 17 ms) it switches to title and resets frame so the next
		// user of frame starts at 0.
		if(frame > SPL){
			GAME_MODE = GAME_TITLE;
			setFrame(0);

		}
	}



	@Override
	public void run() {
		long lastUpdateTime = System.currentTimeMillis();

		while(Global.check) {
			//休み時間
			try {
			    // An interrupt only prints a trace, and the loop keeps going. Only Global.check
			    // ends the thread.
			    Thread.sleep(10);
			} catch(InterruptedException e) {
			    e.printStackTrace();
			}


			if (!mIsActive) {
			    lastUpdateTime = System.currentTimeMillis();
			    continue;
			}

			long nowTime = System.currentTimeMillis();
			long difference = nowTime - lastUpdateTime;

			// Fixed step of about 59 ticks per second. For example, a 40 ms gap runs update()
			// twice and carries 6 ms by setting lastUpdateTime to now minus 6.
			int stepMillis = 17;
			//Fps設定
			while (difference >= stepMillis){
				difference -= stepMillis;
				update();
			}
			// Keeping the remainder stops the tick rate from drifting when passes take longer or
			// shorter than 17 ms.
			lastUpdateTime = nowTime - difference;
		}
	}

	/**
	 * Only clears or sets the pause flag. The thread keeps running either way.
	 */
	public void resumeGameThread() {
		mIsActive = true;
	}

	public void pauseGameThread() {
		mIsActive = false;
	}

	/**
	 * Global.check is static, so this stops every loop that reads it, not just this instance.
	 */
	public void destroyGameThread() {
		//スレッドのフラグオフ
		Global.check = false;
	}

	/**
	 * Ten particles at the touch point with random velocities; doubletouched adds 20 and scrolled
	 * adds 40 with a larger third argument.
	 */
	public void touched(float x, float y) {
		Random rand = Global.rand;
		for(int j = 0; j < 10; j++){
			float dx = (rand.nextFloat() - 0.5f)*0.05f;
			float dy = (rand.nextFloat() - 0.5f)*0.05f;

			mParticleSystem.add(x, y, 0.2f,  dx, dy);
		}
	}

	public void doubletouched(float x, float y) {
		Random rand = Global.rand;
		for(int j = 0; j < 20; j++){
			float dx = (rand.nextFloat() - 0.5f)*0.05f;
			float dy = (rand.nextFloat() - 0.5f)*0.05f;

			mParticleSystem.add(x, y, 0.2f,  dx, dy);
		}
	}

	public void scrolled(float x, float y) {
		Random rand = Global.rand;
		for(int j = 0; j < 40; j++){
			float dx = (rand.nextFloat() - 0.5f)*0.05f;
			float dy = (rand.nextFloat() - 0.5f)*0.05f;

			mParticleSystem.add(x, y, 0.4f,  dx, dy);
		}
	}


	public void longTouched(float x, float y) {
	}


	/**
	 * TOUCH drives touchTime in update() and, with Global.pointX and pointY, decides whether
	 * updateKiss moves forward or back.
	 */
	public void touchStatus(boolean flg){
		TOUCH = flg;
	}


	/**
	 * One frame counter is shared by the splash and every motion, so each status change must reset
	 * it, or the new motion starts partway through.
	 */
	public void setFrame(int i){
		frame = i;
	}

	public void setTouchTime(int i){
		touchTime = i;
	}

	/**
	 * In splash, title and main modes, a vertical drag of more than 0.9 starts the upward (status
	 * 2) or downward (status 5) motion. It is ignored during a double tap or while status 7 runs,
	 * and TOUCH is set to true.
	 */
	public synchronized void onFling(float velocityX, float velocityY,float x1,float y1,float x2,float y2){

		//画面のパターンにより処理変化
		switch (GAME_MODE ) {

		//初期画面 && スプラッシュ
		case GAME_SPLASH :
		case GAME_TITLE :
		case GAME_MAIN:

			//上
			if(y2 > y1+0.9f && !Global.doubleTapG && ANIMATION_STATUS != 7){
				//フリック方向
				slideDirection = 1.0f;
				//首振りアニメーション
				ANIMATION_STATUS = 2;
				//フレーム初期化
				setFrame(0);
				//画面タッチ状態
				touchStatus(true);
			}
			//下
			if(y1 > y2+0.9f && !Global.doubleTapG && ANIMATION_STATUS != 7){
				//フリック方向
				slideDirection = 1.0f;
				//怒りアニメーション
				ANIMATION_STATUS = 5;
				//フレーム初期化
				setFrame(0);
				//画面タッチ状態
				touchStatus(true);
			}


			break;
			//offscroll
		case GAME_SLIDE :
			//左チェック
			if(velocityX < 0){
				//白画面から(s0_b1と重なっている状態から左へ)
				//フリック方向(右スクロールの準備)
				slideDirection = -0.2f;
			}
			else{
				//白画面から(s0_b1に戻ってくる状態から右へ)
				//フリック方向(左スクロールの準備)
				slideDirection = 0.2f;
			}						break;
		// Option mode ignores flings, and GAME_CHECK and GAME_END have no case, so they ignore
		// them too.
		case GAME_OPTION  :
			break;
		}
	}

	/**
	 * This switches to the left wink whatever the mode, without the distance or double-tap checks
	 * of onFling. Like onFling, it holds the lock that update() holds, so an animation ending in
	 * update() cannot undo the new status and frame.
	 */
	public synchronized void onFling2(float velocityX, float velocityY,float x1,float y1,float x2,float y2){
		//フリック方向
		slideDirection = -1.0f;
		//ウィンクアニメーション
		ANIMATION_STATUS = 4;
		//フレーム初期化
		setFrame(0);
	}

	//inKiss変数取得
	public int getInKiss(){
		// These getters return the index last written by the matching motion, whatever
		// ANIMATION_STATUS is now.
		return inKiss;
	}
	//inTongue変数取得
	public int getInTongue(){
		return inTongue;
	}
	//右向きアニメーション変数取得
	public int getInRightSmile(){
		return inRightSmile;
	}
	//左向きアニメーション変数取得
	public int getInLeftSmile(){
		return inLeftSmile;
	}
	//inAnger変数取得
	public int getInAnger(){
		return inAnger;
	}

	/**
	 * Ranges over 0..6, as does getInSurprise.
	 */
	public int getInMouthOpen(){
		return inMouthOpen;
	}

	public int getInSurprise(){
		return inSurprise;
	}



}
