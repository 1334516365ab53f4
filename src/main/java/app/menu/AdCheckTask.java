/*
 * Timer task that, when run, shows the banner through the screen's analytics object cast to
 * AndroidLauncher, unless the save data reports the player as ads-free.
 */
package app.menu;

import com.badlogic.gdx.utils.Timer;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class AdCheckTask extends Timer.Task {
    public final PlayScreen screen; // Screen that scheduled this task
    @Override
    public final void run() {
        if (!screen.game.saveData.getInstance().isAdsFree()) {
            ((AndroidLauncher) screen.analytics).showBanner();
        }
    }

    public AdCheckTask(PlayScreen screen) {
        this.screen = screen;
    }
}
