/*
 * Screen that queues every atlas, font, music and sound file on the game's AssetManager in show.
 * Each render frame it then advances loading and draws a background image with a progress bar over
 * it. Once loading completes, it copies the loaded assets into the static Assets fields and
 * switches to the menu. The paths passed to load in show must match those passed to get in render,
 * since get fails for anything not loaded. The progress field is eased toward the manager's own
 * value each frame.
 */
package app.menu;

import app.assets.Assets;
import app.game.ZombieSmasherGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.HashMap;
import java.util.Iterator;

import static app.game.ZombieSmasherGame.cameraHeight;
import static app.game.ZombieSmasherGame.cameraWidth;

// Loading screen: queues the game's assets and shows a progress bar while they load
public final class LoadingScreen implements Screen {

    public final Stage stage;
    public Texture backgroundTexture;
    public Image backgroundImage;
    public final ShapeRenderer shapeRenderer;
    public final ZombieSmasherGame game;

    /**
     * Half the camera width is the full length of the progress bar, and half the camera height is
     * the bar's bottom edge.
     */
    public final float halfWidth;
    public final float halfHeight;
    /**
     * Left edge of the bar; with halfWidth as its length the bar is centered horizontally, so a
     * camera width of 800 gives a bar from 200 to 600.
     */
    public final float barX;

    /**
     * Displayed fraction from 0 to 1; it becomes exactly 1 once the manager reports loading done,
     * which triggers the hand-over.
     */
    public float progress;

    public LoadingScreen(final ZombieSmasherGame zombieSmasherGame) {
        game = zombieSmasherGame;

        // --- Setup Stage (for background image) ---
        stage = new Stage(new StretchViewport(cameraWidth, cameraHeight));

        backgroundTexture = new Texture(Gdx.files.internal("images/backgroundExit.png"));
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        backgroundImage = new Image(backgroundTexture);
        backgroundImage.setWidth(cameraWidth);
        backgroundImage.setHeight(cameraHeight);
        // Sized to the camera and centered, so the image covers the whole StretchViewport.
        backgroundImage.setPosition(cameraWidth / 2, cameraHeight / 2, Align.center);
        stage.addActor(backgroundImage);

        // --- Setup ShapeRenderer (for progress bar) ---
        shapeRenderer = new ShapeRenderer();

        // --- Define progress bar coordinates ---
        halfWidth = cameraWidth / 2;
        halfHeight = cameraHeight / 2;
        barX = cameraWidth * 0.25f; // 25% of screen width

        progress = 0f; // Start progress at 0
    }

    // --- Method to dispose assets of this screen ---
    @Override
    public void dispose() {
        if (stage != null) stage.dispose();
        if (backgroundTexture != null) backgroundTexture.dispose();
        // The shape renderer is always created in the constructor, so it needs no null check.
        shapeRenderer.dispose();
    }

