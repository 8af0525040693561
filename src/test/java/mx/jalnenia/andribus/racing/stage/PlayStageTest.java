/*
 * Plays PlayStage through whole games. Real assets are loaded once for the class, and a spied
 * DesktopLauncher is GameManager's listener so scores and unlocks can be verified. Time advances
 * in 60 fps steps, and each act first finishes any loading the game has queued so scene changes
 * complete inside the test. The stage's private world is read by reflection so helpers can find
 * track bodies by user data type and teleport the bus. Helpers take stage coordinates and flip
 * them into screen touches for an 800x480 screen.
 */
package mx.jalnenia.andribus.racing.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;

import mx.jalnenia.andribus.racing.GdxTest;
import mx.jalnenia.andribus.racing.actors.Bus;
import mx.jalnenia.andribus.racing.actors.CompleteLevel;
import mx.jalnenia.andribus.racing.actors.GoImage;
import mx.jalnenia.andribus.racing.actors.Ground;
import mx.jalnenia.andribus.racing.actors.ImageBlendColor;
import mx.jalnenia.andribus.racing.actors.Score;
import mx.jalnenia.andribus.racing.actors.Speedometer;
import mx.jalnenia.andribus.racing.actors.Station;
import mx.jalnenia.andribus.racing.actors.menu.GameOverLabel;
import mx.jalnenia.andribus.racing.actors.menu.LevelImage;
import mx.jalnenia.andribus.racing.actors.menu.LightTraffic;
import mx.jalnenia.andribus.racing.actors.menu.StartButton;
import mx.jalnenia.andribus.racing.actors.menu.Tutorial;
import mx.jalnenia.andribus.racing.actors.menu.WindowLevel;
import mx.jalnenia.andribus.racing.box2d.UserData;
import mx.jalnenia.andribus.racing.desktop.DesktopLauncher;
import mx.jalnenia.andribus.racing.enums.Difficulty;
import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.enums.UserDataType;
import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.ColorUtil;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;
import mx.jalnenia.andribus.racing.utils.WorldUtils;

/**
 * The play stage as a player drives it: touches on the stage, frames of act and draw.
 */
public class PlayStageTest extends GdxTest {

    private PlayStage stage;
    private DesktopLauncher listener;
    private final GameManager game = GameManager.getInstance();

    @BeforeClass
    public static void loadAssets() {
        // Audio is initialized before loading. Gdx.audio returns mocks, so every Music and Sound
        // here can be verified.
        AudioUtils.getInstance().init();
        MyAssetsManager.getInstance().loadAssets(new AssetManager());
        // Blocks until every queued asset is loaded, so tests start with the full menu assets.
        MyAssetsManager.getInstance().getAssetManager().finishLoading();
    }

    @Before
    public void openMenu() {
        // A spy over a real launcher still runs its local achievement updates and logging, and
        // each call can be verified.
        listener = spy(new DesktopLauncher());
        game.setGameEventListener(listener);
        // A fresh stage per test opens in the menu state that resetGame left.
        stage = new PlayStage();
    }

    @After
    public void closeStage() {
        // Drops tasks left on the shared Timer so none fire during the next test.
        Timer.instance().clear();
        stage.dispose();
    }

    @Test
    public void theStartButtonBeginsARaceWithItsMusicAndTheFirstTutorials() {
        start();
        assertEquals(GameState.RUNNING, game.getGameState());
        assertEquals(1, count(Bus.class));
        assertNotNull(find("speedometer"));
        assertNotNull(find("timer_count"));
        assertEquals(1, count(LightTraffic.class));
        assertEquals(2, count(Tutorial.class));
        // DIFFICULTY_9 is the level left by resetDifficulty, so its music is the one expected to
        // play.
        verify(Difficulty.DIFFICULTY_9.getMusic(), atLeastOnce()).play();
        assertEquals(1, count(Ground.class));
        // One Station actor per station of the level.
        assertEquals(Difficulty.DIFFICULTY_9.getNumStation(), count(Station.class));
        assertEquals(2, world().getJointCount());
    }

