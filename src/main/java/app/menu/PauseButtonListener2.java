package app.menu;

import app.assets.Assets;
import app.platform.GameStorage;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Pause button of the timed mode. pauseStartTime records when the pause began, so PauseDialog's
 * resume can move roundStartTime on by the paused time.
 */
public final class PauseButtonListener2 extends ClickListener {

    public final PlayScreen3 owner;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        if (owner.gameOver || owner.paused) return;

        if (GameStorage.isVolumeOn()) {
            if (Assets.clickSound != null) Assets.clickSound.play();
        }

        owner.paused = true;
        owner.pauseStartTime = TimeUtils.millis();

        owner.pauseButton.setDrawable(new SpriteDrawable(new Sprite(Assets.getRegion("btHeaderResume"))));

        owner.pauseMenu.show();
    }

    public PauseButtonListener2(PlayScreen3 owner) {
        super();
        this.owner = owner;
    }
}
