/*
 * Base for the screens: builds a camera, a stretch viewport of the fixed camera size, a sprite
 * batch and a stage drawn through them, plus one font shader shared by all instances. Subclasses
 * add actors to the stage, and render clears to black, then acts and draws the stage.
 */
package app.menu;

import app.game.ZombieSmasherGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class BaseScreen implements Screen {
    public static ShaderProgram fontShader;
    public final OrthographicCamera camera;
    public final StretchViewport viewport;
    public final SpriteBatch batch;
    public final Stage stage;

    public BaseScreen() {

        camera = new OrthographicCamera();
        // Centring on half the camera size puts world (0,0) at the bottom-left corner.
        camera.position.set(ZombieSmasherGame.cameraWidth / 2, ZombieSmasherGame.cameraHeight / 2, 0);
        viewport = new StretchViewport(ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight, camera);
        batch = new SpriteBatch();
        stage = new Stage(viewport, batch);
        // This projection holds only until the first render, which replaces it with
        // camera.combined.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, ZombieSmasherGame.cameraWidth, ZombieSmasherGame.cameraHeight);
        // The first screen builds the static fontShader, and later screens share it. A compile
        // failure is only logged, so users must check isCompiled.
        if (fontShader == null)
            fontShader = new ShaderProgram(Gdx.files.internal("data/fonts/font-effects.vert"), Gdx.files.internal("data/fonts/font-effects.frag"));
        if (!fontShader.isCompiled())
            Gdx.app.error(this.getClass().getSimpleName(), "Shader compilation failed:\n" + fontShader.getLog());

    }


    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The viewport is refitted to the back-buffer size every frame, not only on resize.
        viewport.update(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
        batch.setProjectionMatrix(camera.combined);

        // The stage advances by the graphics delta time rather than by the delta argument.
        float deltaTime = Gdx.graphics.getDeltaTime();


        stage.act(deltaTime);
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
        stage.getViewport().update(width, height);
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
        Gdx.app.log("MyScreen", "dispose main menu");
        // Because the batch was passed into the Stage, the stage does not dispose it, so the batch
        // is disposed here separately.
        batch.dispose();
        stage.dispose();
    }

}
