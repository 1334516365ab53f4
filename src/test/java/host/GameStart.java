package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README): launches the game under Robolectric, prints each screen it passes through,
 * then what the main menu shows. Not part of the test run (its name is left out of Surefire's
 * patterns); run it with -Dtest=GameStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class GameStart {

    @Test
    public void start() {
        GameHost host = GameHost.launch(true);
        host.frames(1000);
        System.out.println(host.describe());
    }
}
