/*
 * Stun power-up handler for PlayScreen3. Each click during an active, unpaused game spends one
 * stun and adds an OhNoEffect actor to the stage. It then calls startDrag on every stage actor
 * named "zombie", plays the alert sound and saves the count through settings. touchDown and exit
 * pulse stunButton. All shared state comes from PlayScreen3's public fields.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;


import app.assets.Assets;
import app.platform.GameStorage;
import app.game2.OhNoEffect;
import app.game2.Zombie;

public final class StunButtonListener extends ClickListener {
   public final Label countLabel;
   public final PlayScreen3 screen;
   public final Image icon;

   public StunButtonListener(PlayScreen3 screen, Label countLabel, Image icon) {
      this.screen = screen;
      this.countLabel = countLabel;
      this.icon = icon;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      if (!this.screen.gameOver && !this.screen.paused) {
         if (this.screen.stunCount > 0) {
            --this.screen.stunCount;
            // The effect is added before getActors is read, so the logged actor count includes it.
            // It takes part in the loop only if its name is "zombie".
            OhNoEffect effect = new OhNoEffect(this.screen.game);
            this.screen.stage.addActor(effect);
            Array<Actor> actors = this.screen.stage.getActors();
            Gdx.app.log("Stun", "allActors = " + actors.size);

            for(int i = 0; i < actors.size; ++i) {
               Gdx.app.log("Stun", "Name = " + actors.get(i).getName());
               // Name alone picks the targets, so any actor named "zombie" must be a Zombie for
               // the cast to hold. Unnamed actors are skipped by the null check.
               if (actors.get(i).getName() != null && actors.get(i).getName().equals("zombie")) {
                  ((Zombie)actors.get(i)).startDrag();
               }
            }

            // The sound plays only when sound is on (GameStorage.isVolumeOn).
            if (GameStorage.isVolumeOn()) {
               Sound sound = Assets.alertSound;
               if (sound != null) {
                  sound.play();
               }
            }

            // The label and the saved value both hold the count after it was lowered.
            this.countLabel.setText(String.valueOf(this.screen.stunCount));
            this.screen.settings.getInstance().setStuns(this.screen.stunCount);
         }

         // This is evaluated even when the click spent nothing. At 0 the icon becomes btStunOff
         // and the label is cleared.
         if (this.screen.stunCount == 0) {
            SpriteDrawable drawable = new SpriteDrawable(new Sprite(Assets.getRegion("btStunOff")));
            this.icon.setDrawable(drawable);
            this.countLabel.setText("");
         }
      }

   }

   @Override
   public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
      super.exit(event, x, y, pointer, toActor);
      if (!this.screen.gameOver && !this.screen.paused) {
         // Stops the press pulse once the pointer leaves the button.
         this.screen.game.pulseGroup(this.screen.stunButton, false);
      }

   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      if (!this.screen.gameOver && !this.screen.paused) {
         this.screen.game.pulseGroup(this.screen.stunButton, true);
      }

      return super.touchDown(event, x, y, pointer, button);
   }
}
