/*
 * Moves the level-select pager one page forward. currentPage is raised up to 5, the arrows are
 * shown or hidden to match, and levelsContainer slides one camera width to the left over 0.3 s. It
 * mirrors DecreaseListener, so the two must agree on the page count of 6 (0 to 5).
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ZombieSmasherGame;

public final class IncreaseListener extends ClickListener {
   public final LevelSelectScreen level;

   public IncreaseListener(LevelSelectScreen screen) {
      this.level = screen;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      if (this.level.currentPage < 5) {
         ++this.level.currentPage;
      }

      // Any page above 0 has an earlier page, so the previous arrow reappears.
      if (this.level.currentPage > 0) {
         this.level.previousButton.setVisible(true);
      }

      // Page 5 is the last one, so the next arrow is hidden.
      if (this.level.currentPage == 5) {
         this.level.nextButton.setVisible(false);
      }

      MoveByAction action = new MoveByAction();
      action.setDuration(0.3F);
      // A negative X shift moves the row left to reveal the next page, one cameraWidth per page.
      action.setAmountX(-ZombieSmasherGame.cameraWidth);
      this.level.levelsContainer.addAction(action);
   }

   @Override
   public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
      super.exit(event, x, y, pointer, toActor);
      // Ends the press pulse started in touchDown.
      this.level.game.pulseImageWithSound(this.level.nextButton, false);
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.level.game.pulseImageWithSound(this.level.nextButton, true);
      return super.touchDown(event, x, y, pointer, button);
   }
}
