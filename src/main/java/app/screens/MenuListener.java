/*
 * Handles the level-complete menu button: touchDown and exit pulse dialog.menuButton with sound. A
 * click sets ZombieSmasherGame.pendingAction to 3. It then either asks the launcher for an
 * interstitial or, for ad-free players, schedules MenuNavigateTask on the dialog after 0.5
 * seconds. MenuNavigateTask reads level and game from this listener to pick the next screen.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.velveno.zombiesmasher.AndroidLauncher;

import app.game.ZombieSmasherGame;
import app.platform.GameStorage;

public final class MenuListener extends ClickListener {

    public final LevelCompleteDialog dialog;
    public final ZombieSmasherGame game;
    public final int level;

    public MenuListener(LevelCompleteDialog dialog, ZombieSmasherGame game, int level) {
        this.dialog = dialog;
        this.game = game;
        this.level = level;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        game.pulseImageWithSound(dialog.menuButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // In the ad path nothing here changes the screen: pendingAction is left at 3 and
        // showInterstitial is called, which needs game.launcher to be an AndroidLauncher.
        super.clicked(event, x, y);
        // record the pending action, then show an interstitial or navigate
        ZombieSmasherGame.pendingAction = 3;
        game.saveData.getInstance();
        // Ad-free players skip the interstitial.
        if (!GameStorage.isAdsFree()) {
            ((AndroidLauncher) game.launcher).showInterstitial();
        } else {
            // navigate after a short delay
            SequenceAction action = Actions.sequence(Actions.delay(0.5f), Actions.run(new MenuNavigateTask(this)));
            // The delayed run is attached to the dialog, so it fires only while the dialog is
            // acted on its stage.
            dialog.addAction(action);
        }
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        game.pulseImageWithSound(dialog.menuButton, false);
    }
}
