/*
 * Handles the bomb power-up button on the game screen. A click while unpaused with bombs left
 * spends one, taps every top-level stage actor named "zombie", plays a sound, tops up the wave and
 * stores the new count through hud.platform. All counts and flags live on the shared GameScreen,
 * and touch down and exit pulse the bomb button on and off.
 */
package app.menu;

import app.assets.Assets;
import app.platform.GameStorage;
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

public final class BombClickListener extends ClickListener {
    public final GameScreen hud;
    public final Label countLabel;
    public final Image icon;

    public BombClickListener(final GameScreen hud, final Label countLabel, final Image icon) {
        this.hud = hud;
        this.countLabel = countLabel;
        this.icon = icon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (hud.paused) return;
        if (hud.bombCount > 0) {
            hud.bombCount--;
            Array<Actor> allActors = hud.stage.getActors();
            Gdx.app.log("Bomb", "allActors = " + allActors.size);
            for (int i = 0; i < allActors.size; i++) {
                Gdx.app.log("Bomb", "Name = " + allActors.get(i).getName());
                // The null check skips unnamed actors, and any actor named "zombie" must be a
                // Zombie or the cast throws. Only direct children of the stage are scanned, not
                // actors inside groups.
                if (allActors.get(i).getName() != null && allActors.get(i).getName().equals("zombie")) {
                    Zombie zombie = (Zombie) allActors.get(i);
                    zombie.onTap();
                }
            }

            if (GameStorage.isVolumeOn()) {
                if (Assets.dropSound != null) Assets.dropSound.play();
            }
            // After the blast, difficulty is updated, and if fewer than waveTarget zombies were
            // spawned the gap is spawned at once; for example, a target of 12 with 9 spawned
            // spawns 3.
            hud.updateDifficulty();
            if (hud.spawnedCount < hud.waveTarget) {
                hud.spawnWave(hud.waveTarget - hud.spawnedCount);
            }
            countLabel.setText(String.valueOf(hud.bombCount));
            hud.platform.getInstance().setBombs(hud.bombCount);
        }

        // This also runs on a click with no bombs left, so the off icon and empty label persist;
        // the last bomb drops the count to 0 and switches the icon on the same click.
        if (hud.bombCount == 0) {
            Sprite sprite = new Sprite(Assets.getRegion("btBombOff"));
            SpriteDrawable spriteDrawable = new SpriteDrawable(sprite);
            icon.setDrawable(spriteDrawable);
            countLabel.setText("");
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (!hud.paused) hud.game.pulseGroup(hud.bombButton, false);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Pulsing starts on touch down and ends on exit, and both are skipped while paused.
        if (!hud.paused) hud.game.pulseGroup(hud.bombButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
