/*
 * Timer task that, when run, shows the launcher's banner unless stored settings mark the game
 * ads-free; gameServices must be an AndroidLauncher.
 */
package app.menu;

import com.badlogic.gdx.utils.Timer;
import com.velveno.zombiesmasher.AndroidLauncher;
import app.platform.GameStorage;

public final class ShowBannerTask extends Timer.Task {

    public final PlayScreen2 owner;

    public ShowBannerTask(PlayScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.game.saveData.getInstance();
        if (!GameStorage.isAdsFree()) {
            ((AndroidLauncher) owner.gameServices).showBanner();
        }
    }
}
