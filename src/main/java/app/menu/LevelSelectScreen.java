/*
 * Builds the level-select screen: 96 level buttons laid out in pages of 16, a title badge,
 * previous, next and back buttons, and black bars over the top and bottom insets. Each button's
 * look, number colour and star row come from the saved unlock level and per-level preferences,
 * read once in the constructor. The buttons all sit in levelsContainer, which is spread one camera
 * width per page. show() then shifts the container so the page holding the highest unlocked level
 * is in view, and sets which arrows are visible. Clicks are handled by the listener classes that
 * receive this screen.
 */
package app.menu;

import androidx.appcompat.widget.UiText;
import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.platform.GameStorage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;

public final class LevelSelectScreen extends BaseScreen {
    public final ZombieSmasherGame game;
    public Group levelsGroup;
    public Image nextButton, previousButton;
    public Image backButton;
    public Group levelsContainer;
    public Group safeAreaGroup;
    public Image topSafeArea, bottomSafeArea;

    /**
     * One group per level, indexed by level minus 1: a background image, a number label and up to
     * three star images.
     */
    public Group[] levelButtons;

    /**
     * Highest unlocked level. Levels 1 to this value get the unlocked background and white
     * numbers; the rest are locked and gray.
     */
    public int unlockedLevels;

    public LabelStyle unlockedLabelStyle;
    public LabelStyle lockedLabelStyle;

    /**
     * currentPage is the page of 16 levels in view, from 0 to 5. lastLevelIndex ends at 95 once
     * the constructor's loop is done.
     */
    public int currentPage = 0, lastLevelIndex = 0;


