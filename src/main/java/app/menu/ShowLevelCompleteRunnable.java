package app.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.velveno.zombiesmasher.AndroidLauncher;
import app.game.ZombieSmasherGame;
import app.platform.GameStorage;
import app.screens.LevelCompleteDialog;

public final class ShowLevelCompleteRunnable implements Runnable {
    public final PlayScreen screen;

    @Override
    public void run() {
        // The dim background is raised first so the dialog's later toFront calls place the dialog
        // above it.
        this.screen.backgroundExitImage.setVisible(true);
        this.screen.backgroundExitImage.toFront();
        LevelCompleteDialog levelCompleteDialog = this.screen.levelCompleteDialog;
        levelCompleteDialog.game.saveData.getInstance();
        // The banner is shown only when the ads-free flag is off. The cast requires the platform
        // to be an AndroidLauncher.
        if (!GameStorage.isAdsFree()) {
            ((AndroidLauncher) levelCompleteDialog.screen.analytics).showBanner();
        }
        levelCompleteDialog.toFront();
        // slide the dialog to the centre of the camera
        levelCompleteDialog.addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth / 2.0f, ZombieSmasherGame.cameraHeight / 2.0f, Align.center, 0.5f, Interpolation.swingOut));
        levelCompleteDialog.toFront();
    }

    public ShowLevelCompleteRunnable(PlayScreen screen) {
        this.screen = screen;
    }
}
