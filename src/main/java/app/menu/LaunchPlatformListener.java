/*
 * Handles the shop's video reward image. touchDown and exit pulse the image with sound. A click
 * reads adsManager from the launcher and, if it is present, posts a ViewOrAdTask built with
 * argument 1.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velveno.zombiesmasher.AndroidLauncher;
import app.game.AdsManager;
import app.game.ViewOrAdTask;

public final class LaunchPlatformListener extends ClickListener {
    public final ShopScreen screen;

    public LaunchPlatformListener(ShopScreen shopScreen) {
        this.screen = shopScreen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.game.pulseImageWithSound(this.screen.videoRewardImage, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.screen.game.pulseImageWithSound(this.screen.videoRewardImage, false);
    }

    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // adsManager can be null, and then a click only plays the pulse.
        AdsManager adsManager = ((AndroidLauncher) this.screen.game.launcher).adsManager;
        if (adsManager != null) {
            // runOnUiThread moves the task off the libGDX render thread, where this click arrives,
            // onto Android's UI thread.
            adsManager.application.runOnUiThread(new ViewOrAdTask(adsManager, 1));
        }
    }
}
