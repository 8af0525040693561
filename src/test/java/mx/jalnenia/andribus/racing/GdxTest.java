/*
 * Test base that replaces libGDX's static Gdx globals once per JVM, so every subclass shares the
 * same application, mocks and posted list. startGdx must run before any game class touches Gdx.
 * resetGame runs before each test and is what keeps tests apart, because GameManager is a
 * singleton whose state would otherwise carry over.
 */
package mx.jalnenia.andribus.racing;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.BeforeClass;

import java.nio.IntBuffer;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.GameManager;

/**
 * Headless libGDX for the game's own classes: an 800x480 screen whose GL accepts every shader,
 * mocked audio, an input whose touches a test sets, and preferences emptied before each test.
 */
public abstract class GdxTest {

    protected static HeadlessApplication app;
    /** What the game posts for its next frame; a test runs it, not the headless loop's thread. */
    protected static final Array<Runnable> posted = new Array<Runnable>();

    @BeforeClass
    public static void startGdx() {
        // JUnit runs @BeforeClass for every subclass. After the first one, this guard reuses what
        // already exists, so Box2D.init and the spy are set up only once.
        if (app != null) return;
        app = new HeadlessApplication(new ApplicationAdapter() {});
        // A spy keeps the real headless behaviour, such as preferences and logging, and intercepts
        // only postRunnable.
        Gdx.app = spy(app);
        // posted is not cleared here, so runnables posted in one test stay in the list for later
        // ones.
        doAnswer(i -> { posted.add(i.getArgument(0)); return null; }).when(Gdx.app).postRunnable(any());
        Gdx.files = app.getFiles();
        // RETURNS_MOCKS makes every Sound and Music the game creates a mock, so subclasses can
        // verify play and pause on them.
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        Gdx.input = mock(Input.class);
        Gdx.net = app.getNet();
        // stubOnly records no invocations, which keeps the many GL calls cheap. It also means the
        // GL mock cannot be verified.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        // ShaderProgram treats a zero handle from glCreateShader or glCreateProgram as a failure,
        // so both return 1.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Argument 2 is the status buffer. Writing 1 at index 0 reports a successful compile and,
        // below, a successful link.
        doAnswer(i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; })
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; })
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        // Both fields are set because libGDX code reads either one.
        Gdx.gl = Gdx.gl20 = gl;
        // Fixed sizes give viewports a non-zero screen. Tests that convert touches flip y against
        // the same height of 480.
        MockGraphics graphics = new MockGraphics() {
            @Override public int getWidth() { return 800; }
            @Override public int getHeight() { return 480; }
            @Override public int getBackBufferWidth() { return 800; }
            @Override public int getBackBufferHeight() { return 480; }
            @Override public GL20 getGL20() { return Gdx.gl20; }
        };
        Gdx.graphics = graphics;
        // Loads the Box2D natives before any World is created.
        Box2D.init();
    }

    @Before
    public void resetGame() {
        // The flush after clear writes the emptied preferences to their backing store as well as
        // clearing them in memory.
        Gdx.app.getPreferences(GameManager.PREFERENCES_NAME).clear();
        Gdx.app.getPreferences(GameManager.PREFERENCES_NAME).flush();
        // OVER, the reset difficulty and station 0 are the menu-time state every test starts from.
        GameManager.getInstance().setGameState(GameState.OVER);
        GameManager.getInstance().resetDifficulty();
        GameManager.getInstance().setCurrentStation(0);
    }
}