    @Test
    public void holdingTheRightHalfAcceleratesAndTheLeftHalfBrakes() {
        race();
        float x = bus().getPosition().x;
        // x 700 of 800 is in the right half; touchDown takes screen coordinates.
        stage.touchDown(700, 240, 0, 0);
        // 120 frames are 2 seconds of holding.
        frames(120);
        float speed = bus().getLinearVelocity().x;
        assertTrue(speed > 1);
        assertTrue(bus().getPosition().x > x + 1);

        stage.touchUp(700, 240, 0, 0);
        // x 100 is in the left half, which brakes.
        stage.touchDown(100, 240, 0, 0);
        frames(60);
        assertTrue(bus().getLinearVelocity().x < speed);
    }

    @Test
    public void passingTheLightSensorsLightsTheSemaphoreOneTwoThree() throws Exception {
        race();
        LightTraffic lights = (LightTraffic) first(LightTraffic.class);
        UserDataType[] sensors = {UserDataType.GROUND_GREEN, UserDataType.GROUND_ORANGE, UserDataType.GROUND_RED};
        for (int light = 1; light <= 3; light++) {
            // Light 1 uses the green sensor, light 2 orange and light 3 red, each passed by half a
            // unit.
            moveBusTo(body(sensors[light - 1], true).getPosition().x + 0.5f);
            frames(30);
            // Reads LightTraffic's private light field through reflection.
            assertEquals(light, field(lights, "light"));
        }
        // Passing the lights adds a third tutorial to the two shown at the start.
        assertEquals(3, count(Tutorial.class));
    }

    @Test
    public void stoppingAtAStationBoardsThePassengersThenTheGoSignGivesTheNextTime() {
        race();
        stopAt(body(UserDataType.GROUND_STATION, false));
        assertNotNull(find("onboard_people"));
        Score score = (Score) find("timer_count");
        int time = score.getTime();
        // 120 frames (2 s) while stopped must leave the clock unchanged.
        frames(120);
        assertEquals(time, score.getTime());

        // 260 more frames let boarding finish. The station count becomes 1, the clock is set to
        // the floor of WorldUtils.getTime(1), and the distance to getDistance(0).
        frames(260);
        assertNull(find("onboard_people"));
        assertEquals(1, game.getCurrentStation());
        assertEquals((int) Math.floor(WorldUtils.getTime(1)), score.getTime());
        assertEquals((int) WorldUtils.getDistance(0), ((Speedometer) find("speedometer")).getDistance());
        GoImage go = (GoImage) first(GoImage.class);
        // Within 30 frames the go sign has started to fade in.
        frames(30);
        assertTrue(go.getColor().a > 0);
        frames(120);
        assertEquals(GameState.RUNNING, game.getGameStation());

        GoImage sign = new GoImage();
        stage.addActor(sign);
        sign.addAction(Actions.fadeIn(0.5f));
        // 40 frames are about 0.67 s, more than the 0.5 s fade, so a fresh GoImage must reach full
        // alpha.
        frames(40);
        assertEquals(1, sign.getColor().a, 0.01f);
    }

    @Test
    public void drivingOnFromAStopEndsTheGameAndTheMenuReturns() {
        race();
        Body station = body(UserDataType.GROUND_STATION, false);
        stopAt(station);
        // Clears earlier calls so only plays after the game over are counted.
        clearInvocations(AudioUtils.getInstance().getMusic());
        // Past the station's far end by 2, the same exit that ends the game in the contact
        // listener test.
        moveBusTo(station.getPosition().x + ((UserData) station.getUserData()).getWidth() + 2);
        frames(2);
        assertEquals(GameState.OVER, game.getGameState());
        assertEquals(1, count(GameOverLabel.class));
        assertNotNull(find("changuito"));
        assertEquals(1, count(StartButton.class));
        verify(AudioUtils.getInstance().getMusic(), atLeastOnce()).play();
    }

    @Test
    public void theClockReachingZeroEndsTheGameAndAddsTheDistanceToTheTotal() {
        // A stored score of 1000 before the race; the submitted total must be 1000 plus this
        // race's distance.
        game.saveScore(1000);
        start();
        Speedometer speedometer = (Speedometer) find("speedometer");
        // Up to 200 one-second acts, stopping as soon as the game leaves RUNNING.
        for (int i = 0; i < 200 && game.getGameState() == GameState.RUNNING; i++) {
            act(1f);
        }
        assertEquals(GameState.OVER, game.getGameState());
        verify(listener).submitScore(1000 + speedometer.getDistance());
        assertTrue(game.isUnlockScene(9));
    }

