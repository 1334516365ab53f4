/*
 * Handles touches on the stun power-up button of a PlayScreen. While the screen is neither paused
 * nor ended, press and exit call pulseGroup on the stun group with true and false. A click with
 * charges left spends one and adds an OhNoEffect. It then calls startDrag on every top-level stage
 * actor named "zombie", plays the alert sound when volume is on, and saves the new count. At zero
 * charges the icon switches to the off image and the count label is cleared.
 */
package app.menu;

import app.assets.Assets;
import app.platform.GameStorage;
import app.game2.OhNoEffect;
import app.game2.Zombie;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;

public final class StunButtonListener2 extends ClickListener {

    public final PlayScreen screen;
    public final Label countLabel;
    public final Image stunIcon;

    public StunButtonListener2(PlayScreen screenRef, Label countLabelRef, Image iconRef) {
        screen = screenRef;
        countLabel = countLabelRef;
        stunIcon = iconRef;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        if (!screen.paused && !screen.levelEnded) {
            if (screen.stunCount > 0) {
                screen.stunCount--;

                screen.stage.addActor(new OhNoEffect(screen.game));
                // getActors returns only the stage's direct children, so a zombie inside a group
                // is not reached by this loop.
                Array<Actor> allActors = screen.stage.getActors();
                Gdx.app.log("Stun", "allActors = " + allActors.size);
                for (int i = 0; i < allActors.size; i++) {
                    Gdx.app.log("Stun", "Name = " + allActors.get(i).getName());
                    // The null check comes first because actors can have no name. Any actor named
                    // "zombie" is cast to Zombie, so that name must only be used on Zombie
                    // instances or the cast throws.
                    if (allActors.get(i).getName() != null && allActors.get(i).getName().equals("zombie")) {
                        ((Zombie) allActors.get(i)).startDrag();
                    }
                }

                // The alert sound plays after every zombie has had startDrag called.
                if (GameStorage.isVolumeOn() && Assets.alertSound != null) Assets.alertSound.play();
                countLabel.setText(String.valueOf(screen.stunCount));
                screen.storage.getInstance().setStuns(screen.stunCount);
            }
            // Runs on every click while playing, so a click at zero sets the off icon and clears
            // the label again.
            if (screen.stunCount == 0) {
                Sprite stunSprite = new Sprite(Assets.getRegion("btStunOff"));
                SpriteDrawable stunDrawable = new SpriteDrawable(stunSprite);
                stunIcon.setDrawable(stunDrawable);
                countLabel.setText("");
            }
        }
    }

    @Override
    public void exit(final InputEvent event, final float x, final float y, final int pointer, final Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (!screen.paused && !screen.levelEnded) {
            screen.game.pulseGroup(screen.stunGroup, false);
        }
    }

    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        if (!screen.paused && !screen.levelEnded) {
            screen.game.pulseGroup(screen.stunGroup, true);
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
