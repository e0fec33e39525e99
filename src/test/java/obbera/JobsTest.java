/*
 * Drives the whole game through the Host helpers and checks how each screen behaves: the splash
 * hand-over, the title buttons, the main screen's gestures, the options, the back key, ringer
 * modes and the lifecycle. Each test reaches its screen by the taps a user would make. Game state
 * is read from the game thread's fields. Sounds and music come from objects reached by reflection,
 * and drawing from frame(). State that a touch changes directly is asserted at once; work the game
 * thread does later is awaited with waitFor.
 */
package obbera;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static obbera.LipsGameThread.GAME_MAIN;
import static obbera.LipsGameThread.GAME_OPTION;
import static obbera.LipsGameThread.GAME_SPLASH;
import static obbera.LipsGameThread.GAME_TITLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.clarga.obbera.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class JobsTest extends Host {

    MediaPlayer music() {
        // The background music player, a private field of Global.lBgm.
        return ReflectionHelpers.getField(Global.lBgm, "lipBgm");
    }

    ShadowSoundPool sounds() {
        // The SoundPool behind the game thread's private kissSE; its shadow tells whether a
        // resource was played.
        LipSE se = ReflectionHelpers.getField(game, "kissSE");
        return shadowOf(se.getlSoundPool());
    }

    SharedPreferences prefs() {
        // The sound choices live in the preferences file named BGM, under the keys MUSIC and SE.
        return activity.getSharedPreferences("BGM", Context.MODE_PRIVATE);
    }

    void back() {
        // Only a key down is sent, and the game acts on it alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    List<Integer> textures() {
        return frame().stream().map(d -> d.texture).collect(Collectors.toList());
    }

    void toMain() {
        // The first tap skips the splash; the second hits the start button.
        tap(0, 0);
        tap(0, -0.55f);
        assertEquals(GAME_MAIN, game.GAME_MODE);
    }

    void endsAtRest(int animation, int sound) {
        // The animation must have started at once; then its sound must play and the status must
        // come back to 0.
        assertEquals(animation, game.ANIMATION_STATUS);
        waitFor(() -> sounds().wasResourcePlayed(sound));
        waitFor(() -> game.ANIMATION_STATUS == 0);
    }

    @Test
    public void startRunsTheSplashFadeThenTheTitle() {
        assertTrue(game.isAlive());
        assertEquals(GAME_SPLASH, game.GAME_MODE);
        assertEquals(800, view.getWidth());
        assertTrue(Global.lBgmPlay && Global.lSePlay);
        float[] top = { 0 };
        waitFor(() -> {
            // Keeps the highest alpha seen, since the fade rises and then falls before the title.
            top[0] = Math.max(top[0], game.alpha_title);
            return game.GAME_MODE == GAME_TITLE;
        });
        assertTrue(top[0] > 0.95f);
        assertEquals(0f, game.alpha_title, 0.001f);
    }

    @Test
    public void touchSkipsTheSplash() {
        touch(ACTION_DOWN, 1, 1);
        assertEquals(GAME_TITLE, game.GAME_MODE);
    }

    @Test
    public void titleButtonsShowPressedAndLead() {
        tap(0, 0);
        // Off-centre points still hit the buttons: the pressed texture shows while the finger is
        // down, and the screen changes only on the up.
        touch(ACTION_DOWN, 0.5f, -0.55f);
        assertTrue(textures().contains(Gl.START_ON));
        touch(ACTION_UP, 0.5f, -0.55f);
        assertEquals(GAME_MAIN, game.GAME_MODE);
        back();
        touch(ACTION_DOWN, -0.5f, -1.0f);
        assertTrue(textures().contains(Gl.OPTION_ON));
        touch(ACTION_UP, -0.5f, -1.0f);
        assertEquals(GAME_OPTION, game.GAME_MODE);
    }

    @Test
    public void kissRunsWhileHeldThenBack() {
        toMain();
        // A held touch at (1.0, 0.5) starts no animation even after 5 steps.
        touch(ACTION_DOWN, 1.0f, 0.5f);
        steps(5);
        assertEquals(0, game.ANIMATION_STATUS);
        touch(ACTION_UP, 1.0f, 0.5f);
        waitFor(() -> hearts() == 0);

        // A down at (0, 0.32) sets status 1 before the game thread has run.
        touch(ACTION_DOWN, 0, 0.32f);
        assertEquals(1, game.ANIMATION_STATUS);
        waitFor(() -> game.kissCounter[0] == 1);
        assertTrue(hearts() >= 20);
        assertTrue(sounds().wasResourcePlayed(R.raw.kiss03));
        // Holding 10 more steps leaves the counter at 1, so one held kiss counts once.
        steps(10);
        assertEquals(1, game.kissCounter[0]);
        touch(ACTION_UP, 0, 0.32f);
        waitFor(() -> game.ANIMATION_STATUS == 0);
    }

    @Test
    public void verticalFlicksPlayTongueAndAnger() {
        toMain();
        // Downward flick gives status 2 with one sound; the upward one below gives status 5 with
        // another.
        fling(1.0f, 1.0f, 1.0f, -0.2f);
        endsAtRest(2, R.raw.obbera01be3);
        fling(1.0f, -1.0f, 1.0f, 0.2f);
        endsAtRest(5, R.raw.obbera01iii3);
    }

    @Test
    public void edgeFlickWinks() {
        toMain();
        fling(0.5f, 0.5f, 1.8f, 0.5f);
        assertEquals(4, game.ANIMATION_STATUS);
        waitFor(() -> game.ANIMATION_STATUS == 0);
    }

    @Test
    public void pinchesOpenTheMouthAndSurprise() {
        toMain();
        // Fingers on a vertical line spreading from 1.8 to 2.4 units apart give status 6; fingers
        // on a horizontal line closing from 2.0 to 1.2 give status 7.
        pinch(0, 0.9f, 0, -0.9f, 0, 1.2f, 0, -1.2f);
        endsAtRest(6, R.raw.obbera01an3);
        pinch(1.4f, 0, -0.6f, 0, 1.0f, 0, -0.2f, 0);
        endsAtRest(7, R.raw.obbera01oh3);
    }

    @Test
    public void cornerTapsStepTheSkinUpAndDown() {
        toMain();
        int[] seen = new int[6];
        for (int i = 0; i < 6; i++) {
            // Taps alternate the bottom-left and bottom-right corners, yet the status climbs to 3
            // and falls back to 0, so its direction does not follow the corner.
            tap(i % 2 == 0 ? -1.7f : 1.7f, -1.2f);
            seen[i] = game.skin_status;
        }
        assertEquals("[1, 2, 3, 2, 1, 0]", Arrays.toString(seen));
    }

    @Test
    public void animationsBlockCornerTapsAndSurpriseBlocksEdgeFlicks() {
        toMain();
        // A corner tap during the flick's animation leaves skin_status at 0.
        fling(1.0f, 1.0f, 1.0f, -0.2f);
        tap(-1.7f, -1.2f);
        assertEquals(0, game.skin_status);
        waitFor(() -> game.ANIMATION_STATUS == 0);
        pinch(1.4f, 0, -0.6f, 0, 1.0f, 0, -0.2f, 0);
        // An edge flick during status 7 does not replace it.
        fling(0.5f, 0.5f, 1.8f, 0.5f);
        assertEquals(7, game.ANIMATION_STATUS);
    }

    @Test
    public void touchDoubleTapAndScrollPutHeartsAtTheFinger() {
        toMain();
        waitFor(() -> hearts() == 0);
        tap(1.0f, 0.8f);
        // The heart draw is the frame's third, after background and face.
        assertEquals(10, hearts());
        assertEquals(1.0f - 0.1f, gl.draws.get(2).vertices.get(0), 0.1f);
        // The second tap comes 100 ms after the first: a double tap.
        time += 100 - 1000;
        tap(1.0f, 0.8f);
        assertEquals(40, hearts());
        waitFor(() -> hearts() == 0);
        // A scroll from x = -1.0 to -0.5 shows 40 hearts after its single move.
        touch(ACTION_DOWN, -1.0f, 0.8f);
        touch(ACTION_MOVE, -0.5f, 0.8f);
        assertEquals(40, hearts());
        touch(ACTION_UP, -0.5f, 0.8f);
    }

    @Test
    public void optionSavesSoundChoicesAndGoesBack() {
        tap(0, 0);
        tap(0, -1.0f);
        waitFor(() -> music().isPlaying());
        // (0.8, 0.8) turns music off, (-0.2, 0.8) turns it back on, and (0.8, 0.0) turns effects
        // off; each choice is saved at once.
        tap(0.8f, 0.8f);
        assertFalse(prefs().getBoolean("MUSIC", true));
        waitFor(() -> !music().isPlaying());
        tap(-0.2f, 0.8f);
        assertTrue(prefs().getBoolean("MUSIC", false));
        waitFor(() -> music().isPlaying());
        tap(0.8f, 0.0f);
        assertFalse(prefs().getBoolean("SE", true));
        // The chosen side of each pair is drawn with its 2 texture and the other side with its 1
        // texture.
        assertEquals(Arrays.asList(Gl.BACKGROUND, Gl.OBACK, Gl.BGM, Gl.SE, Gl.BGM_ON2, Gl.SE_ON1,
                Gl.BGM_OFF1, Gl.SE_OFF2), textures());

        // A top-right tap changes nothing, and only the two keys are saved.
        tap(1.8f, 1.3f);
        assertEquals(GAME_OPTION, game.GAME_MODE);
        assertEquals(2, prefs().getAll().size());
        assertFalse(Global.lSePlay);
        tap(-1.2f, -1.2f);
        assertEquals(GAME_TITLE, game.GAME_MODE);

        tap(0, -0.55f);
        fling(1.0f, 1.0f, 1.0f, -0.2f);
        waitFor(() -> game.ANIMATION_STATUS == 0);
        // With effects off the flick plays no sound.
        assertFalse(sounds().wasResourcePlayed(R.raw.obbera01be3));
    }

    @Test
    public void backKeyGoesToTheTitleThenCloses() {
        toMain();
        back();
        assertEquals(GAME_TITLE, game.GAME_MODE);
        // From the options, back also leads to the title; a further back there finishes the
        // activity.
        tap(0, -1.0f);
        back();
        assertEquals(GAME_TITLE, game.GAME_MODE);
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void silentAndVibrateMuteTheSessionOnly() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        for (int mode : new int[] { AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE }) {
            // Silent and vibrate, read on resume, turn both sounds and both buttons off without
            // writing preferences.
            audio.setRingerMode(mode);
            controller.pause().resume();
            assertFalse(Global.lBgmPlay || Global.lSePlay);
            assertEquals(0, Global.bgmOnButton + Global.seOnButton);
            assertTrue(prefs().getAll().isEmpty());
        }
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        controller.pause().resume();
        assertTrue(Global.lBgmPlay && Global.lSePlay);
    }

    @Test
    public void pauseStopsLoopAndMusicRestartResumes() throws InterruptedException {
        tap(0, 0);
        waitFor(() -> music().isPlaying());
        controller.pause();
        // Pausing alone marks the activity finishing; 10 steps later the music has stopped.
        assertTrue(activity.isFinishing());
        steps(10);
        assertFalse(music().isPlaying());
        controller.stop().restart();
        waitFor(() -> music().isPlaying());
        controller.pause().stop().destroy();
        game.join(1000);
        assertFalse(game.isAlive());
    }

    @Test
    public void rendererDrawsEachScreen() {
        waitFor(() -> game.alpha_title > 0.2f);
        // The frame and alpha_title are read in one block synchronized on game and compared with
        // zero tolerance; colour index 3 is the first vertex's alpha.
        synchronized (game) {
            Draw logo = frame().get(0);
            assertEquals(Gl.LOGO, logo.texture);
            assertEquals(game.alpha_title, logo.colors.get(3), 0);
        }
        tap(0, 0);
        assertEquals(Arrays.asList(Gl.MENU, Gl.START, Gl.OPTION), textures());
        tap(0, -0.55f);
        // A corner tap after start, so the main frame has hearts to draw after the background and
        // face.
        tap(1.7f, -1.2f);
        List<Draw> main = frame();
        assertEquals(Gl.BACK2, main.get(0).texture);
        assertEquals(Gl.KISS, main.get(1).texture);
        assertEquals(Gl.HEART, main.get(2).texture);
        assertTrue(main.get(2).count > 0);
        // While (0, -0.15) is held, LIPS replaces the face texture.
        touch(ACTION_DOWN, 0, -0.15f);
        assertEquals(Gl.LIPS, frame().get(1).texture);
        touch(ACTION_UP, 0, -0.15f);
        back();
        tap(0, -1.0f);
        // By default music and effects are both on, so both ON buttons use their 2 textures.
        assertEquals(Arrays.asList(Gl.BACKGROUND, Gl.OBACK, Gl.BGM, Gl.SE, Gl.BGM_ON2, Gl.SE_ON2,
                Gl.BGM_OFF1, Gl.SE_OFF1), textures());
    }
}
