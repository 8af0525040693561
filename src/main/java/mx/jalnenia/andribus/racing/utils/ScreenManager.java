package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import mx.jalnenia.andribus.racing.enums.Screen;

/**
 * Singleton that switches the game's screens; initialize must run before show.
 */
public class ScreenManager
{
    private static ScreenManager ourInstance = new ScreenManager();

    private Game game;

    private ScreenManager()
    {
    }

    public static ScreenManager getInstance()
    {
        return ourInstance;
    }

    public void initialize(Game game)
    {
        // show throws NullPointerException until this has run.
        this.game = game;
    }

    /**
     * Shows a new instance of the screen. The one it replaces is disposed on the next frame, since
     * a screen may ask for the switch from inside its own render.
     */
    public void show(Screen screen)
    {
        // The current screen is read before setScreen, which calls hide on it but never dispose.
        final com.badlogic.gdx.Screen current = game.getScreen();
        game.setScreen(screen.getScreenInstance());
        if (current != null)
        {
            // The dispose is posted so that a render which asked for the switch can finish before
            // its screen is disposed.
            Gdx.app.postRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    current.dispose();
                }
            });
        }
    }
}
