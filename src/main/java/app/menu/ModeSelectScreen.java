/*
 * Builds the game-mode menu: a background, four mode buttons inside a 720 by 1280 group scaled by
 * uiScale about its centre, a back button, and optional safe-area bars. Modes 2, 3 and 4 show a
 * lock texture while GameStorage.getUnlockLevel() is below 20, 30 or 40. A click on an unlocked
 * button writes its number to the "gameMode" preference, flushes it, and switches screens: mode 1
 * goes to level select and the others go to a shop screen. A click on a locked button shows that
 * button's UnlockLevelDialog at its centre, once per screen instance.
 */
package app.menu;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import app.levels.StyledLabel;
import app.levels.TextBadge;
import app.platform.GameStorage;
import app.screens.UnlockLevelDialog;
import androidx.appcompat.widget.UiText;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public final class ModeSelectScreen extends BaseScreen {
    public final Image backButton;
    public final ZombieSmasherGame game;
    public final GameStorage gameData;
    /**
     * Set on the first locked click of button 2 so that its unlock popup appears only once for
     * this screen; nothing here clears it. The flags for 3 and 4 work the same way for their
     * buttons.
     */
    public boolean lockHintShown2;
    public boolean lockHintShown3;
    public boolean lockHintShown4;
    public final TextBadge modeButton1;
    public final TextBadge modeButton2;
    public final TextBadge modeButton3;
    public final TextBadge modeButton4;
    /**
     * Each dialog is created only when its button is built locked and stays null otherwise, which
     * is why the code that adds them to the group checks for null.
     */
    public UnlockLevelDialog lockIcon2 = null;
    public UnlockLevelDialog lockIcon3 = null;
    public UnlockLevelDialog lockIcon4 = null;
    /**
     * These three stay null unless topInset is non-zero at construction.
     */
    public Group safeAreaGroup = null;
    public Image safeAreaTop = null;
    public Image safeAreaBottom = null;

    public final void pause() {
    }

    public final void resume() {
    }

    /**
     * Whether each button looks locked is fixed here from the unlock level at this moment, while
     * the click handlers read the level again.
     */
    public ModeSelectScreen(ZombieSmasherGame game) {
        this.game = game;
        this.gameData = game.saveData;
        Image image = new Image(Assets.getTexture("images/background.png"));
        // The background spans the camera width and fills only the band between the insets. It
        // starts bottomInset above the bottom and is shortened by topInset plus bottomInset, so it lines up
        // with the black bars added at the end.
        image.setBounds(0.0f, ZombieSmasherGame.bottomInset, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight - (ZombieSmasherGame.topInset + ZombieSmasherGame.bottomInset));
        image.setZIndex(0);
        // With touch disabled, hit tests pass over the background, so it never takes presses meant
        // for other actors.
        image.setTouchable(Touchable.disabled);
        this.stage.addActor(image);
        Group grp = new Group();
        grp.setSize(720.0f, 1280.0f);
        // The group is centred on the camera; for example, a 1080 by 1920 camera puts it at (180,
        // 320).
        grp.setPosition(ZombieSmasherGame.cameraWidth / 2.0f - (grp.getWidth() / 2.0f), ZombieSmasherGame.cameraHeight / 2.0f - (grp.getHeight() / 2.0f));
        // Transform must be on for the group's scale to affect how it and its children draw.
        grp.setTransform(true);
        grp.setOrigin(grp.getWidth() / 2.0f, grp.getHeight() / 2.0f);
        // Because the origin is at the centre, scaling by uiScale grows or shrinks the group
        // around the camera centre, and children keep using the unscaled 720 by 1280 coordinates.
        grp.setScale(game.uiScale);
        this.stage.addActor(grp);
        // Mode 1 has no lock check: it uses the btMode region and text entry 45 whatever the
        // unlock level is.
        this.modeButton1 = new TextBadge(460.0f, 150.0f, new Image(Assets.getRegion("btMode")), new StyledLabel(UiText.get(45), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        // The button centres sit at 80%, 60%, 40% and 20% of the
        // group height: 1024, 768, 512 and 256.
        this.modeButton1.setPosition(grp.getWidth() / 2.0f, grp.getHeight() * 0.8f, Align.center);
        // Each mode button gets the same three-part listener: touchDown pulses it with sound, exit
        // reverses the pulse, and clicked acts. The super calls keep ClickListener's press and
        // hover tracking, which decides whether clicked fires.
        this.modeButton1.addListener(new ClickListener() {
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(ModeSelectScreen.this.modeButton1, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The mode is written and flushed before the screen switch, so it is stored before
                // LevelSelectScreen is built.
                ModeSelectScreen.this.gameData.getInstance();
                GameStorage.prefs.putInteger("gameMode", 1);
                GameStorage.flushPreferences();
                game.setScreen(new LevelSelectScreen(game));
            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(ModeSelectScreen.this.modeButton1, false);
            }
        });
        // Mode 2 needs unlock level 20 or more. Below that, it gets the btLockMode region, text
        // entry 0 and an UnlockLevelDialog built with 2; for example, level 19 builds it locked
        // and level 20 builds it unlocked.
        this.gameData.getInstance();
        if (GameStorage.getUnlockLevel() >= 20) {
            this.modeButton2 = new TextBadge(460.0f, 150.0f, new Image(Assets.getRegion("btMode")), new StyledLabel(UiText.get(46), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        } else {
            this.modeButton2 = new TextBadge(460.0f, 150.0f, new Image(Assets.getRegion("btLockMode")), new StyledLabel(UiText.get(0), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
            this.lockIcon2 = new UnlockLevelDialog(this, 2);
        }
        // Positions use the group's own size rather than the camera's, so the layout stays the
        // same at any screen size.
        this.modeButton2.setPosition(grp.getWidth() / 2.0f, grp.getHeight() * 0.6f, Align.center);
        this.modeButton2.addListener(new ClickListener() {
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(ModeSelectScreen.this.modeButton2, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            // The unlock level is read again here, so the outcome follows the stored value at
            // click time, not the one that chose the texture.
            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.saveData.getInstance();
                if (GameStorage.getUnlockLevel() >= 20) {
                    ModeSelectScreen.this.gameData.getInstance();
                    GameStorage.prefs.putInteger("gameMode", 2);
                    GameStorage.flushPreferences();
                    // Mode 2 opens ShopScreen with first argument 1, while modes 3 and 4 pass 0.
                    game.setScreen(new ShopScreen(game, 1, 2));
                } else if (!ModeSelectScreen.this.lockHintShown2) {
                    // A locked click shows the popup centred on this button only while the flag is
                    // still false, then sets the flag, so later locked clicks do nothing.
                    ModeSelectScreen.this.lockIcon2.showAt(ModeSelectScreen.this.modeButton2.getX(Align.center), ModeSelectScreen.this.modeButton2.getY(Align.center));
                    ModeSelectScreen.this.lockHintShown2 = true;
                }
            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(ModeSelectScreen.this.modeButton2, false);
            }
        });
        this.gameData.getInstance();
        // Mode 3 follows the same pattern with threshold 30, text entry 47 and a dialog built with
        // 3.
        if (GameStorage.getUnlockLevel() >= 30) {
            this.modeButton3 = new TextBadge(460.0f, 150.0f, new Image(Assets.getRegion("btMode")), new StyledLabel(UiText.get(47), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        } else {
            this.modeButton3 = new TextBadge(460.0f, 150.0f, new Image(Assets.getRegion("btLockMode")), new StyledLabel(UiText.get(0), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
            this.lockIcon3 = new UnlockLevelDialog(this, 3);
        }
        this.modeButton3.setPosition(grp.getWidth() / 2.0f, grp.getHeight() * 0.4f, Align.center);
        this.modeButton3.addListener(new ClickListener() {
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(ModeSelectScreen.this.modeButton3, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.saveData.getInstance();
                if (GameStorage.getUnlockLevel() >= 30) {
                    ModeSelectScreen.this.gameData.getInstance();
                    GameStorage.prefs.putInteger("gameMode", 3);
                    GameStorage.flushPreferences();
                    game.setScreen(new ShopScreen(game, 0, 3));
                } else if (!ModeSelectScreen.this.lockHintShown3) {
                    ModeSelectScreen.this.lockIcon3.showAt(ModeSelectScreen.this.modeButton3.getX(Align.center), ModeSelectScreen.this.modeButton3.getY(Align.center));
                    ModeSelectScreen.this.lockHintShown3 = true;
                }
            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(ModeSelectScreen.this.modeButton3, false);
            }
        });
        this.gameData.getInstance();
        // Mode 4 follows the same pattern with threshold 40, text entry 48 and a dialog built with
        // 4.
        if (GameStorage.getUnlockLevel() >= 40) {
            this.modeButton4 = new TextBadge(460.0f, 150.0f, new Image(Assets.getRegion("btMode")), new StyledLabel(UiText.get(48), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
        } else {
            this.modeButton4 = new TextBadge(460.0f, 150.0f, new Image(Assets.getRegion("btLockMode")), new StyledLabel(UiText.get(0), new Label.LabelStyle(Assets.currentFont, Color.WHITE)), 55);
            this.lockIcon4 = new UnlockLevelDialog(this, 4);
        }
        this.modeButton4.setPosition(grp.getWidth() / 2.0f, grp.getHeight() * 0.2f, Align.center);
        this.modeButton4.addListener(new ClickListener() {
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseGroupWithSound(ModeSelectScreen.this.modeButton4, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.saveData.getInstance();
                if (GameStorage.getUnlockLevel() >= 40) {
                    ModeSelectScreen.this.gameData.getInstance();
                    GameStorage.prefs.putInteger("gameMode", 4);
                    GameStorage.flushPreferences();
                    game.setScreen(new ShopScreen(game, 0, 4));
                } else if (!ModeSelectScreen.this.lockHintShown4) {
                    ModeSelectScreen.this.lockIcon4.showAt(ModeSelectScreen.this.modeButton4.getX(Align.center), ModeSelectScreen.this.modeButton4.getY(Align.center));
                    ModeSelectScreen.this.lockHintShown4 = true;
                }
            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseGroupWithSound(ModeSelectScreen.this.modeButton4, false);
            }
        });
        // The back button goes straight onto the stage, outside the scaled group, so its 100 by 67
        // size is multiplied by uiScale by hand; for example, uiScale 0.8 gives 80 by 53.6.
        this.backButton = new Image(Assets.getRegion("btBack"));
        this.backButton.setWidth(game.uiScale * 100.0f);
        this.backButton.setHeight(game.uiScale * 67.0f);
        // The centre is at x = 60·uiScale, with the top edge 20 units below the top inset. With
        // uiScale 1, cameraHeight 1280 and topInset 0, the height is 67 and y = 1280 − 33.5 − 20 =
        // 1226.5.
        this.backButton.setPosition(game.uiScale * 60.0f, (ZombieSmasherGame.cameraHeight - (this.backButton.getHeight() / 2.0f)) - 20.0f - ZombieSmasherGame.topInset, Align.center);
        // The back button is an Image, so it pulses through pulseImageWithSound, while the mode
        // buttons use pulseGroupWithSound.
        this.backButton.addListener(new ClickListener() {
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.pulseImageWithSound(ModeSelectScreen.this.backButton, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            public final void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Going back opens the main menu without writing any preference.
                game.setScreen(new MenuScreen(game));
            }

            public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                super.exit(event, x, y, pointer, toActor);
                game.pulseImageWithSound(ModeSelectScreen.this.backButton, false);
            }
        });
        // Buttons are added to the group, so their positions belong to the 720 by 1280 layout and
        // scale along with it.
        grp.addActor(this.modeButton1);
        grp.addActor(this.modeButton2);
        grp.addActor(this.modeButton3);
        grp.addActor(this.modeButton4);
        this.stage.addActor(this.backButton);
        // Lock popups are added after the buttons so they draw on top of them, and they take the
        // group's scale.
        if (this.lockIcon2 != null) {
            grp.addActor(this.lockIcon2);
        }
        if (this.lockIcon3 != null) {
            grp.addActor(this.lockIcon3);
        }
        if (this.lockIcon4 != null) {
            grp.addActor(this.lockIcon4);
        }
        // Black bars are added only when topInset is non-zero. The group is added last so it draws
        // over everything, and it ignores touches so input still reaches the buttons.
        if (ZombieSmasherGame.topInset != 0.0f) {
            this.safeAreaGroup = new Group();
            // The bar group covers the whole camera area, so the bars' bounds are given directly
            // in camera coordinates.
            this.safeAreaGroup.setBounds(0.0f, 0.0f, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
            this.safeAreaGroup.setTouchable(Touchable.disabled);
            this.stage.addActor(this.safeAreaGroup);
            this.safeAreaTop = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            // The top bar is topInset tall at the top edge, and the bottom bar is bottomInset tall at
            // the bottom edge.
            this.safeAreaTop.setBounds(0.0f, this.safeAreaGroup.getHeight() - ZombieSmasherGame.topInset, this.safeAreaGroup.getWidth(), ZombieSmasherGame.topInset);
            this.safeAreaGroup.addActor(this.safeAreaTop);
            this.safeAreaBottom = new Image(Assets.getTexture("images/safeAreaBlack.png"));
            this.safeAreaBottom.setBounds(0.0f, 0.0f, this.safeAreaGroup.getWidth(), ZombieSmasherGame.bottomInset);
            this.safeAreaGroup.addActor(this.safeAreaBottom);
        }
    }

    public final void show() {
        // Catches the Android back key so it reaches the stage instead of closing the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The stage becomes the input processor each time the screen is shown, so the button
        // listeners receive touches; menu music is started through the game.
        Gdx.input.setInputProcessor(this.stage);
        this.game.playMenuMusic();
    }

    /**
     * Drawing and acting are left to BaseScreen.render.
     */
    public final void render(float delta) {
        super.render(delta);
    }

    public final void hide() {
    }

    public final void resize(int width, int height) {
        super.resize(width, height);
    }

    /**
     * Only BaseScreen's dispose runs; this class adds no cleanup of its own.
     */
    public final void dispose() {
        super.dispose();
    }
}
