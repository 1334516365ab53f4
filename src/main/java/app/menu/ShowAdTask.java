package app.menu;

import app.game.ZombieSmasherGame;
import com.badlogic.gdx.utils.Timer;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class ShowAdTask extends Timer.Task {
    public final PlayScreen owner;

    public ShowAdTask(PlayScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // pendingAction is set to 1 before any ad. For ads-free players, control goes back to
        // PlayScreen.showLevelComplete with 1.5 s instead of an interstitial.
        ZombieSmasherGame.pendingAction = 1;

        if (!owner.game.saveData.getInstance().isAdsFree()) {
            ((AndroidLauncher) owner.analytics).showInterstitial();
        } else {
            PlayScreen.showLevelComplete(owner, 1.5f);
        }
    }
}
