/*
 * Listener for one level button on the level-select screen. It opens the shop for that level if
 * the level is unlocked, and it enlarges and pulses the button while it is pressed. The button it
 * belongs to is fixed when it is built.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ZombieSmasherGame;

public final class LevelButtonListener extends ClickListener {
   public final int index;
   public final LevelSelectScreen level;

   public LevelButtonListener(LevelSelectScreen screen) {
      this.level = screen;
      // index is taken from the screen's lastLevelIndex at construction, so the screen must set
      // lastLevelIndex before creating each button's listener. index is zero-based.
      this.index = screen.lastLevelIndex;
   }

   @Override
   public void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      Gdx.app.log("DB", "index = " + this.index);
      // The level number is index + 1. For example, index 2 is level 3 and opens only when
      // unlockedLevels is at least 3.
      if (this.index + 1 <= this.level.unlockedLevels) {
         ZombieSmasherGame game = this.level.game;
         game.setScreen(new ShopScreen(game, this.index + 1, 1));
      }

   }

   @Override
   public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
      super.exit(event, x, y, pointer, toActor);
      this.level.game.pulseGroupWithSound(this.level.levelButtons[this.index], false);
      this.level.levelButtons[this.index].setScale(1.0F);
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.level.game.pulseGroupWithSound(this.level.levelButtons[this.index], true);
      // The button grows to 1.1 on press and is set back to 1.0 in exit.
      this.level.levelButtons[this.index].setScale(1.1F);
      return super.touchDown(event, x, y, pointer, button);
   }
}
