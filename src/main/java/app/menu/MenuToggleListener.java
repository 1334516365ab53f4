/*
 * Handles the shop screen's toggle button. The first click slides the item-shop and more-brains
 * groups right by one camera width over 0.3 s, sets shown, and schedules MenuOpenTask for 0.5 s
 * later. Each later click replaces the screen with a level or mode selection screen. Press and
 * exit call the game's pulseImageWithSound on the back image with true and false.
 */
package app.menu;

import app.game.ZombieSmasherGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

public final class MenuToggleListener extends ClickListener {
    public final ShopScreen menu;

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Once shown is set below, every later click leaves the shop instead of sliding it again.
        if (menu.shown) {
            // Mode 1 leads to LevelSelectScreen; every other value leads to ModeSelectScreen.
            if (menu.mode == 1) {
                menu.game.setScreen(new LevelSelectScreen(menu.game));
            } else {
                menu.game.setScreen(new ModeSelectScreen(menu.game));
            }
        } else {
            // Each group gets its own MoveByAction, because a libGDX action is bound to the single
            // actor it is added to.
            MoveByAction moveByAction2 = new MoveByAction();
            moveByAction2.setDuration(0.3f);
            moveByAction2.setAmountX(ZombieSmasherGame.cameraWidth);
            MoveByAction moveByAction3 = new MoveByAction();
            moveByAction3.setDuration(0.3f);
            moveByAction3.setAmountX(ZombieSmasherGame.cameraWidth);
            menu.itemShopGroup.addAction(moveByAction2);
            menu.moreBrainsGroup.addAction(moveByAction3);
            menu.shown = true;
            // Reveal the shop buttons once the slide-in has finished
            Timer.schedule(new MenuOpenTask(menu), 0.5f);
        }
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        menu.game.pulseImageWithSound(menu.backImage, false);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        menu.game.pulseImageWithSound(menu.backImage, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    public MenuToggleListener(ShopScreen shopScreen) {
        this.menu = shopScreen;
    }
}
