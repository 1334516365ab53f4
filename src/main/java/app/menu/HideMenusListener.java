/*
 * Closes the shop's side menus. touchDown and exit pulse moreBrainsButton with sound. A click
 * hides moreBrainsButton, playButton and, when it exists, videoRewardImage. It then slides
 * itemShopGroup and moreBrainsGroup one camera width left over 0.3 seconds and clears the screen's
 * shown flag.
 */
package app.menu;

import app.game.ZombieSmasherGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class HideMenusListener extends ClickListener {
    public final ShopScreen screen;

    public HideMenusListener(ShopScreen shopScreen) {
        this.screen = shopScreen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.game.pulseGroupWithSound(this.screen.moreBrainsButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.screen.game.pulseGroupWithSound(this.screen.moreBrainsButton, false);
    }

    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.screen.moreBrainsButton.setVisible(false);
        this.screen.playButton.setVisible(false);
        // videoRewardImage is hidden only when it exists, since the shop screen may not have one.
        if (this.screen.videoRewardImage != null) {
            this.screen.videoRewardImage.setVisible(false);
        }
        // Each group gets its own MoveByAction because a scene2d action is bound to a single actor
        // at a time.
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setDuration(0.3f);
        moveByAction.setAmountX(-ZombieSmasherGame.cameraWidth);
        MoveByAction moveByAction2 = new MoveByAction();
        moveByAction2.setDuration(0.3f);
        moveByAction2.setAmountX(-ZombieSmasherGame.cameraWidth);
        this.screen.itemShopGroup.addAction(moveByAction);
        this.screen.moreBrainsGroup.addAction(moveByAction2);
        // shown is cleared as soon as the slide starts, not when it ends.
        this.screen.shown = false;
    }
}
