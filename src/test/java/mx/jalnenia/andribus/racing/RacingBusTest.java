/*
 * Drives the game from create through loading to the menu. create must leave a LoadingScreen. Once
 * every queued asset is loaded, a touch during render switches to a GameScreen. Running the posted
 * runnables then disposes the replaced screen. The input processor handed to Gdx.input is
 * unwrapped from its multiplexer as the PlayStage, and the test checks that its title, level
 * window and start button are present.
 */
package mx.jalnenia.andribus.racing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import mx.jalnenia.andribus.racing.actors.menu.StartButton;
import mx.jalnenia.andribus.racing.desktop.DesktopLauncher;
import mx.jalnenia.andribus.racing.screens.GameScreen;
import mx.jalnenia.andribus.racing.screens.LoadingScreen;
import mx.jalnenia.andribus.racing.stage.PlayStage;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

public class RacingBusTest extends GdxTest {

    @Test
    public void startsOnTheLoadingScreenAndATouchOpensTheMenuOnceLoaded() {
        RacingBus game = new RacingBus(new DesktopLauncher());
        game.create();
        assertTrue(game.getScreen() instanceof LoadingScreen);

        MyAssetsManager.getInstance().getAssetManager().finishLoading();
        // Input is a plain mock, so isTouched stays false, and the loading screen waits, until
        // this stub is set.
        when(Gdx.input.isTouched()).thenReturn(true);
        game.render();
        assertTrue(game.getScreen() instanceof GameScreen);
        for (Runnable next : posted) next.run();

        ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input).setInputProcessor(input.capture());
        // The test expects the stage to be the first processor in the multiplexer.
        PlayStage stage = (PlayStage) ((InputMultiplexer) input.getValue()).getProcessors().first();
        assertNotNull(stage.getRoot().findActor("title_label"));
        assertNotNull(stage.getRoot().findActor("window_level"));
        boolean start = false;
        for (Actor actor : stage.getActors()) start |= actor instanceof StartButton;
        assertTrue(start);
    }
}
