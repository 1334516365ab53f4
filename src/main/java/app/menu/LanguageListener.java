/*
 * Switches the game language on click and rebuilds the menu so it is recreated under the chosen
 * language; press and release pulse the language button with sound.
 */
package app.menu;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class LanguageListener extends ClickListener {

    public final MenuScreen screen;
    public final int language;

    public LanguageListener(MenuScreen menuScreen, int lang) {
        screen = menuScreen;
        language = lang;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);

        // Index 0 forces English; any other index takes the language stored in gameLanguage.
        if (language == 0) {
            ZombieSmasherGame.language = "en";
        } else {
            ZombieSmasherGame.language = ZombieSmasherGame.gameLanguage;
        }
        // Fonts are updated before the new MenuScreen is constructed, so the replacement menu is
        // built after the switch.
        Assets.updateFont();
        screen.game.setScreen(new MenuScreen(screen.game));
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        screen.game.pulseImageWithSound(screen.languageButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        screen.game.pulseImageWithSound(screen.languageButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
