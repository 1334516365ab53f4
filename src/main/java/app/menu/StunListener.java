/*
 * Gameplay button listener that spends one stun charge per click. A click adds an OhNoEffect,
 * calls startDrag on each zombie among the stage's top-level actors, and plays the alert sound
 * when volume is on. It then shows the remaining count and stores it on the profile. At zero the
 * button shows its off image, and clicks and press pulses do nothing while the game is over or
 * paused.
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

public final class StunListener extends ClickListener {
    public final Label label;
    public final PlayScreen2 owner;
    public final Image image;


    public StunListener(PlayScreen2 owner, Label label, Image image) {
        this.owner = owner;
        this.label = label;
        this.image = image;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (!owner.isGameOver && !owner.isPaused) {
            if (owner.stunCount > 0) {
                owner.stunCount--;

                owner.stage.addActor(new OhNoEffect(owner.game));

                // Stun every zombie currently on the stage
                Array<Actor> allActors = owner.stage.getActors();
                Gdx.app.log("Stun","allActors = " + allActors.size);
                for(int i = 0;i<allActors.size;i++){
                    // Logs every actor on each use, in addition to the count logged above.
                    Gdx.app.log("Stun","Name = "+allActors.get(i));
                    // Actors without a name are skipped; any actor named zombie is cast to Zombie,
                    // so that name must be used only by Zombie instances.
                    if (allActors.get(i).getName() != null) {
                        if (allActors.get(i).getName().equals("zombie")) {
                            ((Zombie) allActors.get(i)).startDrag();
                        }
                    }
                }
                if (GameStorage.isVolumeOn()) {
                    if (Assets.alertSound != null) {
                        Assets.alertSound.play();
                    }
                }
                label.setText(String.valueOf(owner.stunCount));
                owner.profile.getInstance().setStuns(owner.stunCount);
            }
            // Checked after spending, so the click that uses the last stun switches the image at
            // once.
            if (owner.stunCount == 0) {
                SpriteDrawable stunOff = new SpriteDrawable(new Sprite(Assets.getRegion("btStunOff")));
                image.setDrawable(stunOff);
                label.setText("");
            }
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (!owner.isGameOver && !owner.isPaused) {
            owner.game.pulseGroup(owner.stunButton, false);
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!owner.isGameOver && !owner.isPaused) {
            owner.game.pulseGroup(owner.stunButton, true);
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