    @Test
    public void aSensorPassedInTheFrameTheBusIsHitIsDestroyedOnce() {
        race();
        ((UserData) body(UserDataType.GROUND_GREEN, true).getUserData()).isFlagDestroy = true;
        // A flag set on a sensor, then one act that runs past the remaining time. The game must
        // end in that same act, and the world must be left with zero bodies, the flagged sensor
        // removed just once along with the rest.
        act(((Score) find("timer_count")).getTime() + 1);
        assertEquals(GameState.OVER, game.getGameState());
        assertEquals(0, world().getBodyCount());
    }

    @Test
    public void theLastStationCompletesTheLevelAndTheBannerLeadsToTheNextOne() {
        // Finishing level 12 must advance the difficulty to 13, mark 13 as the highest level
        // completed, unlock scene 13 and load the candy atlas.
        startAt(Difficulty.DIFFICULTY_12);
        frames(150);
        reachTheEnd();
        assertEquals(GameState.COMPLETE, game.getGameState());
        assertNotNull(find("complete_label"));
        assertEquals(Difficulty.DIFFICULTY_13, game.getDifficulty());
        assertEquals(13, game.getMaxLevelComplete());
        assertTrue(game.isUnlockScene(13));
        assertTrue(MyAssetsManager.getInstance().getAssetManager().isLoaded("skin/hdpi/candy.atlas"));

        // 320 frames let the banner settle before it is tapped. Afterwards, 660 frames pass before
        // the menu state is checked.
        frames(320);
        tapBanner();
        frames(660);
        assertEquals(GameState.OVER, game.getGameState());
        assertNull(find("complete_level"));
        assertEquals(1, count(StartButton.class));
    }

    @Test
    public void theLastLevelEndsWithCongratulationsAndFireworks() {
        // DIFFICULTY_26 is the level after which isMaxDifficulty is expected to be true.
        startAt(Difficulty.DIFFICULTY_26);
        frames(150);
        reachTheEnd();
        frames(320);
        tapBanner();
        frames(2);
        assertNotNull(find("congratulation_1"));
        assertNotNull(find("congratulation_2"));
        assertTrue(game.isMaxDifficulty());
    }

    @Test
    public void theStarShineDrawsInItsTintOrUntinted() {
        Skin skin = new Skin(MyAssetsManager.getInstance().getTextureCommonsAtlas());
        SpriteBatch mockBatch = mock(SpriteBatch.class);
        // getColor returns a real white colour so ImageBlendColor has a colour to read.
        when(mockBatch.getColor()).thenReturn(new Color(Color.WHITE));
        new ImageBlendColor(skin, "starshine", ColorUtil.valueOf("CC0000")).draw(mockBatch, 1);
        // CC hex is 204, and 204/255 = 0.8, so red is 0.8 with green 0 and blue 0. The tint is
        // expected with alpha 0.
        verify(mockBatch).setColor(0.8f, 0f, 0f, 0f);

        Batch batch = stage.getBatch();
        batch.begin();
        new ImageBlendColor(skin, "starshine").draw(batch, 1);
        batch.end();
        // Drawing untinted on a real batch must leave the batch colour white afterwards.
        assertEquals(Color.WHITE, batch.getColor());
    }

    @Test
    public void pauseAndResumeFlipTheStateSlideTheLabelAndTheMusic() {
        start();
        Music music = Difficulty.DIFFICULTY_9.getMusic();
        // Stage point (39, 266) is the pause button; tapping it again resumes.
        tap(39, 266);
        frames(40);
        assertEquals(GameState.PAUSED, game.getGameState());
        // After 40 frames the paused label has slid to y 420, and after resuming it is back at 0.
        assertEquals(420, find("paused_label").getY(), 0.5f);
        verify(music, atLeastOnce()).pause();

        clearInvocations(music);
        tap(39, 266);
        frames(40);
        assertEquals(GameState.RUNNING, game.getGameState());
        assertEquals(0, find("paused_label").getY(), 0.5f);
        verify(music).play();
    }

