/*
 * Starts play from the menu. Using a persisted "firsthelp" flag, the first play goes to the help
 * screen and every later play goes to mode selection. Pressing and leaving the play button pulse
 * it with sound.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.game.ZombieSmasherGame;
import app.platform.GameStorage;

public final class PlayButtonListener extends ClickListener {

    public final MenuScreen owner;

    public PlayButtonListener(MenuScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.saveData.getInstance();
        // The flag defaults to true, so a missing key counts as a first play.
        final boolean firsthelp = GameStorage.prefs.getBoolean("firsthelp", true);
        final ZombieSmasherGame game = owner.game;
        if (firsthelp) {
            owner.saveData.getInstance();
            // The flag is cleared and flushed before the screen switch so that it persists, and
            // the next click, even after a restart, goes straight to ModeSelectScreen.
            GameStorage.prefs.putBoolean("firsthelp", false);
            GameStorage.flushPreferences();
            game.setScreen(new HelpScreen(game));
        } else {
            game.setScreen(new ModeSelectScreen(game));
        }
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        owner.game.pulseImageWithSound(owner.playButton, false);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.game.pulseImageWithSound(owner.playButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
