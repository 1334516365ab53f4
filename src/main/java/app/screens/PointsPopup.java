/*
 * Shows a centred, non-touchable line made of the UiText.get(67) string, a space and a number,
 * parked out of view above the camera area. showValue rewrites the text and jumps the popup to
 * screen centre. It then raises the popup 150 units over 0.6 seconds and parks it above the screen
 * again. The constructor's points value only sets the initial text.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import androidx.appcompat.widget.UiText;
import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;

public final class PointsPopup extends Group {

    public final StyledLabel textLabel;

    public PointsPopup(int points) {
        setWidth(250f);
        setHeight(100f);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        // The centre y is cameraHeight + 100, so the bottom edge at cameraHeight + 50 keeps the
        // 250 by 100 popup out of view.
        setPosition(ZombieSmasherGame.cameraWidth / 2f, ZombieSmasherGame.cameraHeight + getHeight(),
                Align.center);
        setTouchable(Touchable.disabled);

        String text = UiText.get(67) + " " + points;
        textLabel = new StyledLabel(text, new Label.LabelStyle(Assets.currentFont, Color.WHITE));
        textLabel.place(65, getWidth(), getWidth()/2f, getHeight()/2f, 0f);

        addActor(textLabel);
    }

    /**
     * Uses the same text format as the constructor: the UiText.get(67) string, a space, then the value.
     */
    public void showValue(final int value) {
        String text = UiText.get(67) + " " + value;
        textLabel.setText(text);

        setPosition(ZombieSmasherGame.cameraWidth / 2f, ZombieSmasherGame.cameraHeight / 2f,
                Align.center);

        // getX and getY are read after the jump to centre, so the move ends 150 above the centred
        // spot before the run step parks the popup again.
        addAction(Actions.sequence(Actions.moveTo(getX(), getY() + 150f, 0.6f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setPosition(ZombieSmasherGame.cameraWidth / 2f,
                                ZombieSmasherGame.cameraHeight + getHeight(), Align.center);
                    }
                })));
    }
}
