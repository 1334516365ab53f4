package app.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An animation with its own clock: each draw advances it by the frame time and draws the current
 * frame stretched to the given box.
 */
public class AnimatedSprite {
    public final Animation<TextureRegion> animation;
    public float stateTime;

    public AnimatedSprite(Animation<TextureRegion> animation) {
        this.animation = animation;
    }

    public void draw(Batch batch, float x, float y, float width, float height) {
        stateTime += Gdx.graphics.getDeltaTime();
        batch.draw(animation.getKeyFrame(stateTime), x, y, width, height);
    }
}
