package app.menu;

import app.game.ZombieSmasherGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shop button that slides the item and brains groups off screen to the left and hides the shop's
 * own buttons.
 */
public final class HideMenusListener extends ClickListener {
    public final ShopScreen screen;

    public HideMenusListener(ShopScreen shopScreen) {
        this.screen = shopScreen;
    }

    public final boolean touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        this.screen.game.pulseGroupWithSound(this.screen.moreBrainsButton, true);
        return super.touchDown(inputEvent, f, f2, i, i2);
    }

    public final void exit(InputEvent inputEvent, float f, float f2, int i, Actor actor) {
        super.exit(inputEvent, f, f2, i, actor);
        this.screen.game.pulseGroupWithSound(this.screen.moreBrainsButton, false);
    }

    public final void clicked(InputEvent inputEvent, float f, float f2) {
        super.clicked(inputEvent, f, f2);
        this.screen.moreBrainsButton.setVisible(false);
        this.screen.playButton.setVisible(false);
        // videoRewardImage can be null, so it is hidden only when it exists.
        if (this.screen.videoRewardImage != null) {
            this.screen.videoRewardImage.setVisible(false);
        }
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setDuration(0.3f);
        moveByAction.setAmountX(-ZombieSmasherGame.cameraWidth);
        // Each group needs its own MoveByAction, because one action instance cannot run on two
        // actors.
        MoveByAction moveByAction2 = new MoveByAction();
        moveByAction2.setDuration(0.3f);
        moveByAction2.setAmountX(-ZombieSmasherGame.cameraWidth);
        this.screen.itemShopGroup.addAction(moveByAction);
        this.screen.moreBrainsGroup.addAction(moveByAction2);
        // Marks the slid-out state for the shop to read.
        this.screen.shown = false;
    }
}
