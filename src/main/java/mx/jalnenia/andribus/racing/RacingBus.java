/*
 * Holds the platform listener until create, then hands it to GameManager, sets up ScreenManager
 * with this game and shows the intro screen; dispose frees the audio and the assets.
 */
package mx.jalnenia.andribus.racing;

import com.badlogic.gdx.Game;

import mx.jalnenia.andribus.racing.enums.Screen;
import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.GameEventListener;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;
import mx.jalnenia.andribus.racing.utils.ScreenManager;

/**
 * The game: starts on the loading screen; the platform layer comes in as the GameEventListener.
 */
public class RacingBus extends Game {

    private final GameEventListener gameEventListener;

    public RacingBus(GameEventListener gameEventListener) {
        this.gameEventListener = gameEventListener;
    }

    @Override
    public void create() {
        // Set first, so the listener is in place before any screen is shown.
        GameManager.getInstance().setGameEventListener(gameEventListener);
        ScreenManager.getInstance().initialize(this);
        ScreenManager.getInstance().show(Screen.INTRO);
    }

    @Override
    public void dispose() {
        // The game's own dispose hides the current screen before the shared audio and the assets
        // it may still use are freed.
        super.dispose();
        AudioUtils.dispose();
        MyAssetsManager.getInstance().dispose();
    }
}
