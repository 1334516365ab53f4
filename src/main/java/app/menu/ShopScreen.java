/*
 * Builds and runs an in-game shop screen with two panels made of scene2d actors, plus a shared
 * bottom row of buttons. The item panel starts one camera height above its resting place, and
 * show() swings it down. The brains panel is parked one camera width to the right. The brains
 * total and the three item counts are read from GameStorage preferences into fields. purchase()
 * spends brains on an item, caps its count at 30, writes both values back and refreshes the
 * labels. showHint() turns an offer number from 1 to 5 into an entry of ZombieSmasherGame.offerIds
 * and asks the purchase service to buy it.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.velveno.zombiesmasher.AndroidLauncher;
import androidx.appcompat.widget.UiText;
import app.assets.Assets;
import app.game.AdsManager;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.platform.GameStorage;

/**
 * Nearly every actor the static helpers or listeners need is a public field, because purchase()
 * and showHint() receive the screen as an argument rather than running as instance methods.
 */
public final class ShopScreen extends BaseScreen {
    public final ZombieSmasherGame game;
    /**
     * Cached copy of the stored "brains" integer. purchase() lowers it and writes it back, and
     * updateBrainsText() reloads it from preferences.
     */
    public int brains;
    public final Label brainsLabel;
    public Group itemShopGroup;
    public final GameStorage saveData;
    public final int mode;
    public final int level;

