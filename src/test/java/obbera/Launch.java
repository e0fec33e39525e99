package obbera;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game in its host, Robolectric: `mvn -B -q test -Dtest=Launch`. Prints each screen the
 * game shows until the splash has handed over to the title.
 */
public class Launch extends Host {
    static final String[] SCREENS = { "splash", "title", "main", "slide", "option" };

    @Override
    public void start() {
        ShadowLog.stream = System.out;
        super.start();
    }

    @Test
    public void run() {
        int[] shown = { -1 };
        waitFor(() -> {
            if (game.GAME_MODE != shown[0]) {
                shown[0] = game.GAME_MODE;
                System.out.println("screen: " + SCREENS[shown[0]]);
            }
            return shown[0] == LipsGameThread.GAME_TITLE;
        });
    }
}
