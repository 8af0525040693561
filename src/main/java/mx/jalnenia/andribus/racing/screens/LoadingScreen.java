package mx.jalnenia.andribus.racing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

import mx.jalnenia.andribus.racing.stage.LoadingStage;

/**
 * Shows the loading stage while the game assets load; the stage draws itself in act.
 */
public class LoadingScreen extends ScreenAdapter {

    private final LoadingStage stage = new LoadingStage();

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // There is no draw call here because the loading stage draws inside its own act. Adding
        // draw would render it twice.
        stage.act(delta);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera so the loading stage stays in view after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