    public ShopScreen(ZombieSmasherGame game, int level, int mode) {
        this.game = game;
        this.level = level;
        this.mode = mode;
        this.saveData = game.saveData;
        // Static hook: the game's shopScreen now points at this screen until something else replaces it.
        ZombieSmasherGame.shopScreen = this;
        // The full-screen backdrop is created first so that, as the earliest stage child, it is
        // drawn beneath everything added later.
        Actor background = new Image(Assets.getTexture("images/background.png"));
        // Leaves a band of bottomInset at the bottom and topInset at the top. These are the same bands
        // the black safe-area bars cover further down.
        background.setBounds(0.0f, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.bottomInset + ZombieSmasherGame.topInset));
        background.setZIndex(0);
        // With touch disabled, the backdrop never becomes the hit target, so taps on empty space
        // reach no actor.
        background.setTouchable(Touchable.disabled);
        this.stage.addActor(background);
        Actor imBrain = new Image(Assets.getRegion("brain"));
        // The icon size follows uiScale. For example, a uiScale of 1.5 gives 142.5 by 97.5 units.
        imBrain.setWidth(game.uiScale * 95.0f);
        imBrain.setHeight(game.uiScale * 65.0f);
        // Align.right has no vertical flag, so y is the icon's centre. The right edge sits
        // 10 units in from the camera edge. The top edge sits 20 units below the top inset.
        imBrain.setPosition(ZombieSmasherGame.cameraWidth - 10.0f, ZombieSmasherGame.cameraHeight - imBrain.getHeight() / 2.0f - 20.0f - ZombieSmasherGame.topInset, Align.right);
        this.stage.addActor(imBrain);
        // Each getInstance().getClass() call throws NullPointerException if getInstance() returns
        // null, so a missing storage instance fails before the static preference read that
        // follows.
        this.saveData.getInstance().getClass();
        // A missing "brains" key reads as 0, so a fresh install starts with no brains.
        this.brains = GameStorage.prefs.getInteger("brains", 0);
        this.saveData.getInstance().getClass();
        // The three item counts are cached here because purchase() compares them against the 30
        // cap without touching storage again.
        this.item1Count = GameStorage.getStuns();
        this.saveData.getInstance().getClass();
        this.item2Count = GameStorage.getLights();
        this.saveData.getInstance().getClass();
        this.item3Count = GameStorage.getBombs();
        this.brainsLabel = new Label(this.brains + " ", new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        this.brainsLabel.setFontScale(game.uiScale);
        // The label's right edge sits 3 units left of the icon's left edge, and it is centred
        // vertically on the icon, so the number grows leftwards as it gets longer.
        this.brainsLabel.setPosition(imBrain.getX(Align.left) - 3.0f, imBrain.getY(Align.center), Align.right);
        this.brainsLabel.setAlignment(Align.right);
        this.stage.addActor(this.brainsLabel);
        this.itemShopGroup = new Group();
        // Children of this group are laid out in its own 600 by 835 units and then scaled as a
        // whole by uiScale.
        this.itemShopGroup.setWidth(600.0f);
        this.itemShopGroup.setHeight(835.0f);
        // Putting the origin at the centre makes the uiScale scaling shrink or grow the panel
        // around its middle instead of its bottom-left corner.
        this.itemShopGroup.setOrigin(this.itemShopGroup.getWidth() / 2.0f, this.itemShopGroup.getHeight() / 2.0f);
        // The panel is centred one full camera height above its resting spot, 100 units higher
        // than mid-screen. For example, a camera height of 1280 gives a centre y of 640 + 100 +
        // 1280 = 2020, which is off screen until show() animates it down.
        this.itemShopGroup.setPosition(ZombieSmasherGame.cameraWidth / 2.0f, (ZombieSmasherGame.cameraHeight / 2.0f) + 100.0f + ZombieSmasherGame.cameraHeight, Align.center);
        this.itemShopGroup.setScale(game.uiScale);
        this.stage.addActor(this.itemShopGroup);
        Image imShopBg = new Image(Assets.getTexture("images/shopBg.png"));
        imShopBg.setBounds(0.0f, 0.0f, this.itemShopGroup.getWidth(), this.itemShopGroup.getHeight());
        // Placeholder badge; replaced by the real "more brains" button further down
        Image imShopItem = new Image(Assets.getRegion("itemShop1"));
        StyledLabel lblShopItem = new StyledLabel(UiText.get(49), new Label.LabelStyle(Assets.currentFont, Color.WHITE));
        this.moreBrainsButton = new TextBadge(520.0f, 200.0f, imShopItem, lblShopItem);
        Image imShop1 = new Image(Assets.getRegion("itemShop1"));
        Image imShop2 = new Image(Assets.getRegion("itemShop2"));
        Image imShop3 = new Image(Assets.getRegion("itemShop3"));
        // The three rows are centred 15 units plus one row height apart, using imShop1's height
        // for all of them. Row 2 is centred 25 units below the panel middle, at 392.5 in an
        // 835-high panel. Row 1 is one step above it and row 3 one step below, leaving 15-unit
        // gaps between the rows.
        imShop1.setPosition(this.itemShopGroup.getWidth() / 2.0f, (this.itemShopGroup.getHeight() / 2.0f) + imShop1.getHeight() + (-25.0f) + 15.0f, Align.center);
        imShop2.setPosition(this.itemShopGroup.getWidth() / 2.0f, (this.itemShopGroup.getHeight() / 2.0f) - 25.0f, Align.center);
        imShop3.setPosition(this.itemShopGroup.getWidth() / 2.0f, ((this.itemShopGroup.getHeight() / 2.0f) - imShop1.getHeight()) - 25.0f - 15.0f, Align.center);
        StyledLabel lblItem1 = new StyledLabel(UiText.get(49), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        // Every value given to arrange comes from the row image: its width less 150, its left edge
        // plus 150, and a y 10% of its height above its vertical centre, since getY(Align.left)
        // returns the left-middle point.
        lblItem1.arrange(40, imShop1.getWidth() - 150.0f, imShop1.getX(Align.left) + 150.0f, imShop1.getY(Align.left) + (imShop1.getHeight() * 0.1f), Align.left, Align.left, 10.0f);
        StyledLabel lblItem2 = new StyledLabel(UiText.get(50), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        lblItem2.arrange(40, imShop2.getWidth() - 150.0f, imShop2.getX(Align.left) + 150.0f, imShop2.getY(Align.left) + (imShop2.getHeight() * 0.1f), Align.left, Align.left, 10.0f);
        StyledLabel lblItem3 = new StyledLabel(UiText.get(51), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        lblItem3.arrange(40, imShop3.getWidth() - 150.0f, imShop3.getX(Align.left) + 150.0f, imShop3.getY(Align.left) + (imShop3.getHeight() * 0.1f), Align.left, Align.left, 10.0f);
        // The region name joins "btBuy-" with the current language, so each language has its own
        // buy-button artwork.
        Image imBtnBuy1 = new Image(Assets.getRegion("btBuy-" + ZombieSmasherGame.language));
        Image imBtnBuy2 = new Image(Assets.getRegion("btBuy-" + ZombieSmasherGame.language));
        Image imBtnBuy3 = new Image(Assets.getRegion("btBuy-" + ZombieSmasherGame.language));
        // Each buy button's bottom-right corner sits on its row's
        // bottom-right corner.
        imBtnBuy1.setPosition(imShop1.getX(Align.bottomRight), imShop1.getY(Align.bottomRight), Align.bottomRight);
        imBtnBuy2.setPosition(imShop2.getX(Align.bottomRight), imShop2.getY(Align.bottomRight), Align.bottomRight);
        imBtnBuy3.setPosition(imShop3.getX(Align.bottomRight), imShop3.getY(Align.bottomRight), Align.bottomRight);
        // Each listener receives the screen and its own button image, so one listener class serves
        // exactly one button.
        imBtnBuy1.addListener(new LevelOneListener(this, imBtnBuy1));
        imBtnBuy2.addListener(new LevelTwoListener(this, imBtnBuy2));
        imBtnBuy3.addListener(new OptionImageListener(this, imBtnBuy3));
        Image imItemNumBg = new Image(Assets.getRegion("itemNumBg"));
        // The number background is centred on y = 0, so its lower half hangs below the panel's
        // bottom edge.
        imItemNumBg.setPosition(this.itemShopGroup.getWidth() / 2.0f, 0.0f, Align.center);
        this.saveData.getInstance().getClass();
        // The "/30" suffix shows the same cap that purchase() enforces, and purchase() rewrites
        // this text after every successful buy.
        this.item1CountLabel = new Label(GameStorage.getStuns() + "/30", new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        this.item1CountLabel.setFontScale(0.8f);
        // The three count labels have their right edges at 30%, 60% and 90% of the panel width,
        // which is 180, 360 and 540 units. Their bottoms rest on the number background's bottom
        // edge.
        this.item1CountLabel.setPosition(this.itemShopGroup.getWidth() * 0.3f, imItemNumBg.getY(Align.bottom), Align.bottomRight);
        this.item1CountLabel.setAlignment(Align.right);
        this.saveData.getInstance().getClass();
        this.item2CountLabel = new Label(GameStorage.getLights() + "/30", new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        this.item2CountLabel.setFontScale(0.8f);
        this.item2CountLabel.setPosition(this.itemShopGroup.getWidth() * 0.6f, imItemNumBg.getY(Align.bottom), Align.bottomRight);
        this.item2CountLabel.setAlignment(Align.right);
        this.saveData.getInstance().getClass();
        this.item3CountLabel = new Label(GameStorage.getBombs() + "/30", new Label.LabelStyle(Assets.fallbackFont, Color.WHITE));
        this.item3CountLabel.setFontScale(0.8f);
        this.item3CountLabel.setPosition(this.itemShopGroup.getWidth() * 0.9f, imItemNumBg.getY(Align.bottom), Align.bottomRight);
        this.item3CountLabel.setAlignment(Align.right);
        TextBadge shopBadge = new TextBadge(450.0f, 100.0f, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(8), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        // The badge's top edge sits on the group's top edge.
        shopBadge.setPosition(this.itemShopGroup.getWidth() / 2.0f, this.itemShopGroup.getHeight(), Align.top);
        shopBadge.setTouchable(Touchable.disabled);
        // Children draw in the order they are added. The panel background goes first, the labels
        // and buy buttons go after their rows, and the count labels go after their background, so
        // none of them is hidden.
        this.itemShopGroup.addActor(imShopBg);
        this.itemShopGroup.addActor(shopBadge);
        this.itemShopGroup.addActor(imShop1);
        this.itemShopGroup.addActor(imShop2);
        this.itemShopGroup.addActor(imShop3);
        this.itemShopGroup.addActor(lblItem1);
        this.itemShopGroup.addActor(lblItem2);
        this.itemShopGroup.addActor(lblItem3);
        this.itemShopGroup.addActor(imBtnBuy1);
        this.itemShopGroup.addActor(imBtnBuy2);
        this.itemShopGroup.addActor(imBtnBuy3);
        this.itemShopGroup.addActor(imItemNumBg);
        this.itemShopGroup.addActor(this.item1CountLabel);
        this.itemShopGroup.addActor(this.item2CountLabel);
        this.itemShopGroup.addActor(this.item3CountLabel);
        this.moreBrainsGroup = new Group();
        this.moreBrainsGroup.setWidth(600.0f);
        this.moreBrainsGroup.setHeight(1005.0f);
        this.moreBrainsGroup.setOrigin(this.moreBrainsGroup.getWidth() / 2.0f, this.moreBrainsGroup.getHeight() / 2.0f);
        // The brains panel is centred vertically but shifted one camera width to the right of
        // centre, so it starts fully off screen.
        this.moreBrainsGroup.setPosition((ZombieSmasherGame.cameraWidth / 2.0f) + ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight / 2.0f, Align.center);
        this.moreBrainsGroup.setScale(game.uiScale);
        this.stage.addActor(this.moreBrainsGroup);
        Image imMoreBrainsBg = new Image(Assets.getTexture("images/moreBrainsBg.png"));
        imMoreBrainsBg.setBounds(0.0f, 0.0f, this.moreBrainsGroup.getWidth(), this.moreBrainsGroup.getHeight());
        Image imBuy1 = new Image(Assets.getRegion("itemBuy1"));
        Image imBuy2 = new Image(Assets.getRegion("itemBuy2"));
        Image imBuy3 = new Image(Assets.getRegion("itemBuy3"));
        Image imBuy4 = new Image(Assets.getRegion("itemBuy4"));
        Image imBuy5 = new Image(Assets.getRegion("itemBuy5"));
        // Every offer row is forced to 490 by 150 units, whatever the size of its region, so the
        // spacing sums below can rely on a height of 150.
        imBuy1.setWidth(490.0f);
        imBuy1.setHeight(150.0f);
        imBuy2.setWidth(490.0f);
        imBuy2.setHeight(150.0f);
        imBuy3.setWidth(490.0f);
        imBuy3.setHeight(150.0f);
        imBuy4.setWidth(490.0f);
        imBuy4.setHeight(150.0f);
        imBuy5.setWidth(490.0f);
        imBuy5.setHeight(150.0f);
        // The offer rows are centred 170 units apart (150 height plus a 20 gap) around a middle 40
        // units below the panel centre. In a 1005-high panel the centres are 802.5, 632.5, 462.5,
        // 292.5 and 122.5. That leaves 127.5 units above the top row for the title badge and 47.5
        // below the bottom row.
        imBuy1.setPosition(this.moreBrainsGroup.getWidth() / 2.0f, ((this.moreBrainsGroup.getHeight() / 2.0f) + (-40.0f)) + ((imBuy1.getHeight() + 20.0f) * 2.0f), Align.center);
        imBuy2.setPosition(this.moreBrainsGroup.getWidth() / 2.0f, imBuy2.getHeight() + ((this.moreBrainsGroup.getHeight() / 2.0f) - 40.0f) + 20.0f, Align.center);
        imBuy3.setPosition(this.moreBrainsGroup.getWidth() / 2.0f, (this.moreBrainsGroup.getHeight() / 2.0f) + (-40.0f), Align.center);
        imBuy4.setPosition(this.moreBrainsGroup.getWidth() / 2.0f, ((this.moreBrainsGroup.getHeight() / 2.0f) + (-40.0f)) + ((imBuy4.getHeight() + 20.0f) * (-1.0f)), Align.center);
        imBuy5.setPosition(this.moreBrainsGroup.getWidth() / 2.0f, ((this.moreBrainsGroup.getHeight() / 2.0f) + (-40.0f)) + ((imBuy5.getHeight() + 20.0f) * (-2.0f)), Align.center);
        StyledLabel lblBuy1 = new StyledLabel(UiText.get(52), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        // The first offer's text starts 180 units in and is centred on its row. The other four
        // start 260 units in and sit 15% of the row height below centre.
        lblBuy1.arrange(40, imBuy1.getWidth() - 180.0f, imBuy1.getX(Align.left) + 180.0f, imBuy1.getY(Align.left), Align.left, Align.left, 0.0f);
        StyledLabel lblBuy2 = new StyledLabel(UiText.get(53), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        lblBuy2.arrange(40, imBuy2.getWidth() - 260.0f, imBuy2.getX(Align.left) + 260.0f, (imBuy2.getY(Align.left) - (imBuy2.getHeight() * 0.15f)) - 0.0f, Align.center, Align.center, 0.0f);
        StyledLabel lblBuy3 = new StyledLabel(UiText.get(53), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        lblBuy3.arrange(40, imBuy3.getWidth() - 260.0f, imBuy3.getX(Align.left) + 260.0f, (imBuy3.getY(Align.left) - (imBuy3.getHeight() * 0.15f)) - 0.0f, Align.center, Align.center, 0.0f);
        StyledLabel lblBuy4 = new StyledLabel(UiText.get(53), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        // imBuy2's height is used here. It equals imBuy4's, because every offer row was set to
        // 150.
        lblBuy4.arrange(40, imBuy4.getWidth() - 260.0f, imBuy4.getX(Align.left) + 260.0f, (imBuy4.getY(Align.left) - (imBuy2.getHeight() * 0.15f)) - 0.0f, Align.center, Align.center, 0.0f);
        StyledLabel lblBuy5 = new StyledLabel(UiText.get(53), new Label.LabelStyle(Assets.currentFont, Color.BLACK));
        lblBuy5.arrange(40, imBuy5.getWidth() - 260.0f, imBuy5.getX(Align.left) + 260.0f, (imBuy5.getY(Align.left) - (imBuy5.getHeight() * 0.15f)) - 0.0f, Align.center, Align.center, 0.0f);
        Image imBtnOffer1 = new Image(Assets.getRegion("btBuy-" + ZombieSmasherGame.language));
        Image imBtnOffer2 = new Image(Assets.getRegion("btBuy-" + ZombieSmasherGame.language));
        Image imBtnOffer3 = new Image(Assets.getRegion("btBuy-" + ZombieSmasherGame.language));
        Image imBtnOffer4 = new Image(Assets.getRegion("btBuy-" + ZombieSmasherGame.language));
        Image imBtnOffer5 = new Image(Assets.getRegion("btBuy-" + ZombieSmasherGame.language));
        // As in the item panel, each offer button's bottom-right corner sits on its row's
        // bottom-right corner.
        imBtnOffer1.setPosition(imBuy1.getX(Align.bottomRight), imBuy1.getY(Align.bottomRight), Align.bottomRight);
        imBtnOffer2.setPosition(imBuy2.getX(Align.bottomRight), imBuy2.getY(Align.bottomRight), Align.bottomRight);
        imBtnOffer3.setPosition(imBuy3.getX(Align.bottomRight), imBuy3.getY(Align.bottomRight), Align.bottomRight);
        imBtnOffer4.setPosition(imBuy4.getX(Align.bottomRight), imBuy4.getY(Align.bottomRight), Align.bottomRight);
        imBtnOffer5.setPosition(imBuy5.getX(Align.bottomRight), imBuy5.getY(Align.bottomRight), Align.bottomRight);
        imBtnOffer1.addListener(new SecondOptionImageListener(this, imBtnOffer1));
        imBtnOffer2.addListener(new ThirdOptionImageListener(this, imBtnOffer2));
        imBtnOffer3.addListener(new ShopSlotListener(this, imBtnOffer3));
        imBtnOffer4.addListener(new ShopSlotListenerFour(this, imBtnOffer4));
        imBtnOffer5.addListener(new PressHighlightListener(this, imBtnOffer5));
        TextBadge moreBrainsBadge = new TextBadge(450.0f, 100.0f, new Image(Assets.getRegion("labelBg")), new StyledLabel(UiText.get(9), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        moreBrainsBadge.setPosition(this.moreBrainsGroup.getWidth() / 2.0f, this.moreBrainsGroup.getHeight(), Align.top);
        moreBrainsBadge.setTouchable(Touchable.disabled);
        this.moreBrainsGroup.addActor(imMoreBrainsBg);
        this.moreBrainsGroup.addActor(moreBrainsBadge);
        this.moreBrainsGroup.addActor(imBuy1);
        this.moreBrainsGroup.addActor(imBuy2);
        this.moreBrainsGroup.addActor(imBuy3);
        this.moreBrainsGroup.addActor(imBuy4);
        this.moreBrainsGroup.addActor(imBuy5);
        this.moreBrainsGroup.addActor(lblBuy1);
        this.moreBrainsGroup.addActor(lblBuy2);
        this.moreBrainsGroup.addActor(lblBuy3);
        this.moreBrainsGroup.addActor(lblBuy4);
        this.moreBrainsGroup.addActor(lblBuy5);
        this.moreBrainsGroup.addActor(imBtnOffer1);
        this.moreBrainsGroup.addActor(imBtnOffer2);
        this.moreBrainsGroup.addActor(imBtnOffer3);
        this.moreBrainsGroup.addActor(imBtnOffer4);
        this.moreBrainsGroup.addActor(imBtnOffer5);
        Image imPlay = new Image(Assets.getRegion("btNormal"));
        StyledLabel lblPlay = new StyledLabel(UiText.get(60), new Label.LabelStyle(Assets.currentFont, Color.WHITE));
        // These buttons are added straight to the stage and not to a scaled group, so their 210 by
        // 100 size is multiplied by uiScale here instead.
        this.playButton = new TextBadge(210.0f * game.uiScale, 100.0f * game.uiScale, imPlay, lblPlay, 40);
        // This replaces the badge assigned earlier in the constructor, and only this instance is
        // added to the stage.
        this.playButton.addListener(new ModeStartListener(this));
        Image imMoreBrains = new Image(Assets.getRegion("btMoreBrains"));
        StyledLabel lblMoreBrains = new StyledLabel(UiText.get(59), new Label.LabelStyle(Assets.currentFont, Color.WHITE));
        this.moreBrainsButton = new TextBadge(210.0f * game.uiScale, 100.0f * game.uiScale, imMoreBrains, lblMoreBrains);
        this.moreBrainsButton.addListener(new HideMenusListener(this));
        // The cast throws ClassCastException if the launcher is not an AndroidLauncher. A null
        // adsManager is treated as "no rewarded video loaded".
        AdsManager adsManager = ((AndroidLauncher) game.launcher).adsManager;
        boolean isVideoRewardLoaded = adsManager != null ? adsManager.rewardedLoaded : false;
        // The video-reward button is created only when a rewarded ad is already loaded when the
        // screen is built. In that case it takes the centre of the bottom row, and the other two
        // buttons move further out.
        if (isVideoRewardLoaded) {
            this.videoRewardImage = new Image(Assets.getRegion("btVideoReward"));
            // Half of its width is 72.5 times uiScale, which is less than the 120 times uiScale
            // gap on each side, so it fits between the play and more-brains buttons.
            this.videoRewardImage.setWidth(game.uiScale * 145.0f);
            this.videoRewardImage.setHeight(game.uiScale * 85.0f);
            this.videoRewardImage.setOrigin(Align.center);
            this.videoRewardImage.setPosition(ZombieSmasherGame.cameraWidth / 2.0f, ZombieSmasherGame.cameraHeight * 0.15f, Align.center);
            this.videoRewardImage.addListener(new LaunchPlatformListener(this));
            stage.addActor(this.videoRewardImage);
            // The wobble first tilts to 5 degrees over 0.25 s, then swings between -10 and 10
            // degrees every 0.5 s, rotating about the centre origin set above.
            RotateToAction rotAction1 = new RotateToAction();
            rotAction1.setRotation(5.0f);
            rotAction1.setDuration(0.25f);
            RotateToAction rotAction2 = new RotateToAction();
            rotAction2.setRotation(-10.0f);
            rotAction2.setDuration(0.5f);
            RotateToAction rotAction3 = new RotateToAction();
            rotAction3.setRotation(10.0f);
            rotAction3.setDuration(0.5f);
            this.videoRewardImage.addAction(Actions.sequence(rotAction1, Actions.forever(Actions.sequence(rotAction2, rotAction3))));
            // Play has its left edge right of centre, and more-brains has its right edge left of
            // centre, so the pair never overlaps.
            this.playButton.setPosition((120.0f * game.uiScale) + (ZombieSmasherGame.cameraWidth / 2.0f), ZombieSmasherGame.cameraHeight * 0.15f, Align.left);
            this.moreBrainsButton.setPosition((ZombieSmasherGame.cameraWidth / 2.0f) - (game.uiScale * 120.0f), ZombieSmasherGame.cameraHeight * 0.15f, Align.right);
        } else {
            // Without the video button, the two buttons sit 50 times uiScale on each side of
            // centre, a gap of 100 times uiScale.
            this.playButton.setPosition((50.0f * game.uiScale) + (ZombieSmasherGame.cameraWidth / 2.0f), ZombieSmasherGame.cameraHeight * 0.15f, Align.left);
            this.moreBrainsButton.setPosition((ZombieSmasherGame.cameraWidth / 2.0f) - (game.uiScale * 50.0f), ZombieSmasherGame.cameraHeight * 0.15f, Align.right);
        }
        this.backImage = new Image(Assets.getRegion("btBack"));
        this.backImage.setWidth(game.uiScale * 100.0f);
        this.backImage.setHeight(game.uiScale * 67.0f);
        // The back button's top edge sits 20 units below the top inset, like the brain icon. It is
        // centred 60 times uiScale from the left edge.
        this.backImage.setPosition(60.0f * game.uiScale, ZombieSmasherGame.cameraHeight - this.backImage.getHeight() / 2.0f - 20.0f - ZombieSmasherGame.topInset, Align.center);
        this.backImage.addListener(new MenuToggleListener(this));
        stage.addActor(this.playButton);
        stage.addActor(this.moreBrainsButton);
        stage.addActor(this.backImage);
        // Each pulsing button gets its own action objects, because a libGDX Action is bound to one
        // actor at a time.
        ScaleToAction scaleUpAction = new ScaleToAction();
        // Each pulse grows to 105% over 0.5 s and returns to 100% over 0.5 s, a one-second cycle
        // that repeats forever.
        scaleUpAction.setScale(1.05f);
        scaleUpAction.setDuration(0.5f);
        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(1.0f);
        scaleDownAction.setDuration(0.5f);
        this.moreBrainsButton.addAction(Actions.forever(Actions.sequence(scaleUpAction, scaleDownAction)));
        ScaleToAction scaleUpAction2 = new ScaleToAction();
        scaleUpAction2.setScale(1.05f);
        scaleUpAction2.setDuration(0.5f);
        ScaleToAction scaleDownAction2 = new ScaleToAction();
        scaleDownAction2.setScale(1.0f);
        scaleDownAction2.setDuration(0.5f);
        this.playButton.addAction(Actions.forever(Actions.sequence(scaleUpAction2, scaleDownAction2)));
        // The bars are built only when topInset is non-zero. A device with a bottom inset but no
        // top inset gets no bars, even though the background still leaves its bottom band.
        if (ZombieSmasherGame.topInset != 0.0f) {
            this.safeAreaGroup = new Group();
            this.safeAreaGroup.setBounds(0.0f, 0.0f, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            this.safeAreaGroup.setTouchable(Touchable.disabled);
            // Added after every other stage actor, so the bars are drawn on top. The group's
            // disabled touch keeps them from blocking taps.
            this.stage.addActor(this.safeAreaGroup);
            this.safeAreaTopImage = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            // Top bar height is topInset and bottom bar height is bottomInset, matching the gaps left
            // by the background.
            this.safeAreaTopImage.setBounds(0.0f, this.safeAreaGroup.getHeight() - ZombieSmasherGame.topInset, this.safeAreaGroup.getWidth(), ZombieSmasherGame.topInset);
            this.safeAreaGroup.addActor(this.safeAreaTopImage);
            this.safeAreaBottomImage = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            this.safeAreaBottomImage.setBounds(0.0f, 0.0f, this.safeAreaGroup.getWidth(), ZombieSmasherGame.bottomInset);
            this.safeAreaGroup.addActor(this.safeAreaBottomImage);
        }
    }

    /**
     * Becomes true only when show() starts the slide-in of the item panel.
     */
    public boolean shown;
    public int item1Count;
    public Label item1CountLabel;
    public int item2Count;
    public Label item2CountLabel;
    public int item3Count;
    public Label item3CountLabel;
    public Group moreBrainsGroup;
    public TextBadge moreBrainsButton;
    public TextBadge playButton;
    public Image videoRewardImage;
    public Image backImage;
    public Group safeAreaGroup;
    public Image safeAreaTopImage;
    public Image safeAreaBottomImage;

    // Re-reads the stored brains after a grant, into the cached field and the label.
    public void updateBrainsText() {
        brains = GameStorage.prefs.getInteger("brains", 0);
        brainsLabel.setText(brains + " ");
    }

    // Hides the banner once ads are removed; hideBanner posts the view change to the UI thread.
    public void hideBannerSafely() {
        ((AndroidLauncher) game.launcher).hideBanner();
    }

    /**
     * Item 1 costs 5 brains, item 2 costs 10 and item 3 costs 15. Each buy raises that item's
     * count by one, up to 30. Any other item number, too few brains or a full count leaves
     * everything unchanged and plays no sound. For example, 12 brains with item 2 at 29 gives 2
     * brains, "30/30", and a refused next buy.
     */
    public static void purchase(ShopScreen shopScreen, int item) {
        ZombieSmasherGame game = shopScreen.game;
        Label lblBrains = shopScreen.brainsLabel;
        GameStorage saveData = shopScreen.saveData;
        // The nesting is inverted. This branch handles items other than 1, and the else-if
        // branches further down handle items 2 and 1.
        if (item != 1) {
            if (item != 2) {
                if (item == 3) {
                    if (shopScreen.brains >= 15 && shopScreen.item3Count < 30) {
                        shopScreen.brains -= 15;
                        shopScreen.item3Count++;
                        saveData.getInstance().getClass();
                        // The new brains total is written and flushed before the item count is
                        // stored, so both values end up in preferences in that order.
                        GameStorage.prefs.putInteger("brains", shopScreen.brains);
                        GameStorage.flushPreferences();
                        saveData.getInstance().getClass();
                        GameStorage.setBombs(shopScreen.item3Count);
                        shopScreen.item3CountLabel.setText(shopScreen.item3Count + "/30");
                        lblBrains.setText(String.valueOf(shopScreen.brains));
                        // The confirmation sound plays only when volume is on and the hint sound
                        // has been loaded.
                        if (GameStorage.isVolumeOn() && Assets.hintSound != null) {
                            Assets.hintSound.play();
                        }
                    }
                }
            } else if (shopScreen.brains >= 10 && shopScreen.item2Count < 30) {
                shopScreen.brains -= 10;
                shopScreen.item2Count++;
                saveData.getInstance().getClass();
                GameStorage.prefs.putInteger("brains", shopScreen.brains);
                GameStorage.flushPreferences();
                saveData.getInstance().getClass();
                GameStorage.setLights(shopScreen.item2Count);
                shopScreen.item2CountLabel.setText(shopScreen.item2Count + "/30");
                lblBrains.setText(String.valueOf(shopScreen.brains));
                if (GameStorage.isVolumeOn() && Assets.hintSound != null) {
                    Assets.hintSound.play();
                }
            }
        } else if (shopScreen.brains >= 5 && shopScreen.item1Count < 30) {
            shopScreen.brains -= 5;
            shopScreen.item1Count++;
            saveData.getInstance().getClass();
            GameStorage.prefs.putInteger("brains", shopScreen.brains);
            GameStorage.flushPreferences();
            saveData.getInstance().getClass();
            GameStorage.setStuns(shopScreen.item1Count);
            shopScreen.item1CountLabel.setText(shopScreen.item1Count + "/30");
            lblBrains.setText(String.valueOf(shopScreen.brains));
            if (GameStorage.isVolumeOn() && Assets.hintSound != null) {
                Assets.hintSound.play();
            }
        }
    }

    /**
     * Offer numbers 1 to 5 read offerIds[1] to offerIds[5], so the array needs at least six
     * entries or these reads throw. Any other number, or a missing purchase service, does nothing.
     */
    public static void showHint(ShopScreen shopScreen, int offerNum) {
        String[] offerIds = ZombieSmasherGame.offerIds;
        ZombieSmasherGame game = shopScreen.game;
        if (offerNum != 1) {
            if (offerNum != 2) {
                if (offerNum != 3) {
                    if (offerNum != 4) {
                        if (offerNum == 5) {
                            game.getClass();
                            if (ZombieSmasherGame.getPurchaseService() != null) {
                                ZombieSmasherGame.getPurchaseService().buy(offerIds[5]);
                            }
                        }
                    } else {
                        game.getClass();
                        if (ZombieSmasherGame.getPurchaseService() != null) {
                            ZombieSmasherGame.getPurchaseService().buy(offerIds[4]);
                        }
                    }
                } else {
                    game.getClass();
                    if (ZombieSmasherGame.getPurchaseService() != null) {
                        ZombieSmasherGame.getPurchaseService().buy(offerIds[3]);
                    }
                }
            } else {
                game.getClass();
                if (ZombieSmasherGame.getPurchaseService() != null) {
                    ZombieSmasherGame.getPurchaseService().buy(offerIds[2]);
                }
            }
        } else {
            game.getClass();
            if (ZombieSmasherGame.getPurchaseService() != null) {
                game.saveData.getInstance().getClass();
                // Offer 1 is passed to the purchase service only while the ads-free flag is unset,
                // so it is not bought a second time.
                if (!GameStorage.isAdsFree()) {
                    ZombieSmasherGame.getPurchaseService().buy(offerIds[1]);
                }
            }
        }
    }

    @Override // menu.BaseScreen, com.badlogic.gdx.Screen, com.badlogic.gdx.utils.Disposable
    public final void dispose() {
        super.dispose();
    }

    @Override // menu.BaseScreen, com.badlogic.gdx.Screen
    public final void hide() {
    }

    @Override // menu.BaseScreen, com.badlogic.gdx.Screen
    public final void pause() {
        Gdx.app.log("ShopScreen", "ShopScreen ===> PAUSE");
    }

    @Override // menu.BaseScreen, com.badlogic.gdx.Screen
    public final void render(float delta) {
        // Drawing and updating, including the slide, wobble and pulse actions, are left to the
        // base class.
        super.render(delta);
    }

    @Override // menu.BaseScreen, com.badlogic.gdx.Screen
    public final void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override // menu.BaseScreen, com.badlogic.gdx.Screen
    public final void resume() {
        Gdx.app.log("ShopScreen", "ShopScreen ===> RESUME");
    }

    @Override // menu.BaseScreen, com.badlogic.gdx.Screen
    public final void show() {
        // Catching the Android back key keeps the system from closing the app, so the stage gets
        // the key event.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The stage becomes the input processor only here, so none of the button listeners react
        // until show() has run.
        Gdx.input.setInputProcessor(this.stage);
        // The guard skips the slide-in if the panel field has been cleared, and shown then stays
        // false.
        if (this.itemShopGroup != null) {
            // Over 0.5 s the panel moves from its off-screen start to a centre 8% of the camera
            // height above mid-screen. swingOut makes it overshoot slightly before settling. For
            // example, a camera height of 1280 ends at y = 640 + 102.4 = 742.4.
            this.itemShopGroup.addAction(Actions.moveToAligned(ZombieSmasherGame.cameraWidth / 2.0f, (ZombieSmasherGame.cameraHeight / 2.0f) + (ZombieSmasherGame.cameraHeight * 0.08f), Align.center, 0.5f, Interpolation.swingOut));
            this.shown = true;
        }
    }
}
