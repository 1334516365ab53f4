package app.levels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * A background image stretched to the badge size, with a label centred on it. The label's
 * horizontal scale shrinks when the text would overrun the image.
 */
public final class TextBadge extends Group {
    public TextBadge(float width, float height, Image image, StyledLabel label, int size) {
        setWidth(width);
        setHeight(height);

        // A centred origin makes scale and rotation actions pivot about the middle.
        setOrigin(width / 2F, height / 2F);

        image.setWidth(getWidth());
        image.setHeight(getHeight());
        image.setPosition(getWidth() / 2F, getHeight() / 2F, Align.center);

        // The label ignores touches so they reach the image and the group.
        label.setTouchable(Touchable.disabled);
        // For size 30 and baseFontSize 40 this gives 0.75.
        float fontScale = (float) size / label.baseFontSize;
        label.setFontScaleY(fontScale);
        label.setPosition(image.getX(Align.center), image.getY(Align.center), Align.center);
        label.setOrigin(Align.center);
        label.setAlignment(Align.center);

        // Xử lý thu nhỏ chiều ngang nếu văn bản quá dài
        float labelScaledWidth = label.getWidth() * fontScale;
        float imageWidth = image.getWidth();
        float totalHorizontalPadding = 2 * label.padding; // Padding cần chừa ra ở 2 bên
        float availableTextWidth = imageWidth - totalHorizontalPadding;

        // Example: a label 200 wide at scale 0.75 measures 150. An image 140 wide with padding 10
        // leaves 120, so the x scale becomes 120 / 150 * 0.75 = 0.6 and the text spans exactly
        // 120. Padding of half the image width or more gives a factor of zero or below.
        if (labelScaledWidth > availableTextWidth) {
            // Tính toán tỷ lệ co lại để vừa với chiều rộng khả dụng
            float shrinkFactor =  (availableTextWidth / labelScaledWidth) * fontScale;
            label.setFontScaleX(shrinkFactor);
        } else {
            label.setFontScaleX(fontScale);
        }
        addActor(image);
        addActor(label);
    }


    /**
     * Here padding is the space kept free on each side, in place of label.padding.
     */
    public TextBadge(float width, float height, Image image, StyledLabel label, int size, float padding) {
        setWidth(width);
        setHeight(height);

        setOrigin(width / 2F, height / 2F);

        image.setWidth(getWidth());
        image.setHeight(getHeight());
        image.setPosition(getWidth() / 2F, getHeight() / 2F, Align.center);

        label.setTouchable(Touchable.disabled);
        float fontScale = (float) size / label.baseFontSize;
        label.setFontScaleY(fontScale);
        label.setPosition(image.getX(Align.center), image.getY(Align.center), Align.center);
        label.setOrigin(Align.center);
        label.setAlignment(Align.center);

        // Xử lý thu nhỏ chiều ngang nếu văn bản quá dài
        float labelScaledWidth = label.getWidth() * fontScale;
        float imageWidth = image.getWidth();
        float totalHorizontalPadding = 2 * padding; // Padding cần chừa ra ở 2 bên
        float availableTextWidth = imageWidth - totalHorizontalPadding;

        if (labelScaledWidth > availableTextWidth) {
            // Tính toán tỷ lệ co lại để vừa với chiều rộng khả dụng
            float shrinkFactor =  (availableTextWidth / labelScaledWidth) * fontScale;
            label.setFontScaleX(shrinkFactor);
        } else {
            label.setFontScaleX(fontScale);
        }


        addActor(image);
        addActor(label);
    }

    public TextBadge(float width, float height, Image image, StyledLabel label) {
        setWidth(width);
        setHeight(height);

        setOrigin(width / 2F, height / 2F);

        image.setWidth(getWidth());
        image.setHeight(getHeight());
        image.setPosition(getWidth() / 2F, getHeight() / 2F, Align.center);


        // This variant neither scales nor shrinks the label; arrange sets it up instead.
        label.arrange(
                40,
                115.0F,
                3,
                height / 2F,
                Align.left, Align.left, 10
        );

        addActor(image);
        addActor(label);
    }
}
