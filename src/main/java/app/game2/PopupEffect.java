/*
 * Three kinds of overlay image, one per constructor. Kind 1 is a score popup that rises and
 * disappears. Kind 2 is a still shadow sized by a size code, and kind 0 is a final-wave banner at
 * screen center that grows and disappears. Kinds 0 and 1 remove themselves through their actions;
 * kind 2 has no actions and stays until its owner removes it, as BoyZombie does when a zombie
 * starts dying.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;

import app.assets.Assets;
import app.game.ZombieSmasherGame;

public final class PopupEffect extends Actor {

    public TextureRegion region;

    public final int kind;

    public PopupEffect(ZombieSmasherGame game, float x, float y, String value) { //+5, +10, +100
        kind = 1;
        // Only the strings +5, +10 and +100 pick a region.
        if (value.equals("+5"))
            region = new TextureRegion(Assets.getRegion("add5"));
        else if (value.equals("+10"))
            region = new TextureRegion(Assets.getRegion("add10"));
        else if (value.equals("+100"))
            region = new TextureRegion(Assets.getRegion("add100"));

        float width = 85 * game.uiScale;
        float height = 60 * game.uiScale;

        this.setWidth(width);
        this.setHeight(height);
        this.setTouchable(Touchable.disabled);
        // Placed by its lower-left corner 50 above y, then lifted 75 more over 0.5 s, so it ends
        // 125 above y before removal.
        this.setPosition(x, y + 50);
        addAction(
                Actions.sequence(
                        Actions.moveTo(getX(), getY() + 75, 0.5f),
                        Actions.removeActor()
                )
        );
    }

    public PopupEffect(ZombieSmasherGame game, int size, float x, float y) {
        this.kind = 2;

        region = new TextureRegion(Assets.getRegion("shadow"));
        float width;
        float height;
        // Sizes 1 and 2 share the small shadow; every other value, zero or negative included,
        // takes the 250 by 85 one.
        if (size == 1 || size == 2) {
            width = 150;
            height = 50;
        } else {
            width= 250;
            height = 85;
        }
        this.setWidth(width * game.uiScale);
        this.setHeight(height * game.uiScale);
        this.setTouchable(Touchable.disabled);
        // Anchored by its bottom center, so it lines up under the point the caller passes, such as
        // BoyZombie's bottom center.
        this.setPosition(x, y, Align.bottom);
    }

    public PopupEffect(ZombieSmasherGame game) {
        this.kind = 0;

        // The banner region is chosen by appending the current language to its name.
        region = new TextureRegion(Assets.getRegion("finalWave-" + ZombieSmasherGame.language));

        this.setWidth(280 * game.uiScale);
        this.setHeight(70 * game.uiScale);
        this.setTouchable(Touchable.disabled);
        this.setPosition(ZombieSmasherGame.cameraWidth / 2, ZombieSmasherGame.cameraHeight / 2, Align.center);
        setOrigin(Align.center);

        ScaleToAction scaleToAction = new ScaleToAction();
        // Scales about the center from 1 to 1.7 over 1 s: at uiScale 1 the 280 by 70 banner ends
        // at 476 by 119.
        scaleToAction.setScale(1.7f);
        scaleToAction.setDuration(1.0f);
        addAction(
                Actions.sequence(
                        scaleToAction,
                        Actions.removeActor()
                )
        );
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (kind) {
            case 0:
                // Only kind 0 is drawn with origin and scale, so only the banner shows its growth.
                batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
                break;
            case 1:
                batch.draw(region, getX(), getY(), getWidth(), getHeight());
                break;
            default:
                batch.draw(region, getX(), getY(), getWidth(), getHeight());
                break;
        }
    }
}
