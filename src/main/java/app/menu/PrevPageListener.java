/*
 * Moves the help screen one page back. A click lowers pageIndex toward 0, updates which arrow
 * buttons are visible, and slides the pages group one camera width right over 0.3 seconds.
 * touchDown and exit pulse the previous button with sound.
 */
package app.menu;

import app.game.ZombieSmasherGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PrevPageListener extends ClickListener {
    public final HelpScreen screen;

    public PrevPageListener(HelpScreen helpScreen) {
        this.screen = helpScreen;
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.screen.game.pulseImageWithSound(this.screen.previousButton, true);
        return super.touchDown(event, x, y, pointer, button);
    }

    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        this.screen.game.pulseImageWithSound(this.screen.previousButton, false);
    }

    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The index stops at 0; for example, a click on page 1 gives 0, shows next and hides
        // previous.
        if (this.screen.pageIndex > 0) {
            this.screen.pageIndex--;
        }
        if (this.screen.pageIndex < 5) {
            this.screen.nextButton.setVisible(true);
        }
        if (this.screen.pageIndex == 0) {
            this.screen.previousButton.setVisible(false);
        }
        // The slide goes right by one camera width, which undoes one leftward step made by the
        // next-page listener.
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setDuration(0.3f);
        moveByAction.setAmountX(ZombieSmasherGame.cameraWidth);
        this.screen.pages.addAction(moveByAction);
    }
}
