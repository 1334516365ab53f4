/*
 * Fills in the level-complete dialog when the timer fires: it reads the screen's score and star
 * count, shows the score and the star gain, saves an improved star count per level, then queues a
 * timed sequence on the dialog that reveals each star and finally shows the buttons. The screen's
 * fields are read only at run time, not when the task is created.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import app.game.ZombieSmasherGame;
import app.platform.GameStorage;
import app.screens.OneStarButtonsTask;
import app.screens.ThreeStarButtonsTask;
import app.screens.ThreeStarSecondRevealTask;
import app.screens.LevelCompleteDialog;
import app.screens.ThreeStarFirstRevealTask;
import app.screens.OneStarFirstRevealTask;
import app.screens.TwoStarFirstRevealTask;
import app.screens.TwoStarSecondRevealTask;
import app.screens.TwoStarButtonsTask;
import app.screens.ThreeStarThirdRevealTask;

public final class StarRevealTask extends Timer.Task {
    public final PlayScreen screen;

    @Override
    public void run() {
        LevelCompleteDialog dialog = this.screen.levelCompleteDialog;
        int score = this.screen.score;
        int stars = this.screen.stars;
        Gdx.app.log("LevelCompleteGroup", "score = " + score + "  _  star = " + stars);
        dialog.scoreLabel.setText(String.valueOf(score));
        ZombieSmasherGame game = dialog.game;
        game.saveData.getInstance();
        Preferences prefs = GameStorage.prefs;
        int level = dialog.level;
        // The per-level key is "bonusLevel" plus the level number, and a level never saved reads
        // as 0.
        int savedStars = prefs.getInteger("bonusLevel" + level, 0);
        Label starsLabel = dialog.highScoreLabel;
        // A run no better than the saved stars shows 0 and saves nothing, so replaying adds no
        // stars. A better run saves its stars and adds only the gain to the total, which it shows.
        if (stars <= savedStars) {
            starsLabel.setText("0");
        } else {
            // With 1 star saved and 3 earned, the label shows "2", the level is saved as 3 and the
            // total grows by 2.
            starsLabel.setText(String.valueOf(stars - savedStars));
            GameStorage storage = game.saveData;
            storage.getInstance();
            GameStorage.prefs.putInteger("bonusLevel" + level, stars);
            // The new level value is flushed before the total is updated.
            GameStorage.flushPreferences();
            storage.getInstance();
            GameStorage.addStars(stars - savedStars);
        }
        // animation of the 1st star
        ScaleToAction s1 = new ScaleToAction();
        s1.setScale(7.0f);
        s1.setDuration(0.5f);
        s1.setInterpolation(Interpolation.swingOut);
        // animation of the 2nd star
        ScaleToAction s2 = new ScaleToAction();
        s2.setScale(9.0f);
        s2.setDuration(0.5f);
        s2.setInterpolation(Interpolation.swingOut);

        // Each star grows to its own target scale (7, 9, then 8), and each action object goes to a
        // single reveal task.
        ScaleToAction s3 = new ScaleToAction();
        s3.setScale(8.0f);
        s3.setDuration(0.5f);
        s3.setInterpolation(Interpolation.swingOut);

        if (stars == 1) {
            // Each 0.5 s delay matches the 0.5 s scale duration, so one star finishes growing
            // before the next starts.
            dialog.addAction(Actions.sequence(Actions.run(new OneStarFirstRevealTask(dialog, s1)), Actions.delay(0.5f), Actions.run(new OneStarButtonsTask(dialog))));
        } else if (stars == 2) {
            dialog.addAction(Actions.sequence(Actions.run(new TwoStarFirstRevealTask(dialog, s1)), Actions.delay(0.5f), Actions.run(new TwoStarSecondRevealTask(dialog, s2)), Actions.delay(0.5f), Actions.run(new TwoStarButtonsTask(dialog))));
        } else {
            dialog.addAction(Actions.sequence(Actions.run(new ThreeStarFirstRevealTask(dialog, s1)), Actions.delay(0.5f), Actions.run(new ThreeStarSecondRevealTask(dialog, s2)), Actions.delay(0.5f), Actions.run(new ThreeStarThirdRevealTask(dialog, s3)), Actions.delay(0.5f), Actions.run(new ThreeStarButtonsTask(dialog))));
        }
    }

    public StarRevealTask(PlayScreen screen) {
        this.screen = screen;
    }
}
