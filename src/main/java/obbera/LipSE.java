/*
 * Loads five sound resources into one SoundPool and plays one of them, picked by a number from 1
 * to 5. The stream ID returned by each play is kept in its own field, and getters expose those IDs
 * and the pool itself.
 */
package obbera;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.clarga.obbera.R;

public class LipSE {

	/**
	 * At most 3 streams play at once on the music stream, and the third argument (quality) is 0.
	 */
	private SoundPool lSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	private int kissSound;
	private int tongueSound;
	private int angerSound;
	private int mouthOpenSound;
	private int surpriseSound;

	private int kissID;
	private int tongueID;
	private int angerID;
	private int mouthOpenID;
	private int surpriseID;

	/**
	 * SoundPool.load returns a sound ID straight away; the sound data itself is loaded
	 * asynchronously.
	 */
	public LipSE(Context context) {
		kissSound = lSoundPool.load(context, R.raw.kiss03, 1);
		tongueSound = lSoundPool.load(context, R.raw.obbera01be3, 1);
		angerSound = lSoundPool.load(context, R.raw.obbera01iii3, 1);
		mouthOpenSound = lSoundPool.load(context, R.raw.obbera01an3, 1);
		surpriseSound = lSoundPool.load(context, R.raw.obbera01oh3, 1);
		
	}

	/**
	 * Only 1 to 5 play anything, and each plays its sound once at full volume and normal rate. Any
	 * other number leaves every stored ID unchanged. play returns 0 when it fails, and that 0
	 * replaces the stored ID.
	 */
	public void playKissSE(int soundID) {

		switch (soundID) {
		case 1:
			kissID = lSoundPool.play(kissSound, 1.0F, 1.0F, 1, 0, 1.0F);
			break;

		case 2:
			tongueID = lSoundPool.play(tongueSound, 1.0F, 1.0F, 1, 0, 1.0F);
			break;

		case 3:
			angerID = lSoundPool.play(angerSound, 1.0F, 1.0F, 1, 0, 1.0F);
			break;

		case 4:
			mouthOpenID = lSoundPool.play(mouthOpenSound, 1.0F, 1.0F, 1, 0, 1.0F);
			break;

		case 5:
			surpriseID = lSoundPool.play(surpriseSound, 1.0F, 1.0F, 1, 0, 1.0F);
			break;
		}
	}

	public SoundPool getlSoundPool() {
		return lSoundPool;
	}

	public int getKissID() {
		return kissID;
	}

	public int getTongueID() {
		return tongueID;
	}

	public int getAngerID() {
		return angerID;
	}

	public int getMouthOpenID() {
		return mouthOpenID;
	}

	public int getSurpriseID() {
		return surpriseID;
	}

}
