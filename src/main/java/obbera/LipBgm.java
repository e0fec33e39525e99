package obbera;

import android.content.Context;
import android.media.MediaPlayer;

import com.clarga.obbera.R;

import java.io.IOException;

public class LipBgm {

	private MediaPlayer lipBgm;
	
	public LipBgm(Context context){
		lipBgm = MediaPlayer.create(context, R.raw.hunyuhunyu);
		lipBgm.setLooping(true);
		lipBgm.setVolume(0.7f, 0.7f);
	}
	
	public void start() {
		
		if (!lipBgm.isPlaying()){
			lipBgm.seekTo(0);
			lipBgm.start();

		}
	}

	public void stop() {
		if(lipBgm.isPlaying()){
			lipBgm.stop();
			// A stopped MediaPlayer must be prepared again before start() can replay it. Preparing
			// before stop() returns leaves it ready for a start() that comes right after.
			try {
				lipBgm.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
