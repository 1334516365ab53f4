package app.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * A label sized by font size: at baseFontSize the font is drawn at scale 1. padding is the space
 * kept free on each side of the text.
 */
public class StyledLabel extends Label {

    public float baseFontSize = 40;
    public float padding = 10;

    public StyledLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    // Centred on (x, y); the x scale shrinks when the text would overrun width less the padding.
    public void place(int fontSize, float width, float x, float y, float padding) {
        this.padding = padding;
        float fontScale = fontSize / baseFontSize;
        setFontScale(fontScale);
        setAlignment(Align.center);
        float availableWidth = width - 2 * padding;
        if (getPrefWidth() > availableWidth) {
            setFontScaleX(availableWidth / getPrefWidth() * fontScale);
        }
        setSize(getPrefWidth(), getPrefHeight());
        setPosition(x, y, Align.center);
    }

    // Text wrapped inside the box from x to x + width (less the padding), centred on y.
    public void arrange(int fontSize, float width, float x, float y, int labelAlign, int lineAlign, float padding) {
        this.padding = padding;
        setFontScale(fontSize / baseFontSize);
        setWrap(true);
        setAlignment(labelAlign, lineAlign);
        setWidth(width - 2 * padding);
        setHeight(getPrefHeight());
        setPosition(x + padding, y, Align.left);
    }

    // Keeps x and size; only the vertical centre moves to y.
    public void placeAtY(float y) {
        setY(y, Align.center);
    }
}
