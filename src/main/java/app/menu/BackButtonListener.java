/*
 * Handles touches on the level-select back button. A press calls the game's pulseImageWithSound on
 * the button with true, and leaving it calls the same method with false. A finished click switches
 * the game to the main menu. The game and the button are both reached through the
 * LevelSelectScreen passed in.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class BackButtonListener extends ClickListener {

    public final LevelSelectScreen levelSelect;

    public BackButtonListener(final LevelSelectScreen levelSelect) {
        this.levelSelect = levelSelect;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        // Each click builds a fresh MenuScreen.
        levelSelect.game.setScreen(new MenuScreen(levelSelect.game));
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        // Runs after the superclass has updated its own pressed and over state.
        levelSelect.game.pulseImageWithSound(levelSelect.backButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        levelSelect.game.pulseImageWithSound(levelSelect.backButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