    @Test
    public void theLevelWindowSlidesDownAndPicksOnlyUnlockedLevels() {
        listener.unlockAchievement(listener.getCityIAchievementId());
        WindowLevel window = (WindowLevel) find("window_level");
        frames(1);
        // A tap near the top opens the level window; 70 frames let it slide down to y 0.
        tap(400, 460);
        frames(70);
        assertTrue(window.isShow());
        assertEquals(0, window.getY(), 0.5f);

        tap(levelImage(13));
        assertEquals(Difficulty.DIFFICULTY_9, game.getDifficulty());
        verify(AudioUtils.getButtonFailSound(), atLeastOnce()).play();

        tap(levelImage(12));
        assertEquals(Difficulty.DIFFICULTY_12, game.getDifficulty());
        // contains rather than isLoaded: picking the level only needs to queue its atlas.
        assertTrue(MyAssetsManager.getInstance().getAssetManager().contains("skin/hdpi/city.atlas"));

        ((StartButton) first(StartButton.class)).touched();
        // Calling touched directly while the level window is open is expected to leave the game in
        // OVER.
        assertEquals(GameState.OVER, game.getGameState());
    }

    @Test
    public void theSoundAndMusicButtonsFlipTheirPreferencesAndIcons() {
        // Point (39, 338) is the sound button and (39, 410) the music button; each tap flips its
        // setting and icon.
        tap(39, 338);
        assertEquals("sound_off", AudioUtils.getInstance().getSoundRegionName());
        tap(39, 410);
        assertEquals("music_off", AudioUtils.getInstance().getMusicRegionName());
        verify(AudioUtils.getInstance().getMusic(), atLeastOnce()).pause();

        clearInvocations(AudioUtils.getInstance().getMusic());
        tap(39, 410);
        assertEquals("music_on", AudioUtils.getInstance().getMusicRegionName());
        verify(AudioUtils.getInstance().getMusic()).play();
        tap(39, 338);
        assertEquals("sound_on", AudioUtils.getInstance().getSoundRegionName());
    }

    // ---- driving helpers

    private void start() {
        tapStart();
        assertEquals(GameState.RUNNING, game.getGameState());
    }

    /** A race started, its bus settled on the road. */
    private void race() {
        start();
        // 150 frames are 2.5 s for the bus to settle on the road.
        frames(150);
    }

    /** A level picked before the start, its scene loaded as the menu's frames load it. */
    private void startAt(Difficulty difficulty) {
        game.setDifficulty(difficulty);
        // Queues the chosen level's scene, and finishLoading loads it, before the start button is
        // pressed.
        MyAssetsManager.getInstance().loadScene();
        MyAssetsManager.getInstance().getAssetManager().finishLoading();
        start();
    }

    private void tapStart() {
        // The start button sits at stage point (400, 220); one frame applies the press.
        tap(400, 220);
        frames(1);
    }

    /** A touch at stage coordinates, through the stage's own touch handlers. */
    private void tap(float x, float y) {
        // Stage y grows upward, while touch y counts down from the top of the 480-high screen, so
        // stage y 460 becomes touch y 20.
        stage.touchDown((int) x, (int) (480 - y), 0, 0);
        stage.touchUp((int) x, (int) (480 - y), 0, 0);
    }

