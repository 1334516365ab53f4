/*
 * Handles the menu's high-score button. Pressing the button pulses it with sound, and leaving it
 * calls the pulse again with false. A completed click on Android opens the leaderboards through
 * the game's platform object. On Android the request is sent only when the client reports a
 * connection and a sign-in status of 1; otherwise a warning is logged and nothing opens.
 */
package app.menu;

import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.game.GpgsClient;
import app.game.SignInListener;
import app.game.SignOutListener;
import app.platform.GameStorage;

public final class LeaderboardsListener extends ClickListener {

    public final MenuScreen owner;

    public LeaderboardsListener(MenuScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            owner.saveData.getInstance();
            GameStorage.getGameMode();
        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // The platform object is cast without a check, so on Android it must be a GpgsClient
            // or this click throws ClassCastException.
            final GpgsClient gpgsClient = (GpgsClient) owner.game.platform;
            if (!gpgsClient.isConnected()) {
                Log.w("GPGSImpl", "showAllLeaderboards() called, but was not signed in!");
            } else if (gpgsClient.signInStatus != 1) {
                Log.w("GPGSImpl", "showAllLeaderboards() called, but signInStatus != 1");
            } else {
                // The client is passed to SignOutListener, which handles success of the intent
                // request, and to SignInListener, which handles its failure.
                gpgsClient.leaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(new SignOutListener(gpgsClient)).addOnFailureListener(new SignInListener(gpgsClient));
            }
        }
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        owner.game.pulseGroupWithSound(owner.highScoreButton, false);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.game.pulseGroupWithSound(owner.highScoreButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }
}
