/*
 * Pauses PlayScreen when its pause button is clicked. It plays the click sound if volume is on,
 * sets paused, swaps the button image to btHeaderResume and shows pauseDialog.
 */
package app.menu;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;


import app.assets.Assets;
import app.platform.GameStorage;

public final class LevelPauseListener extends ClickListener {
   public final PlayScreen screen;

   public LevelPauseListener(PlayScreen screen) {
      this.screen = screen;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      // The check stops a second click from reopening the dialog, and it blocks pausing after the
      // level has ended.
      if (!this.screen.levelEnded && !this.screen.paused) {
         if (GameStorage.isVolumeOn()) {
            Sound sound = Assets.clickSound;
            if (sound != null) {
               sound.play();
            }
         }

         // With paused set, the other play listeners that check this flag, such as the bomb
         // button, ignore input.
         this.screen.paused = true;
         SpriteDrawable drawable = new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderResume")));
         this.screen.pauseButton.setDrawable(drawable);
         this.screen.pauseDialog.show();
      }

   }
}
