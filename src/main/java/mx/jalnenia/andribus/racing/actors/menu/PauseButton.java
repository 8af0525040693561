/*
 * Reads GameManager's game state each frame to pick its icon and, on touch, to choose which
 * listener call to make.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.math.Rectangle;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameManager;

/**
 * Pauses a running game and resumes a paused one; shows pause while running and play while
 * paused. Leaves the stage when the game ends.
 */
public class PauseButton extends GameButton {

    /**
     * Receives the pause and resume requests; the button itself does not change the game state.
     */
    private PauseButtonListener listener;

    public interface PauseButtonListener {
        void onPause();

        void onResume();
    }

    public PauseButton(Rectangle bounds, PauseButtonListener listener) {
        super(bounds);
        this.listener = listener;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Checked on every act, so the button disappears on the first frame after the game ends.
        if (GameManager.getInstance().getGameState() == GameState.OVER
                || GameManager.getInstance().getGameState() == GameState.COMPLETE) {
            remove();
        }
    }

    @Override
    protected String getRegionName() {
        // Any state other than PAUSED shows the pause icon.
        return GameManager.getInstance().getGameState() == GameState.PAUSED
                ? Constants.PLAY_REGION_NAME : Constants.PAUSE_REGION_NAME;
    }

    @Override
    public void touched() {
        // A touch in any other state, such as over or complete, does nothing beyond the button
        // sound.
        if (GameManager.getInstance().getGameState() == GameState.RUNNING) {
            listener.onPause();
        } else if (GameManager.getInstance().getGameState() == GameState.PAUSED) {
            listener.onResume();
        }
    }
}
