/*
 * Timer task that makes the shop screen's more-brains and play buttons visible, along with its
 * video-reward image when that field is not null.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;

public final class MenuOpenTask extends Timer.Task {
    public final ShopScreen menu;

    @Override
    public final void run() {
        menu.moreBrainsButton.setVisible(true);
        menu.playButton.setVisible(true);
        Actor videoReward = menu.videoRewardImage;
        if (videoReward != null) videoReward.setVisible(true);
    }

    public MenuOpenTask(ShopScreen menu) {
        super();
        this.menu = menu;
    }
}
