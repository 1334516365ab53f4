/*
 * Spends one bomb per click on the bomb button during play. It calls onTap on every stage actor
 * named "zombie", plays the drop sound, advances the board's round, and writes the new count to
 * both the label and GameStorage. When the count reaches zero, the button image switches to the
 * "btBombOff" region and the label is cleared. Press and exit call ZombieSmasherGame.pulseGroup on
 * the board's bomb button with true and false, under the same game-over and pause guard as the
 * click.
 */
package app.menu;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.game2.Zombie;
import app.platform.GameStorage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;

public final class BombButtonListener2 extends ClickListener {
    public final Image bombImage;
    public final PlayScreen2 board;
    public final Label countLabel;

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // While the game is over or paused, a click changes nothing, including the off-image swap
        // below.
        if (!this.board.isGameOver && !this.board.isPaused) {
            if (this.board.bombCount > 0) {
                this.board.bombCount--;
                Array<Actor> actors = this.board.stage.getActors();
                Gdx.app.log("Bomb", "allActors = " + actors.size);
                for (int i = 0; i < actors.size; i++) {
                    Gdx.app.log("Bomb", "Name = " + actors.get(i).getName());
                    // The null check comes before equals, so unnamed actors are skipped; any actor
                    // named "zombie" is cast to Zombie.
                    if (actors.get(i).getName() != null && actors.get(i).getName().equals("zombie")) {
                        ((Zombie) actors.get(i)).onTap();
                    }
                }
                if (GameStorage.isVolumeOn() && Assets.dropSound != null) {
                    Assets.dropSound.play();
                }
                this.board.advanceRound();
                this.countLabel.setText(String.valueOf(this.board.bombCount));
                GameStorage storage = this.board.profile.getInstance();
                storage.getClass();
                GameStorage.setBombs(this.board.bombCount);
            }
            // This check runs even when no bomb was spent. With a count of 1, the click spends it,
            // the label is set to "0", and this block then swaps in the off image and blanks the
            // label.
            if (this.board.bombCount == 0) {
                this.bombImage.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btBombOff"))));
                this.countLabel.setText("");
            }
        }
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        if (!this.board.isGameOver && !this.board.isPaused) {
            ZombieSmasherGame.pulseGroup(this.board.bombButton, false);
        }
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!this.board.isGameOver && !this.board.isPaused) {
            ZombieSmasherGame.pulseGroup(this.board.bombButton, true);
        }
        // The super call runs whether or not the pulse ran, so the press is still tracked and
        // clicked() applies its own guard.
        return super.touchDown(event, x, y, pointer, button);
    }

    public BombButtonListener2(PlayScreen2 playScreen2, Label label, Image image) {
        this.board = playScreen2;
        this.countLabel = label;
        this.bombImage = image;
    }
}