    //region Render
    @Override
    public void render(float deltaTime) {
        // Clear screen
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The exact float compare works because progress is set to 1f after update() reports
        // completion, and the easing step keeps it at 1 when the manager's progress is also 1, so
        // the hand-over runs on the frame after loading ends.
        if (progress == 1f) {
            // Loading finished: hand the loaded assets over to Assets and open the menu
            Assets.game = game;
            // An existing cache is kept; only a missing one is created.
            if (Assets.textureCache == null) {
                Assets.textureCache = new HashMap<>();
            }
            Assets.atlas = game.assets.get("images/zombiesmasherimages.atlas", TextureAtlas.class);
            // Every atlas page texture gets linear filtering so scaled regions render smoothly;
            // null pages are skipped.
            Iterator<Texture> iterator = Assets.atlas.getTextures().iterator();
            while (iterator.hasNext()) {
                GLTexture texture = iterator.next();
                if (texture != null) {
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                }
            }

            // Each get must use the same path and type queued in show, or the manager throws
            // because the asset is not loaded.
            Assets.bodyFont = game.assets.get("fonts/fontVNI-Awchon50pt.fnt", BitmapFont.class);
            Assets.titleFont = game.assets.get("fonts/fontBerlinDemi65pt.fnt", BitmapFont.class);
            Assets.fallbackFont = game.assets.get("fonts/fontBerlin65pt.fnt", BitmapFont.class);
            Assets.defaultFont = game.assets.get("fonts/fontWorld55pt.fnt", BitmapFont.class);
            Assets.vietnameseFont = game.assets.get("fonts/fontVietnamese55pt.fnt", BitmapFont.class);
            Assets.japaneseFont = game.assets.get("fonts/fontJapanese55pt.fnt", BitmapFont.class);
            Assets.koreanFont = game.assets.get("fonts/fontKorean55pt.fnt", BitmapFont.class);
            Assets.russianFont = game.assets.get("fonts/fontRussian55pt.fnt", BitmapFont.class);
            Assets.hindiFont = game.assets.get("fonts/fontHindi55pt.fnt", BitmapFont.class);
            Assets.thaiFont = game.assets.get("fonts/fontThai55pt.fnt", BitmapFont.class);

            // Fonts load with their own page textures, which need linear filtering set separately
            // from the atlas.
            Assets.bodyFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.fallbackFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.defaultFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.vietnameseFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.japaneseFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.koreanFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.russianFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.hindiFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Assets.thaiFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            // These lines alone bind files to fields: for example comboSound, played by the
            // lightning button, holds sounds/light.mp3, and alertSound, played by the stun button,
            // holds sounds/stun.mp3.
            Assets.clickSound = game.assets.get("sounds/click.mp3", Sound.class);
            Assets.bombSound = game.assets.get("sounds/touch.mp3", Sound.class);
            Assets.dropSound = game.assets.get("sounds/bomb.mp3", Sound.class);
            Assets.comboSound = game.assets.get("sounds/light.mp3", Sound.class);
            Assets.alertSound = game.assets.get("sounds/stun.mp3", Sound.class);
            Assets.pickupSound = game.assets.get("sounds/crack.mp3", Sound.class);
            Assets.rewardSound = game.assets.get("sounds/over.mp3", Sound.class);
            Assets.lightSound = game.assets.get("sounds/zombie.mp3", Sound.class);
            Assets.starSound = game.assets.get("sounds/lossZombie.mp3", Sound.class);
            Assets.stunSound = game.assets.get("sounds/hitZombie1.mp3", Sound.class);
            Assets.winSound = game.assets.get("sounds/hitZombie2.mp3", Sound.class);
            Assets.loseSound = game.assets.get("sounds/hitZombie3.mp3", Sound.class);
            Assets.errorSound = game.assets.get("sounds/boy.mp3", Sound.class);
            Assets.swipeSound = game.assets.get("sounds/hitBoy.mp3", Sound.class);
            Assets.tapSound = game.assets.get("sounds/star1.mp3", Sound.class);
            Assets.chimeSound = game.assets.get("sounds/star2.mp3", Sound.class);
            Assets.rumbleSound = game.assets.get("sounds/star3.mp3", Sound.class);
            Assets.clearSound = game.assets.get("sounds/witch.mp3", Sound.class);
            Assets.popSound = game.assets.get("sounds/getTime.mp3", Sound.class);
            Assets.doneSound = game.assets.get("sounds/reward.mp3", Sound.class);
            Assets.hintSound = game.assets.get("sounds/buy.mp3", Sound.class);
            Assets.gameMusic = game.assets.get("sounds/musicPlayBg.mp3", Music.class);
            Assets.menuMusic = game.assets.get("sounds/musicMenuBg.mp3", Music.class);

            // Runs only after all the font fields above are assigned.
            Assets.updateFont();

            // The rest of this frame still runs after setScreen, so this screen draws once more.
            game.setScreen(new MenuScreen(game));
        }

        // Update assets in a non-blocking way (briefly)
        if (game.assets.update()) {
            progress = 1f;
        }

        // --- Draw Stage (Background Image), under the progress bar ---
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // --- ShapeRenderer for Progress Bar ---
        shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        // Draw background panel (black)
        shapeRenderer.setColor(0f, 0f, 0f, 1f);
        // Black panel 5 units larger than the bar on every side; with an 800 by 480 camera it
        // spans x 195, y 235, width 410, height 60.
        shapeRenderer.rect(barX - 5, halfHeight - 5, halfWidth + 10, 60);

        // Draw border (white)
        shapeRenderer.setColor(1f, 1f, 1f, 1f);
        // White border 3 units around the bar; the part not yet covered by the black fill shows as
        // the empty portion of the bar.
        shapeRenderer.rect(barX - 3, halfHeight - 3, halfWidth + 6, 56);

        // Draw progress bar (black)
        shapeRenderer.setColor(0f, 0f, 0f, 1f);
        // Interpolate progress for smooth transition
        progress = Interpolation.linear.apply(progress, game.assets.getProgress(), 0.1f);
        // Full progress gives a width of halfWidth, filling the border's inside from 25 to 75
        // percent of the camera width.
        shapeRenderer.rect(barX, halfHeight, halfWidth * progress, 50);

        shapeRenderer.end();
    }

    @Override
    public void show() {
        // --- Catch the back button ---
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        // --- Set up AssetManager and load assets queue ---
        game.assets.finishLoading();
        // Load all assets for the game
        game.assets.load("images/zombiesmasherimages.atlas", TextureAtlas.class);
        game.assets.load("fonts/fontVNI-Awchon50pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontBerlinDemi65pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontBerlin65pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontWorld55pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontVietnamese55pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontJapanese55pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontKorean55pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontRussian55pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontHindi55pt.fnt", BitmapFont.class);
        game.assets.load("fonts/fontThai55pt.fnt", BitmapFont.class);
        // Load background music
        game.assets.load("sounds/musicMenuBg.mp3", Music.class);
        game.assets.load("sounds/musicPlayBg.mp3", Music.class);
        // Load all sounds
        game.assets.load("sounds/click.mp3", Sound.class);
        game.assets.load("sounds/touch.mp3", Sound.class);
        game.assets.load("sounds/bomb.mp3", Sound.class);
        game.assets.load("sounds/light.mp3", Sound.class);
        game.assets.load("sounds/stun.mp3", Sound.class);
        game.assets.load("sounds/crack.mp3", Sound.class);
        game.assets.load("sounds/over.mp3", Sound.class);
        game.assets.load("sounds/zombie.mp3", Sound.class);
        game.assets.load("sounds/lossZombie.mp3", Sound.class);
        game.assets.load("sounds/hitZombie1.mp3", Sound.class);
        game.assets.load("sounds/hitZombie2.mp3", Sound.class);
        game.assets.load("sounds/hitZombie3.mp3", Sound.class);
        game.assets.load("sounds/boy.mp3", Sound.class);
        game.assets.load("sounds/hitBoy.mp3", Sound.class);
        game.assets.load("sounds/star1.mp3", Sound.class);
        game.assets.load("sounds/star2.mp3", Sound.class);
        game.assets.load("sounds/star3.mp3", Sound.class);
        game.assets.load("sounds/witch.mp3", Sound.class);
        game.assets.load("sounds/getTime.mp3", Sound.class);
        game.assets.load("sounds/reward.mp3", Sound.class);
        game.assets.load("sounds/buy.mp3", Sound.class);
    }
    //endregion

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera so the background and bar stay in place after a
        // resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }
}