    public LevelSelectScreen(final ZombieSmasherGame gameReference) {
        game = gameReference;

        final GameStorage gameData = game.saveData;

        final Image background = new Image(Assets.getTexture("images/background.png"));
        // Fills the band between bottomInset and topInset.
        background.setBounds(0, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        background.setZIndex(0);
        background.setTouchable(Touchable.disabled);
        stage.addActor(background);

        levelsGroup = new Group();
        levelsGroup.setSize(720, 1280);
        // Centres the 720 by 1280 group on the camera. Its width is also the base for the button
        // columns below.
        levelsGroup.setPosition((ZombieSmasherGame.cameraWidth / 2) - (levelsGroup.getWidth() / 2), (ZombieSmasherGame.cameraHeight / 2) - levelsGroup.getHeight() / 2);
        // Transform must be on for setScale to affect the children; the origin set next makes the
        // scale act about the centre.
        levelsGroup.setTransform(true);
        levelsGroup.setOrigin(levelsGroup.getWidth() / 2, levelsGroup.getHeight() / 2);
        levelsGroup.setScale(game.uiScale);
        stage.addActor(levelsGroup);

        unlockedLevels = gameData.getInstance().getUnlockLevel();
        // 96 buttons make six pages of 16, which is why show() treats page 5 as the last.
        levelButtons = new Group[96];

        levelsContainer = new Group();

        unlockedLabelStyle = new LabelStyle(Assets.bodyFont, Color.WHITE);
        lockedLabelStyle = new LabelStyle(Assets.bodyFont, Color.DARK_GRAY);

        //Drawing levels
        for (int i = 0; i < 96; i++) {
            int level = i + 1;

            Image levelBg;
            boolean locked; //To check if levels are locked/unlocked

            if (level <= unlockedLevels) {
                levelBg = new Image(Assets.getRegion("levelUnlockBg"));
                locked = false;
            } else {
                levelBg = new Image(Assets.getRegion("levelLockBg"));
                locked = true;
            }

            // Background size is the region size times uiScale. The button group takes the same
            // size, so labels and stars are placed in scaled units.
            levelBg.setWidth(levelBg.getWidth() * game.uiScale);
            levelBg.setHeight(levelBg.getHeight() * game.uiScale);
            levelBg.setOrigin(levelBg.getWidth() / 2, levelBg.getHeight() / 2);

            levelButtons[i] = new Group();
            levelButtons[i].setWidth(levelBg.getWidth());
            levelButtons[i].setHeight(levelBg.getHeight());
            levelButtons[i].setOrigin(levelButtons[i].getWidth() / 2, levelButtons[i].getHeight() / 2);

            float xCoordinate, yCoordinate;
            // Column from the position within a page of 16. The page offset is level / 16
            // screen widths: level 17 gives 1, so page 1.
            switch (level % 16) {
                case 1:
                case 5:
                case 9:
                case 13:
                    xCoordinate = (0.20f * levelsGroup.getWidth()) + (ZombieSmasherGame.cameraWidth * (level / 16));
                    break;
                case 2:
                case 6:
                case 10:
                case 14:
                    xCoordinate = (0.40f * levelsGroup.getWidth()) + (ZombieSmasherGame.cameraWidth * (level / 16));
                    break;
                case 3:
                case 7:
                case 11:
                case 15:
                    xCoordinate = (0.60f * levelsGroup.getWidth()) + (ZombieSmasherGame.cameraWidth * (level / 16));
                    break;
                case 4:
                case 8:
                case 12:
                    xCoordinate = (0.80f * levelsGroup.getWidth()) + (ZombieSmasherGame.cameraWidth * (level / 16));
                    break;
                case 0:
                    // Multiples of 16 close a page, but level / 16 already points at the
                    // next page; level 16 gives 1, so 1 is taken off to keep it on page 0.
                    xCoordinate = (0.80f * levelsGroup.getWidth()) + (ZombieSmasherGame.cameraWidth * (level / 16 - 1));
                    break;
                default:
                    xCoordinate = 0;
            }

            // Rows fall from 0.72 to 0.27 of the camera height, four levels per row. Remainder 0
            // (levels 16, 32, …) joins the bottom row with 13 to 15.
            switch (level % 16) {
                case 1:
                case 2:
                case 3:
                case 4:
                    yCoordinate = ZombieSmasherGame.cameraHeight * 0.72f;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    yCoordinate = ZombieSmasherGame.cameraHeight * 0.57f;
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                    yCoordinate = ZombieSmasherGame.cameraHeight * 0.42f;
                    break;
                case 13:
                case 14:
                case 15:
                case 0:
                    yCoordinate = ZombieSmasherGame.cameraHeight * 0.27f;
                    break;
                default:
                    yCoordinate = 0;
            }

            // Align.center makes x and y the button's centre rather than its corner.
            levelButtons[i].setPosition(xCoordinate, yCoordinate, Align.center);

            String levelNumber;
            // Indices 0 to 8 are levels 1 to 9, so they get a leading zero ("01" to "09") and
            // every label has at least two digits.
            if (i < 9)
                levelNumber = "0" + String.valueOf(level);
            else
                levelNumber = String.valueOf(level);

            Label levelLabel;
            if (locked)
                levelLabel = new Label(levelNumber, lockedLabelStyle);
            else
                levelLabel = new Label(levelNumber, unlockedLabelStyle);

            levelLabel.setFontScale(game.uiScale);
            levelLabel.setAlignment(Align.top);
            // Puts the label's top edge 5 units above the top of the background, centred
            // horizontally.
            levelLabel.setPosition(levelButtons[i].getWidth() / 2, levelButtons[i].getHeight() + 5, Align.top);

            levelButtons[i].addActor(levelBg);
            levelButtons[i].addActor(levelLabel);

            if (level <= unlockedLevels) {
                // Stars are drawn only for unlocked levels with a nonzero saved score. The star
                // count comes from a separate "levelstar" key and defaults to 0.
                if (gameData.getInstance().prefs.getInteger("levelscore" + level, 0) != 0) {
                    int numberOfStars = gameData.getInstance().prefs.getInteger("levelstar" + level, 0);

                    for (int j = 0; j < numberOfStars; j++) {
                        Image smallStar = new Image(Assets.getRegion("starSmall"));
                        smallStar.setWidth(smallStar.getWidth() * game.uiScale);
                        smallStar.setHeight(smallStar.getHeight() * game.uiScale);

                        float starX;
                        // The first star sits 8 scaled units in from the left, the second at the
                        // centre and the third 8 units in from the right. Any star past the third
                        // lands on the right-hand spot as well.
                        if (j == 0)
                            starX = (smallStar.getWidth() / 2) + (8 * game.uiScale);
                        else if (j == 1)
                            starX = levelButtons[i].getWidth() / 2;
                        else
                            starX = levelButtons[i].getWidth() - (smallStar.getWidth() / 2) - (8 * game.uiScale);

                        smallStar.setPosition(starX, 10, Align.bottom);

                        levelButtons[i].addActor(smallStar);
                    }
                }
            }

            levelsContainer.addActor(levelButtons[i]);
            lastLevelIndex = i;

            // Each button gets its own LevelButtonListener that refers back to this screen.
            levelButtons[i].addListener(new LevelButtonListener(this));
        }

        stage.addActor(levelsContainer);

        // Title badge placed 10% of the camera height below the top inset. It is made untouchable
        // so it does not take touches meant for anything beneath it.
        Actor chooseLevel = new TextBadge(500 * game.uiScale, 85 * game.uiScale, new Image(Assets.getRegion("btChooseLevel")), new StyledLabel(UiText.get(44), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 60, 0);
        chooseLevel.setPosition(ZombieSmasherGame.cameraWidth / 2, ZombieSmasherGame.cameraHeight - ZombieSmasherGame.topInset - ZombieSmasherGame.cameraHeight * 0.1f, Align.top);
        chooseLevel.setTouchable(Touchable.disabled);
        stage.addActor(chooseLevel);

        nextButton = new Image(Assets.getRegion("btNext"));
        nextButton.setWidth(50 * game.uiScale);
        nextButton.setHeight(70 * game.uiScale);
        // Previous and next sit at 40% and 60% of the camera width, 15% of the height above the
        // bottom inset.
        nextButton.setPosition(ZombieSmasherGame.cameraWidth * 0.60f, (ZombieSmasherGame.cameraHeight * 0.15f) + ZombieSmasherGame.bottomInset, Align.center);
        nextButton.addListener(new IncreaseListener(this));

        previousButton = new Image(Assets.getRegion("btPreview"));
        previousButton.setWidth(50 * game.uiScale);
        previousButton.setHeight(70 * game.uiScale);
        previousButton.setPosition(ZombieSmasherGame.cameraWidth * 0.40f, (ZombieSmasherGame.cameraHeight * 0.15f) + ZombieSmasherGame.bottomInset, Align.center);
        previousButton.addListener(new DecreaseListener(this));

        backButton = new Image(Assets.getRegion("btBack"));
        backButton.setWidth(100 * game.uiScale);
        backButton.setHeight(67 * game.uiScale);
        backButton.setPosition(60 * game.uiScale, ZombieSmasherGame.cameraHeight - backButton.getHeight() / 2 - 20 - ZombieSmasherGame.topInset, Align.center);
        backButton.addListener(new BackButtonListener(this));

        stage.addActor(nextButton);
        stage.addActor(previousButton);
        stage.addActor(backButton);

        // Shows the state for page 0; show() recomputes the page and the arrows every time the
        // screen is shown.
        currentPage = 0;
        nextButton.setVisible(true);
        previousButton.setVisible(false);

        // The inset bars are built only when there is a top inset. In that case black images cover
        // the top and bottom inset bands, and the group ignores touches.
        if (ZombieSmasherGame.topInset != 0) {
            safeAreaGroup = new Group();
            safeAreaGroup.setBounds(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            safeAreaGroup.setTouchable(Touchable.disabled);
            stage.addActor(safeAreaGroup);

            topSafeArea = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            topSafeArea.setBounds(0, safeAreaGroup.getHeight() - ZombieSmasherGame.topInset, safeAreaGroup.getWidth(), ZombieSmasherGame.topInset);
            safeAreaGroup.addActor(topSafeArea);

            bottomSafeArea = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            bottomSafeArea.setBounds(0, 0, safeAreaGroup.getWidth(), ZombieSmasherGame.bottomInset);
            safeAreaGroup.addActor(bottomSafeArea);
        }
    }

    @Override
    public void show() {
        // Catching BACK keeps the Android back key from going to the system while this screen has
        // input.
        Gdx.input.setCatchKey(Keys.BACK, true);
        Gdx.input.setInputProcessor(stage);

        game.playMenuMusic();

        // Page of the highest unlocked level. A multiple of 16 ends a page, so 1 is taken off: 16
        // unlocked gives page 0, 17 gives page 1 and 32 gives page 1.
        currentPage = unlockedLevels % 16 == 0 ? (unlockedLevels / 16) - 1 : unlockedLevels / 16;
        if (currentPage == 0) {
            previousButton.setVisible(false);
            nextButton.setVisible(true);
        } else if (currentPage == 5) {
            previousButton.setVisible(true);
            nextButton.setVisible(false);
        } else {
            previousButton.setVisible(true);
            nextButton.setVisible(true);
        }

        if (currentPage != 0) {
            MoveByAction move = new MoveByAction();
            move.setDuration(0.0f);
            // A zero-duration MoveBy applies the shift on the next stage act. It moves the
            // container relative to where it already is: page 2 moves it left by two camera
            // widths.
            move.setAmountX(-currentPage * ZombieSmasherGame.cameraWidth);
            levelsContainer.addAction(move);
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
