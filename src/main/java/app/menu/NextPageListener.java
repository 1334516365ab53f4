/*
 * Moves the help screen one page forward. pageIndex runs from 0 to 5, and a click raises it,
 * updates which arrow buttons are visible, and slides the pages group one camera width left over
 * 0.3 seconds. touchDown and exit pulse the next button with sound.
 */
package app.menu;

import app.game.ZombieSmasherGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class NextPageListener extends ClickListener {
    public final HelpScreen screen;

    public NextPageListener(HelpScreen helpScreen) {
        this.screen = helpScreen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.game.pulseImageWithSound(this.screen.nextButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.screen.game.pulseImageWithSound(this.screen.nextButton, false);
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The index stops at 5; for example, a click on page 4 gives 5, shows previous and hides
        // next.
        if (this.screen.pageIndex < 5) {
            this.screen.pageIndex++;
        }
        // previous is shown whenever the index is above 0 after the step, so it reappears as soon
        // as page 0 is left.
        if (this.screen.pageIndex > 0) {
            this.screen.previousButton.setVisible(true);
        }
        if (this.screen.pageIndex == 5) {
            this.screen.nextButton.setVisible(false);
        }
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setDuration(0.3f);
        moveByAction.setAmountX(-ZombieSmasherGame.cameraWidth);
        this.screen.pages.addAction(moveByAction);
    }
}
