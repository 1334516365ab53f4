/*
 * Handles the stun button on the game screen. A click while unpaused with stuns left spends one,
 * adds an OhNoEffect to the stage, calls startDrag on every top-level actor named "zombie", plays
 * the alert sound and stores the count through hud.platform. All state lives on the shared
 * GameScreen, and touch down and exit pulse the stun button.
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

public final class StunClickListener extends ClickListener {
    public final GameScreen hud;
    public final Label countLabel;
    public final Image icon;

    public StunClickListener(final GameScreen hud, final Label countLabel, final Image icon) {
        this.hud = hud;
        this.countLabel = countLabel;
        this.icon = icon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (hud.paused) return;
        if (hud.stunCount > 0) {
            hud.stunCount--;
            // The OhNoEffect is added before the scan, so the loop also visits it, but it acts
            // only on actors named "zombie".
            createOHNO();
            Array<Actor> allActors = hud.stage.getActors();
            Gdx.app.log("Stun", "allActors = " + allActors.size);
            for (int i = 0; i < allActors.size; i++) {
                Gdx.app.log("Stun", "Name = " + allActors.get(i).getName());
                // Unnamed actors are skipped by the null check, and any actor named "zombie" must
                // be a Zombie or the cast throws.
                if (allActors.get(i).getName() != null && allActors.get(i).getName().equals("zombie")) {
                    ((Zombie) allActors.get(i)).startDrag();
                }
            }

            if (GameStorage.isVolumeOn()) {
                if (Assets.alertSound != null) Assets.alertSound.play();
            }
            countLabel.setText(String.valueOf(hud.stunCount));

            hud.platform.getInstance().setStuns(hud.stunCount);
        }
        // This is also reached when the click spent nothing, so zero stuns keeps the off icon and
        // an empty label; one stun becomes 0 and switches the icon on the same click.
        if (hud.stunCount == 0) {
            Sprite sprite = new Sprite(Assets.getRegion("btStunOff"));
            SpriteDrawable spriteDrawable = new SpriteDrawable(sprite);
            icon.setDrawable(spriteDrawable);
            countLabel.setText("");
        }
    }

    private void createOHNO() {
        OhNoEffect group = new OhNoEffect(hud.game);
        hud.stage.addActor(group);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (!hud.paused) hud.game.pulseGroup(hud.stunButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!hud.paused) hud.game.pulseGroup(hud.stunButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
