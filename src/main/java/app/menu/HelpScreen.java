/*
 * Builds a six-page help screen. A background image sits behind a strip of six 590 x 740 page
 * groups, each centred one camera width to the right of the one before, all held in the pages
 * group. Fixed next, previous, back and start controls sit on top, with black inset bars when
 * topInset is non-zero. Each page holds a centred picture, a title badge with text 28, and body
 * labels placed through StyledLabel.place or arrange. NextPageListener, PrevPageListener,
 * ToModeSelectListener and ToMainMenuListener each receive this screen, and show() makes its stage
 * the input processor.
 */
package app.menu;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import androidx.appcompat.widget.UiText;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public final class HelpScreen extends BaseScreen {
    /**
     * Starts at 0, matching the first page, for which the constructor shows only the next arrow.
     */
    public int pageIndex = 0;
    public Image backButton;
    public Image bottomSafeBar;
    public final ZombieSmasherGame game;
    public Image nextButton;
    /**
     * Parent of all six pages. Child n (from 0) is centred at n camera widths plus half a camera
     * width, so offsetting this group left by n camera widths puts page n at the screen centre.
     */
    public Group pages;
    public Image previousButton;
    public TextBadge startButton;
    /**
     * Full-camera group holding the two inset bars; it and both bars stay null when topInset is 0.
     */
    public Group safeArea;
    public Image topSafeBar;

    /**
     * Puts the origin at the centre, using the current size, so scaling pivots there.
     * Call it only after the image's size is final.
     */
    public static void centerOrigin(Image image) {
        image.setWidth(image.getWidth());
        image.setHeight(image.getHeight());
        image.setOrigin(Align.center);
    }

    /**
     * Every page is a fixed 590 x 740 box. Its origin is set at the centre before scaling, so
     * uiScale grows it about the point (centerX, centerY) given as its centre.
     */
    public final void layoutPage(Group group, float centerX, float centerY) {
        // The size must be set before the origin and position, because setOrigin reads
        // getWidth/getHeight and Align.center offsets by half the size. With a centre of (cx, cy),
        // the lower-left corner lands at (cx - 295, cy - 370).
        group.setWidth(590.0f);
        group.setHeight(740.0f);
        group.setOrigin(group.getWidth() / 2.0f, group.getHeight() / 2.0f);
        group.setPosition(centerX, centerY, Align.center);
        // Scaling pivots on the centre origin set above, so the centre does not move; a uiScale of
        // 1.2 draws the page 708 x 888 about the same point.
        group.setScale(this.game.uiScale);
    }

    /**
     * Does nothing; the stage keeps input until some other code sets a new processor.
     */
    @Override // com.badlogic.gdx.Screen
    public final void hide() {
    }

    public HelpScreen(ZombieSmasherGame zombieSmasherGame) {
        this.game = zombieSmasherGame;
        Image image = new Image(Assets.getTexture("images/background.png"));
        // With cameraHeight 1280, topInset 40 and bottomInset 30, the image covers y 30 to 1240.
        image.setBounds(0.0f, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        image.setZIndex(0);
        // Added first and taking no touches, the background draws beneath everything added later
        // and never consumes a tap.
        image.setTouchable(Touchable.disabled);
        this.stage.addActor(image);
        this.pages = new Group();
        Group group = new Group();
        // Every page centre uses half the camera height; only the first page starts on screen, and
        // the other five lie to its right.
        layoutPage(group, ZombieSmasherGame.cameraWidth / 2.0f, ZombieSmasherGame.cameraHeight / 2.0f);
        Group group2 = new Group();
        layoutPage(group2, (ZombieSmasherGame.cameraWidth / 2.0f) + ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight / 2.0f);
        Group group3 = new Group();
        layoutPage(group3, (ZombieSmasherGame.cameraWidth * 2.0f) + (ZombieSmasherGame.cameraWidth / 2.0f), ZombieSmasherGame.cameraHeight / 2.0f);
        Group group4 = new Group();
        layoutPage(group4, (ZombieSmasherGame.cameraWidth * 3.0f) + (ZombieSmasherGame.cameraWidth / 2.0f), ZombieSmasherGame.cameraHeight / 2.0f);
        Group group5 = new Group();
        layoutPage(group5, (ZombieSmasherGame.cameraWidth * 4.0f) + (ZombieSmasherGame.cameraWidth / 2.0f), ZombieSmasherGame.cameraHeight / 2.0f);
        Group group6 = new Group();
        layoutPage(group6, (ZombieSmasherGame.cameraWidth * 5.0f) + (ZombieSmasherGame.cameraWidth / 2.0f), ZombieSmasherGame.cameraHeight / 2.0f);
        // The content below is positioned in each group's local 590 x 740 space, so the same
        // coordinates work wherever the group sits in the strip.
        this.pages.addActor(group);
        this.pages.addActor(group2);
        this.pages.addActor(group3);
        this.pages.addActor(group4);
        this.pages.addActor(group5);
        this.pages.addActor(group6);
        Image image2 = new Image(Assets.getTexture("images/help1Bg.png"));
        // The Image takes its size from the texture when built, so centring the origin here uses
        // the picture's own size.
        centerOrigin(image2);
        // The picture is centred at (295, 370), the middle of the page.
        image2.setPosition(group.getWidth() / 2.0f, group.getHeight() / 2.0f, Align.center);
        // The same 450 x 100 title badge with text 28 is built afresh for each of the six pages,
        // since one actor can have only one parent.
        TextBadge textBadge = new TextBadge(450.0f, 100.0f, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(28), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        // The badge's top edge sits on the page's top edge (y 740). The badge
        // takes no touches.
        textBadge.setPosition(group.getWidth() / 2.0f, group.getHeight(), Align.top);
        textBadge.setTouchable(Touchable.disabled);
        StyledLabel styledLabel = new StyledLabel(UiText.get(29), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // place gets the page width, a centre x of 295, and a y of 0.77 x 740 = 569.8.
        styledLabel.place(55, group.getWidth(), group.getWidth() / 2.0f, group.getHeight() * 0.77f, 30.0f);
        StyledLabel styledLabel2 = new StyledLabel(UiText.get(30), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // A y of 0.25 x 740 = 185 sets this label low on the first page.
        styledLabel2.place(50, group.getWidth(), group.getWidth() / 2.0f, group.getHeight() * 0.25f, 20.0f);
        group.addActor(image2);
        group.addActor(textBadge);
        group.addActor(styledLabel);
        group.addActor(styledLabel2);
        Image image3 = new Image(Assets.getTexture("images/help2Bg.png"));
        centerOrigin(image3);
        image3.setPosition(group2.getWidth() / 2.0f, group2.getHeight() / 2.0f, Align.center);
        TextBadge textBadge2 = new TextBadge(450.0f, 100.0f, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(28), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        textBadge2.setPosition(group2.getWidth() / 2.0f, group2.getHeight(), Align.top);
        textBadge2.setTouchable(Touchable.disabled);
        StyledLabel styledLabel3 = new StyledLabel(UiText.get(31), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // Page two's labels get y values of 444 and, below, 111 (0.6 and 0.15 of 740).
        styledLabel3.place(45, group2.getWidth(), group2.getWidth() / 2.0f, group2.getHeight() * 0.6f, 20.0f);
        StyledLabel styledLabel4 = new StyledLabel(UiText.get(32), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        styledLabel4.place(45, group2.getWidth(), group2.getWidth() / 2.0f, group2.getHeight() * 0.15f, 20.0f);
        group2.addActor(image3);
        group2.addActor(textBadge2);
        group2.addActor(styledLabel3);
        group2.addActor(styledLabel4);
        Image image4 = new Image(Assets.getTexture("images/help3Bg.png"));
        centerOrigin(image4);
        image4.setPosition(group3.getWidth() / 2.0f, group3.getHeight() / 2.0f, Align.center);
        TextBadge textBadge3 = new TextBadge(450.0f, 100.0f, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(28), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        textBadge3.setPosition(group3.getWidth() / 2.0f, group3.getHeight(), Align.top);
        textBadge3.setTouchable(Touchable.disabled);
        StyledLabel styledLabel5 = new StyledLabel(UiText.get(33), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // Page three uses y values of 429.2 and 74 (0.58 and 0.1 of 740).
        styledLabel5.place(45, group3.getWidth(), group3.getWidth() / 2.0f, group3.getHeight() * 0.58f, 20.0f);
        StyledLabel styledLabel6 = new StyledLabel(UiText.get(34), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        styledLabel6.place(45, group3.getWidth(), group3.getWidth() / 2.0f, group3.getHeight() * 0.1f, 20.0f);
        group3.addActor(image4);
        group3.addActor(textBadge3);
        group3.addActor(styledLabel5);
        group3.addActor(styledLabel6);
        Image image5 = new Image(Assets.getTexture("images/help4Bg.png"));
        centerOrigin(image5);
        image5.setPosition(group4.getWidth() / 2.0f, group4.getHeight() / 2.0f, Align.center);
        TextBadge textBadge4 = new TextBadge(450.0f, 100.0f, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(28), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        textBadge4.setPosition(group4.getWidth() / 2.0f, group4.getHeight(), Align.top);
        textBadge4.setTouchable(Touchable.disabled);
        StyledLabel styledLabel7 = new StyledLabel(UiText.get(35), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // Page four switches to arrange with an x of 110, a width of 590 - 110 = 480, and
        // Align.left for both alignment arguments. Its three rows get y values of 555, 436.6 and
        // 325.6 (0.75, 0.59 and 0.44 of 740).
        styledLabel7.arrange(45, group4.getWidth() - 110.0f, 110.0f, group4.getHeight() * 0.75f, Align.left, Align.left, 20.0f);
        StyledLabel styledLabel8 = new StyledLabel(UiText.get(36), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        styledLabel8.arrange(45, group4.getWidth() - 110.0f, 110.0f, group4.getHeight() * 0.59f, Align.left, Align.left, 20.0f);
        StyledLabel styledLabel9 = new StyledLabel(UiText.get(37), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        styledLabel9.arrange(45, group4.getWidth() - 110.0f, 110.0f, group4.getHeight() * 0.44f, Align.left, Align.left, 20.0f);
        StyledLabel styledLabel10 = new StyledLabel(UiText.get(38), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // The closing line returns to the centred place call at y 111.
        styledLabel10.place(45, group4.getWidth(), group4.getWidth() / 2.0f, group4.getHeight() * 0.15f, 20.0f);
        group4.addActor(image5);
        group4.addActor(textBadge4);
        group4.addActor(styledLabel7);
        group4.addActor(styledLabel8);
        group4.addActor(styledLabel9);
        group4.addActor(styledLabel10);
        Image image6 = new Image(Assets.getTexture("images/help5Bg.png"));
        centerOrigin(image6);
        image6.setPosition(group5.getWidth() / 2.0f, group5.getHeight() / 2.0f, Align.center);
        TextBadge textBadge5 = new TextBadge(450.0f, 100.0f, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(28), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        textBadge5.setPosition(group5.getWidth() / 2.0f, group5.getHeight(), Align.top);
        textBadge5.setTouchable(Touchable.disabled);
        StyledLabel styledLabel11 = new StyledLabel(UiText.get(39), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // Pages five and six both use text 39 for their headings, at y 584.6 and 592 (0.79 and 0.8
        // of 740).
        styledLabel11.place(55, group5.getWidth(), group5.getWidth() / 2.0f, group5.getHeight() * 0.79f, 30.0f);
        StyledLabel styledLabel12 = new StyledLabel(UiText.get(40), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // These rows use an x of 30 and a width of 560, at y 407 and, below, 148.
        styledLabel12.arrange(45, group5.getWidth() - 30.0f, 30.0f, group5.getHeight() * 0.55f, Align.left, Align.left, 20.0f);
        StyledLabel styledLabel13 = new StyledLabel(UiText.get(41), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        styledLabel13.arrange(45, group5.getWidth() - 30.0f, 30.0f, group5.getHeight() * 0.2f, Align.left, Align.left, 20.0f);
        group5.addActor(image6);
        group5.addActor(textBadge5);
        group5.addActor(styledLabel11);
        group5.addActor(styledLabel12);
        group5.addActor(styledLabel13);
        Image image7 = new Image(Assets.getTexture("images/help6Bg.png"));
        centerOrigin(image7);
        image7.setPosition(group6.getWidth() / 2.0f, group6.getHeight() / 2.0f, Align.center);
        TextBadge textBadge6 = new TextBadge(450.0f, 100.0f, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(28), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        textBadge6.setPosition(group6.getWidth() / 2.0f, group6.getHeight(), Align.top);
        textBadge6.setTouchable(Touchable.disabled);
        StyledLabel styledLabel14 = new StyledLabel(UiText.get(39), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        styledLabel14.place(55, group6.getWidth(), group6.getWidth() / 2.0f, group6.getHeight() * 0.8f, 30.0f);
        StyledLabel styledLabel15 = new StyledLabel(UiText.get(42), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        // Page six's rows sit at y 384.8 and 111 (0.52 and 0.15 of 740).
        styledLabel15.arrange(45, group6.getWidth() - 30.0f, 30.0f, group6.getHeight() * 0.52f, Align.left, Align.left, 20.0f);
        StyledLabel styledLabel16 = new StyledLabel(UiText.get(43), new Label.LabelStyle(Assets.currentFont, Assets.tintColor));
        styledLabel16.arrange(45, group6.getWidth() - 30.0f, 30.0f, group6.getHeight() * 0.15f, Align.left, Align.left, 20.0f);
        group6.addActor(image7);
        group6.addActor(textBadge6);
        group6.addActor(styledLabel14);
        group6.addActor(styledLabel15);
        group6.addActor(styledLabel16);
        // The pages go on after the background and before the controls, so they draw between the
        // two.
        this.stage.addActor(this.pages);
        // The page groups are scaled as wholes, but the controls multiply uiScale into their
        // sizes; the start button is 210 x 100 times uiScale.
        this.startButton = new TextBadge(210.0f * zombieSmasherGame.uiScale, zombieSmasherGame.uiScale * 100.0f, new Image(Assets.getRegion("btNormal")), new StyledLabel(UiText.get(60), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 40);
        // The button's top edge sits 10% of the camera height below the top inset. With 1280 and
        // topInset 40, that is 1280 - 40 - 128 = 1112.
        this.startButton.setPosition(ZombieSmasherGame.cameraWidth / 2.0f, ZombieSmasherGame.cameraHeight - ZombieSmasherGame.topInset - (ZombieSmasherGame.cameraHeight * 0.1f), Align.top);
        // Every control listener receives this screen itself, so it can read and change fields
        // such as pageIndex and the arrow images.
        this.startButton.addListener(new ToModeSelectListener(this));
        this.nextButton = new Image(Assets.getRegion("btNext"));
        this.nextButton.setWidth(zombieSmasherGame.uiScale * 50.0f);
        this.nextButton.setHeight(zombieSmasherGame.uiScale * 70.0f);
        // The arrows sit at 60% and 40% of the camera width, at 15% of the camera height above the
        // bottom inset. With 1280 and bottomInset 30, that is y 192 + 30 = 222.
        this.nextButton.setPosition(ZombieSmasherGame.cameraWidth * 0.6f, (ZombieSmasherGame.cameraHeight * 0.15f) + ZombieSmasherGame.bottomInset, Align.center);
        this.nextButton.addListener(new NextPageListener(this));
        this.previousButton = new Image(Assets.getRegion("btPreview"));
        this.previousButton.setWidth(zombieSmasherGame.uiScale * 50.0f);
        this.previousButton.setHeight(zombieSmasherGame.uiScale * 70.0f);
        this.previousButton.setPosition(ZombieSmasherGame.cameraWidth * 0.4f, (ZombieSmasherGame.cameraHeight * 0.15f) + ZombieSmasherGame.bottomInset, Align.center);
        this.previousButton.addListener(new PrevPageListener(this));
        this.backButton = new Image(Assets.getRegion("btBack"));
        this.backButton.setWidth(zombieSmasherGame.uiScale * 100.0f);
        this.backButton.setHeight(zombieSmasherGame.uiScale * 67.0f);
        // The centre x is 60 times uiScale, and the y keeps the top edge 20 below the top inset.
        // With 1280, topInset 40 and uiScale 1 (height 67), y is 1280 - 33.5 - 20 - 40 = 1186.5.
        this.backButton.setPosition(zombieSmasherGame.uiScale * 60.0f, (ZombieSmasherGame.cameraHeight - (this.backButton.getHeight() / 2.0f)) - 20.0f - ZombieSmasherGame.topInset, Align.center);
        this.backButton.addListener(new ToMainMenuListener(this));
        this.stage.addActor(this.nextButton);
        this.stage.addActor(this.previousButton);
        this.stage.addActor(this.backButton);
        // The start button goes on last of the controls, so it draws over them, and the stage
        // hit-tests it first where they overlap.
        this.stage.addActor(this.startButton);
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1.05f);
        scaleToAction.setDuration(0.5f);
        ScaleToAction scaleToAction2 = new ScaleToAction();
        scaleToAction2.setScale(1.0f);
        scaleToAction2.setDuration(0.5f);
        // An endless pulse that scales up to 1.05 over 0.5 s and back to 1.0 over 0.5 s, repeating
        // every second.
        this.startButton.addAction(Actions.forever(Actions.sequence(scaleToAction, scaleToAction2)));
        this.pageIndex = 0;
        this.nextButton.setVisible(true);
        // Page 0 has no earlier page, so only the next arrow is visible at first.
        this.previousButton.setVisible(false);
        // The black inset bars are built only when topInset is non-zero. A non-zero bottomInset on its
        // own adds none.
        if (ZombieSmasherGame.topInset != 0.0f) {
            this.safeArea = new Group();
            // Because the group covers the whole camera with touch disabled, the bars and
            // everything under them ignore hits on this group, so taps pass through to the
            // controls. Added last, it draws above them.
            this.safeArea.setBounds(0.0f, 0.0f, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            this.safeArea.setTouchable(Touchable.disabled);
            this.stage.addActor(this.safeArea);
            this.topSafeBar = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            // The top bar is topInset tall at the top edge; the bottom bar is bottomInset tall at the
            // bottom.
            this.topSafeBar.setBounds(0.0f, this.safeArea.getHeight() - ZombieSmasherGame.topInset, this.safeArea.getWidth(), ZombieSmasherGame.topInset);
            this.safeArea.addActor(this.topSafeBar);
            this.bottomSafeBar = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            // A bottomInset of 0 gives a zero-height bottom bar.
            this.bottomSafeBar.setBounds(0.0f, 0.0f, this.safeArea.getWidth(), ZombieSmasherGame.bottomInset);
            this.safeArea.addActor(this.bottomSafeBar);
        }
    }

    @Override // com.badlogic.gdx.Screen
    public final void show() {
        // The back key goes to this stage instead of the system. The stage is made the input
        // processor again every time the screen is shown.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override // com.badlogic.gdx.Screen
    public final void dispose() {
        // Disposal is left entirely to BaseScreen.
        super.dispose();
    }

    @Override // com.badlogic.gdx.Screen
    public final void pause() {
    }

    @Override // app.menu.BaseScreen, com.badlogic.gdx.Screen
    public final void render(float delta) {
        super.render(delta);
    }

    @Override // app.menu.BaseScreen, com.badlogic.gdx.Screen
    public final void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override // com.badlogic.gdx.Screen
    public final void resume() {
    }
}
