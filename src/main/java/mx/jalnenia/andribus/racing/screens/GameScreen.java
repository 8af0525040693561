/*
 * Screen on which a race is played. Each frame clears to opaque black, advances the play stage by
 * the frame time and then draws it. Acting before drawing means the picture shows the state after
 * this delta. Resizing updates the stage viewport and re-centres its camera. The screen owns the
 * stage and disposes it.
 */
package mx.jalnenia.andribus.racing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

import mx.jalnenia.andribus.racing.stage.PlayStage;

/**
 * The screen where the game is played, through the play stage.
 */
public class GameScreen extends ScreenAdapter {

    private final PlayStage stage = new PlayStage();

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