    private void tap(Vector2 stagePoint) {
        tap(stagePoint.x, stagePoint.y);
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            act(1 / 60f);
            stage.draw();
        }
    }

    /** A frame of the stage once the assets queued so far are loaded, as the game waits for them. */
    private void act(float delta) {
        MyAssetsManager.getInstance().getAssetManager().finishLoading();
        stage.act(delta);
    }

    /** Stops with the left wheel just before the station's road and the right wheel in its second half. */
    private void stopAt(Body station) {
        // Placing the right wheel at station.x - 0.5 plus the wheelbase leaves the left wheel at
        // station.x - 0.5. With a wheelbase of 3, the right wheel lands at station.x + 2.5.
        moveBusTo(station.getPosition().x - 0.5f + carBody(UserDataType.CAR_RIGHT_WHEEL).getPosition().x
                - carBody(UserDataType.CAR_LEFT_WHEEL).getPosition().x);
        frames(10);
        // A PAUSED station state is taken as a stop in progress.
        assertTrue(game.getGameStation() == GameState.PAUSED);
    }

    /** Stops at the last station, then rolls the left wheel onto its road. */
    private void reachTheEnd() {
        Body end = body(UserDataType.GROUND_STATION_COMPLETE, false);
        stopAt(end);
        // Shifts the whole bus 2 units forward, bringing the left wheel onto the end station's
        // road.
        moveBusTo(carBody(UserDataType.CAR_RIGHT_WHEEL).getPosition().x + 2);
        frames(400);
    }

    private void tapBanner() {
        CompleteLevel banner = (CompleteLevel) find("complete_level");
        // The banner's centre, converted to stage coordinates so tap can flip it into a touch.
        tap(banner.localToStageCoordinates(new Vector2(banner.getWidth() / 2, banner.getHeight() / 2)));
    }

    private Vector2 levelImage(int level) {
        for (Actor actor : all(stage.getRoot(), new Array<Actor>())) {
            // Level images are numbered from 9 by their order among LevelImage siblings, so index
            // 3 is level 12.
            if (actor instanceof LevelImage && level == 9 + indexOf(actor)) {
                return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            }
        }
        throw new AssertionError(level);
    }

    /**
     * Only LevelImage siblings before it are counted, so other children in the same parent do not
     * shift the numbering.
     */
    private int indexOf(Actor levelImage) {
        int i = 0;
        for (Actor actor : levelImage.getParent().getChildren()) {
            if (actor == levelImage) return i;
            if (actor instanceof LevelImage) i++;
        }
        return -1;
    }

    /** Moves the whole bus so that its right wheel stands at x, stopped. */
    private void moveBusTo(float x) {
        // Every car body moves by the same dx, so their relative layout and joints are unchanged.
        // Zeroed velocities make the bus arrive stopped.
        float dx = x - carBody(UserDataType.CAR_RIGHT_WHEEL).getPosition().x;
        for (Body body : bodies()) {
            if (isCar(body)) {
                body.setTransform(body.getPosition().x + dx, body.getPosition().y, body.getAngle());
                body.setLinearVelocity(0, 0);
                body.setAngularVelocity(0);
            }
        }
    }

    private Bus bus() {
        return (Bus) first(Bus.class);
    }

    private Body carBody(UserDataType type) {
        for (Body body : bodies()) {
            // Every body's user data is cast, so each body in the world must carry a UserData.
            if (((UserData) body.getUserData()).getUserDataType() == type) return body;
        }
        throw new AssertionError(type);
    }

    /** The first track body of a type: its thin sensor or its road. */
    private Body body(UserDataType type, boolean sensor) {
        for (Body body : bodies()) {
            UserData data = (UserData) body.getUserData();
            if (data.getUserDataType() == type && (data.getWidth() == -1) == sensor) return body;
        }
        throw new AssertionError(type);
    }

    private static boolean isCar(Body body) {
        UserDataType type = ((UserData) body.getUserData()).getUserDataType();
        return type == UserDataType.CAR_CHASIS || type == UserDataType.CAR_LEFT_WHEEL || type == UserDataType.CAR_RIGHT_WHEEL;
    }

    private Array<Body> bodies() {
        Array<Body> bodies = new Array<Body>();
        world().getBodies(bodies);
        return bodies;
    }

    private World world() {
        try {
            // Any reflection failure becomes an AssertionError, so callers need no checked
            // exceptions.
            return (World) field(stage, "world");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at fields declared on the runtime class itself, not on its
        // superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private Actor find(String name) {
        return stage.getRoot().findActor(name);
    }

    private Actor first(Class<?> type) {
        // getActors holds only the root's direct children; nested actors need find or all.
        for (Actor actor : stage.getActors()) if (type.isInstance(actor)) return actor;
        return null;
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Actor actor : stage.getActors()) if (type.isInstance(actor)) n++;
        return n;
    }

    /**
     * Depth-first, each group added before its children.
     */
    private static Array<Actor> all(Group group, Array<Actor> into) {
        for (Actor actor : group.getChildren()) {
            into.add(actor);
            if (actor instanceof Group) all((Group) actor, into);
        }
        return into;
    }
}
