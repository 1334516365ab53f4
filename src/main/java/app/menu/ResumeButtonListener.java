package app.menu;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import androidx.appcompat.widget.r0_2;

import app.assets.Assets;

/**
 * A click pauses the game: it sets paused, shows the resume header icon and opens the pause menu.
 */
public final class ResumeButtonListener extends ClickListener {
   public final PlayScreen screen;

   public ResumeButtonListener(PlayScreen screen) {
      this.screen = screen;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      // Ignored when already paused or over, so a repeated click does not show the menu again.
      if (!this.screen.gameOver && !this.screen.paused) {
         if (r0_2.n(this.screen.game.saveData)) {
            Sound sound = Assets.clickSound;
            if (sound != null) {
               sound.play();
            }
         }

         this.screen.paused = true;
         SpriteDrawable drawable = new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderResume")));
         this.screen.pauseIcon.setDrawable(drawable);
         this.screen.pauseMenu.show();
      }

   }
}
