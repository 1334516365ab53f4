/*
 * Shows a short unlock message for a level. The panel is built parked above the view; showAt moves
 * it to a given point, and two seconds later it jumps back and clears the screen's hint flag for
 * that level. Levels 2 and 3 each have their own message and flag, and every other value shares a
 * third pair.
 */
package app.screens;

import static app.game.ZombieSmasherGame.cameraHeight;
import static app.game.ZombieSmasherGame.cameraWidth;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import androidx.appcompat.widget.UiText;

import app.assets.Assets;
import app.levels.StyledLabel;
import app.menu.ModeSelectScreen;

public final class UnlockLevelDialog extends Group {

    public final ModeSelectScreen screen;
    public final int level;

    public UnlockLevelDialog(ModeSelectScreen screen, int level) {
        this.screen = screen;
        this.level = level;

        setWidth(380f);
        setHeight(283f);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        // The parked centre is three panel heights, 849 units, above the top of the view.
        setPosition(cameraWidth / 2f, cameraHeight + (getHeight() * 3f), Align.center);

        Image background = new Image(Assets.getTexture("images/unlockXXLevelBg.png"));
        background.setBounds(0, 0, getWidth(), getHeight());

        int mesgId;
        if (level == 2) {
            mesgId = 25;
        } else if (level == 3) {
            mesgId = 26;
        } else {
            mesgId = 27;
        }
        StyledLabel unlockLabel = new StyledLabel(UiText.get(mesgId), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        unlockLabel.place(50, getWidth(), getWidth() / 2f, getHeight() / 2f, 20);

        addActor(background);
        addActor(unlockLabel);
    }

    /**
     * Each call queues its own delayed return, so two calls within two seconds both run the reset
     * and flag clearing.
     */
    public void showAt(float x, float y) {
        setPosition(x, y, Align.center);

        addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                setPosition(cameraWidth / 2f, cameraHeight + (getHeight() * 3f), Align.center);
                // This branch mirrors the message choice in the constructor, so level 4 or any
                // other value clears lockHintShown4.
                if (level == 2) {
                    screen.lockHintShown2 = false;
                } else if (level == 3) {
                    screen.lockHintShown3 = false;
                } else {
                    screen.lockHintShown4 = false;
                }
            }
        })));
    }
}
