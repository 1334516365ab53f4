/*
 * Moves the level-select pager one page back. currentPage is lowered toward 0, the next and
 * previous arrows are shown or hidden to match, and levelsContainer slides one camera width to the
 * right over 0.3 s. IncreaseListener does the reverse, and between them pages run from 0 to 5.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ZombieSmasherGame;

public final class DecreaseListener extends ClickListener {
   public final LevelSelectScreen level;

   public DecreaseListener(LevelSelectScreen screen) {
      this.level = screen;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      if (this.level.currentPage > 0) {
         --this.level.currentPage;
      }

      // Any page below 5 has a later page, so the next arrow is made visible again.
      if (this.level.currentPage < 5) {
         this.level.nextButton.setVisible(true);
      }

      // Page 0 has no earlier page, so the previous arrow is hidden.
      if (this.level.currentPage == 0) {
         this.level.previousButton.setVisible(false);
      }

      MoveByAction action = new MoveByAction();
      action.setDuration(0.3F);
      // A positive X shift moves the row right, which brings the earlier page into view. Each page
      // is one cameraWidth wide.
      action.setAmountX(ZombieSmasherGame.cameraWidth);
      this.level.levelsContainer.addAction(action);
   }

   @Override
   public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
      super.exit(event, x, y, pointer, toActor);
      // Ends the press pulse started in touchDown.
      this.level.game.pulseImageWithSound(this.level.previousButton, false);
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.level.game.pulseImageWithSound(this.level.previousButton, true);
      return super.touchDown(event, x, y, pointer, button);
   }
}
