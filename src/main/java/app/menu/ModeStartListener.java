/*
 * Starts play from the shop screen. touchDown and exit pulse the play button with sound. A click
 * hides the launcher's banner, reads the stored game mode, and opens the matching screen for the
 * shop's level: modes 1, 2, 3 and 4 map to PlayScreen, PlayScreen2, PlayScreen3 and GameScreen.
 */
package app.menu;

import app.platform.GameStorage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class ModeStartListener extends ClickListener {
    public final ShopScreen screen;

    public ModeStartListener(ShopScreen shopScreen) {
        this.screen = shopScreen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.game.pulseGroupWithSound(this.screen.playButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.screen.game.pulseGroupWithSound(this.screen.playButton, false);
    }

    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        ((AndroidLauncher) this.screen.game.launcher).hideBanner();
        this.screen.game.saveData.getInstance();
        // The banner is hidden before the mode is checked, so it stays hidden even if no mode
        // matches and the screen does not change.
        int gameMode = GameStorage.getGameMode();
        // The shop's level is passed to every play screen as its level argument.
        int level = this.screen.level;
        if (gameMode == 1) {
            this.screen.game.setScreen(new PlayScreen(this.screen.game, level));
            return;
        }
        // Each later branch reads the mode again. For example, a stored 3 fails the checks for 1
        // and 2 and then opens PlayScreen3; a value outside 1 to 4 opens nothing.
        this.screen.game.saveData.getInstance();
        if (GameStorage.getGameMode() == 2) {
            this.screen.game.setScreen(new PlayScreen2(this.screen.game, level));
            return;
        }
        this.screen.game.saveData.getInstance();
        if (GameStorage.getGameMode() == 3) {
            this.screen.game.setScreen(new PlayScreen3(this.screen.game, level));
            return;
        }
        this.screen.game.saveData.getInstance();
        if (GameStorage.getGameMode() == 4) {
            this.screen.game.setScreen(new GameScreen(this.screen.game, level));
        }
    }
}
