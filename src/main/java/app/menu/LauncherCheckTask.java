/*
 * Timer task that, when run, shows the banner through the play screen's analytics object unless
 * the saved data marks the game ads-free.
 */
package app.menu;

import com.badlogic.gdx.utils.Timer;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class LauncherCheckTask extends Timer.Task {

    public final PlayScreen3 gameScreen;

    public LauncherCheckTask(final PlayScreen3 gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public void run() {
        // The cast assumes the analytics object is an AndroidLauncher, or the call throws
        // ClassCastException.
        if (!gameScreen.game.saveData.getInstance().isAdsFree()) ((AndroidLauncher) gameScreen.analytics).showBanner();
    }

}
