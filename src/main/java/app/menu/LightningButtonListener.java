/*
 * Handles the lightning power-up button on PlayScreen3. A click during an active, unpaused game
 * spends one charge, adds a LightningEffect actor to the stage, plays the combo sound and saves
 * the new count. The charge is spent only when lightningShown is false, and this listener only
 * reads that flag. Press and exit events pulse lightningButton while the game is running.
 */
package app.menu;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;


import app.assets.Assets;
import app.platform.GameStorage;
import app.game2.LightningEffect;

public final class LightningButtonListener extends ClickListener {
   public final Label countLabel;
   public final PlayScreen3 screen;
   public final Image icon;

   public LightningButtonListener(PlayScreen3 screen, Label countLabel, Image icon) {
      this.screen = screen;
      this.countLabel = countLabel;
      this.icon = icon;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      if (!this.screen.gameOver && !this.screen.paused) {
         // While lightningShown is true, a click spends nothing and creates no effect.
         if (this.screen.lightningCount > 0 && !this.screen.lightningShown) {
            --this.screen.lightningCount;
            if (!this.screen.lightningShown) {
               // The effect gets the game and this screen, and it is stored on the screen in
               // lightningEffect.
               this.screen.lightningEffect = new LightningEffect(this.screen.game, this.screen);
               this.screen.lightningEffect.setZIndex(3);
               this.screen.stage.addActor(this.screen.lightningEffect);
               if (GameStorage.isVolumeOn()) {
                  Sound sound = Assets.comboSound;
                  if (sound != null) {
                     sound.play();
                  }
               }
            }

            // The label is updated only when a charge was actually spent.
            this.countLabel.setText(String.valueOf(this.screen.lightningCount));
            // Persists the remaining charges as lights.
            this.screen.settings.getInstance().setLights(this.screen.lightningCount);
         }

         // This also runs when no charge was spent. Reaching 0 greys the icon to btLightningOff
         // and clears the label.
         if (this.screen.lightningCount == 0) {
            SpriteDrawable drawable = new SpriteDrawable(new Sprite(Assets.getRegion("btLightningOff")));
            this.icon.setDrawable(drawable);
            this.countLabel.setText("");
         }
      }

   }

   @Override
   public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
      super.exit(event, x, y, pointer, toActor);
      if (!this.screen.gameOver && !this.screen.paused) {
         // Stops the pulse begun in touchDown.
         this.screen.game.pulseGroup(this.screen.lightningButton, false);
      }

   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      if (!this.screen.gameOver && !this.screen.paused) {
         this.screen.game.pulseGroup(this.screen.lightningButton, true);
      }

      return super.touchDown(event, x, y, pointer, button);
   }
}
