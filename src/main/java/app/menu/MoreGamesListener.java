/*
 * Handles the more-games button. Pressing and leaving pulse the button, and a click asks Android,
 * through the launcher activity, to view a market search URI for a publisher.
 */
package app.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velveno.zombiesmasher.AndroidLauncher;

public final class MoreGamesListener extends ClickListener {

    public final MenuScreen owner;

    public MoreGamesListener(MenuScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The owner's launcher is cast to AndroidLauncher without a check, so this listener only
        // works when the launcher is that activity.
        final AndroidLauncher androidLauncher = (AndroidLauncher) owner.launcher;
        // If no installed app handles the market scheme, ActivityNotFoundException is swallowed
        // and the click does nothing.
        try {
            androidLauncher.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Sample Publisher")));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        owner.game.pulseGroupWithSound(owner.moreGameButton, false);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.game.pulseGroupWithSound(owner.moreGameButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
