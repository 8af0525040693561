/*
 * Runs one race screen of a side-scrolling bus game as a scene2d Stage that owns a Box2D world.
 * The constructor builds the world, parallax background, stations, sound and music buttons, an
 * animated title and the main menu, then sends input through a multiplexer to this stage. Pressing
 * start clears every actor and rebuilds world, bus, pause control, tutorials, timer and score,
 * setting the state to RUNNING. Each act call advances tweens, steps physics at a fixed rate,
 * follows the bus, destroys flagged bodies and handles station arrival, ending in game over
 * (timeout or crash) or level completion. Phases share the GameManager singleton's game state and
 * one static TweenManager.
 */
package mx.jalnenia.andribus.racing.stage;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import java.util.Vector;

import mx.jalnenia.andribus.racing.accesor.GameLabelAccessor;
import mx.jalnenia.andribus.racing.accesor.GoImageAccessor;
import mx.jalnenia.andribus.racing.accesor.ImageAccessor;
import mx.jalnenia.andribus.racing.accesor.ImageBlendColorAccessor;
import mx.jalnenia.andribus.racing.accesor.PooledEffectAccesor;
import mx.jalnenia.andribus.racing.accesor.WindowAccessor;
import mx.jalnenia.andribus.racing.actors.Background;
import mx.jalnenia.andribus.racing.actors.BarTimerImage;
import mx.jalnenia.andribus.racing.actors.BrakingFailed;
import mx.jalnenia.andribus.racing.actors.Bus;
import mx.jalnenia.andribus.racing.actors.CompleteLevel;
import mx.jalnenia.andribus.racing.actors.GoImage;
import mx.jalnenia.andribus.racing.actors.Ground;
import mx.jalnenia.andribus.racing.actors.ImageBlendColor;
import mx.jalnenia.andribus.racing.actors.ParticleEffectActor;
import mx.jalnenia.andribus.racing.actors.People;
import mx.jalnenia.andribus.racing.actors.Score;
import mx.jalnenia.andribus.racing.actors.Speedometer;
import mx.jalnenia.andribus.racing.actors.Station;
import mx.jalnenia.andribus.racing.actors.TimerImage;
import mx.jalnenia.andribus.racing.actors.menu.AchievementsButton;
import mx.jalnenia.andribus.racing.actors.menu.CompleteLabel;
import mx.jalnenia.andribus.racing.actors.menu.GameLabel;
import mx.jalnenia.andribus.racing.actors.menu.GameOverLabel;
import mx.jalnenia.andribus.racing.actors.menu.LeaderboardButton;
import mx.jalnenia.andribus.racing.actors.menu.LightTraffic;
import mx.jalnenia.andribus.racing.actors.menu.MusicButton;
import mx.jalnenia.andribus.racing.actors.menu.PauseButton;
import mx.jalnenia.andribus.racing.actors.menu.PausedLabel;
import mx.jalnenia.andribus.racing.actors.menu.ShareButton;
import mx.jalnenia.andribus.racing.actors.menu.SoundButton;
import mx.jalnenia.andribus.racing.actors.menu.StartButton;
import mx.jalnenia.andribus.racing.actors.menu.TitleLabel;
import mx.jalnenia.andribus.racing.actors.menu.Tutorial;
import mx.jalnenia.andribus.racing.actors.menu.WindowLevel;
import mx.jalnenia.andribus.racing.box2d.GroundUserData;
import mx.jalnenia.andribus.racing.box2d.UserData;
import mx.jalnenia.andribus.racing.enums.Difficulty;
import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.enums.UserDataType;
import mx.jalnenia.andribus.racing.listener.MyContactListener;
import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.ColorUtil;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;
import mx.jalnenia.andribus.racing.utils.RandomUtils;
import mx.jalnenia.andribus.racing.utils.WorldUtils;

/**
 * Play stage. This is where the game takes place.
 */
public class PlayStage extends Stage {

    private static String TAG = PlayStage.class.getSimpleName();

    /**
     * Static so the static buildCallback can kill tweens on it. The same instance is handed to
     * WindowLevel and MyContactListener, so every killAll below also cancels their animations.
     */
    static TweenManager tweenManager = new TweenManager();
    private World world;
    /**
     * Physics advances in fixed slices of 1/300 s regardless of frame rate; act runs as many
     * slices as the elapsed time covers.
     */
    private final float TIME_STEP = 1/300f;
    /**
     * Holds elapsed time not yet consumed by whole physics steps, carried into the next frame.
     */
    private float accumulator = 0f;

    /**
     * A second camera in world units, apart from the stage's 800x480 viewport camera. It follows
     * the bus and feeds the debug renderer, while UI bounds and touch conversion use getCamera().
     */
    private OrthographicCamera camera;
    /**
     * Virtual resolution of the stage; every UI rectangle below is computed from these through
     * getCamera().
     */
    private static final int VIEWPORT_WIDTH = 800;
    private static final int VIEWPORT_HEIGHT = 480;
    /**
     * Reused on every touch to hold the unprojected stage coordinates read by touchDown.
     */
    private Vector3 touchPoint;

    /**
     * Right and left halves of the stage, built in setUpTouchControlAreas and tested in touchDown
     * to choose accelerate or brake.
     */
    private Rectangle screenRightSide;
    private Rectangle screenLeftSide;

    private Background sky;
    private Background clouds;
    private Background mountains;
    private Bus bus;
    /**
     * Rebuilt by setUpGround for each new world; act passes each station the bus's x position
     * every frame.
     */
    private Vector<Station> stations;

    /**
     * Smoke puffs for braking; touchDown adds effects to its list and touchUp empties it.
     */
    private ParticleEffectActor particleEffectActor;
    /**
     * Fireworks actor of the most recent addEffectCompleteGame call, read by that call's repeating
     * timer task.
     */
    private ParticleEffectActor particleEffectEnd;

    private StartButton startButton;
    private WindowLevel windowLevel;
    private PauseButton pauseButton;
    /**
     * Three-way input passed to bus.draw each frame: true while the right half is pressed, false
     * after a left-half press, null once a touch is released.
     */
    private Boolean accelerate = null;
    private SoundButton soundButton;
    private MusicButton musicButton;
    private ShareButton shareButton;
    private LeaderboardButton leaderboardButton;
    private LightTraffic lightTraffic;
    private MyContactListener doorsListener;
    private Score score;
    /**
     * Set when the center tutorial appears; from then on setUpTutorial adds no left or right
     * hints. It is never reset, so within one PlayStage the hints appear only until the first
     * center tutorial.
     */
    private boolean tutorialShown;
    private AchievementsButton achievementsButton;

    /**
     * Currently holds only this stage, registered as the app's input processor in the constructor.
     */
    private InputMultiplexer multiplex;
    /**
     * Exists only in debug mode, which is why act and dispose check isDebug before touching it.
     */
    private Box2DDebugRenderer debugRenderer;

    public PlayStage()
    {
        // Scaling.stretch maps the 800x480 virtual area onto the whole screen, ignoring aspect
        // ratio.
        super(new ScalingViewport(Scaling.stretch, VIEWPORT_WIDTH, VIEWPORT_HEIGHT,
                new OrthographicCamera(VIEWPORT_WIDTH, VIEWPORT_HEIGHT)));

        // Each registration lets Tween.to animate objects of that class through the given
        // accessor's attribute codes (POSITION_XY, ROTATION, SCALE, ALPHA and so on).
        Tween.registerAccessor(GameLabel.class, new GameLabelAccessor());
        Tween.registerAccessor(GoImage.class, new GoImageAccessor());
        Tween.registerAccessor(ImageBlendColor.class, new ImageBlendColorAccessor());
        Tween.registerAccessor(Image.class, new ImageAccessor());
        Tween.registerAccessor(Window.class, new WindowAccessor());
        Tween.registerAccessor(ParticleEffectPool.PooledEffect.class, new PooledEffectAccesor());
        // At most three values per tween and three waypoints; setUpCompleteLabel's paths use two
        // waypoints each, within this limit.
        Tween.setCombinedAttributesLimit(3);
        Tween.setWaypointsLimit(3);

        // The manager is static, so animations started by an earlier PlayStage would otherwise
        // keep driving actors of the old stage.
        tweenManager.killAll();

        GameManager.getInstance().resetDifficulty();

        // Order matters: setUpStageBase adds background and ground first so they draw beneath the
        // title and menu buttons added after.
        setUpCamera();
        setUpStageBase();
        setUpGameLabel();
        setUpMainMenu();
        setUpTouchControlAreas();


        // Stage input goes through the multiplexer, so touchDown, touchUp and scrolled below
        // receive every event.
        multiplex = new InputMultiplexer();
        multiplex.addProcessor(this);
        Gdx.input.setInputProcessor(multiplex);

        // Ad is shown on the menu; onStart hides it when a race begins.
        GameManager.getInstance().displayAd();
    }

    /**
     * Used by the constructor and again by onStart after clear(), so the world is rebuilt and the
     * sound and music buttons come back in every phase.
     */
    private void setUpStageBase() {
        setUpWorld();
        setUpFixedMenu();
    }

    private void setUpCamera() {
        // 40x24 world units keeps the 5:3 ratio of 800x480 (20 pixels per unit); centering at (20,
        // 12) puts world x = 0 at the left edge.
        camera = new OrthographicCamera(40, 24);
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0f);
        camera.update();
    }

    /**
     * Decides whether a touch in stage coordinates lands on a visible menu control, so that touch
     * is left to the buttons and does not drive the bus. Example while RUNNING: pause bounds span
     * x 12.5 to 65.8 and y 240 to 293.3, so (20, 260) returns true.
     */
    private boolean menuControlTouched(float x, float y){
        boolean isClicked = false;
        // OVER and COMPLETE show start and leaderboard; PAUSED and RUNNING show pause. States not
        // listed fall through to the sound and music test alone.
        switch (GameManager.getInstance().getGameState()){
            case OVER:
            case COMPLETE:
                if (startButton.getBounds().contains(x,y) || leaderboardButton.getBounds().contains(x,y))
                    isClicked = true;
                break;
            case PAUSED:
            case RUNNING:
                isClicked = pauseButton.getBounds().contains(x,y);
                break;
        }
        // Sound and music buttons are present in every phase, so they are checked regardless of
        // state.
        return (isClicked || soundButton.getBounds().contains(x,y) || musicButton.getBounds().contains(x,y));
    }

    private void setUpGameLabel() {
        // Starts one full width off the left edge: x = -800, y = 420, 800 wide, 120 high.
        Rectangle titleLabelBounds = new Rectangle(-getCamera().viewportWidth, (getCamera().viewportHeight*7)/8, getCamera().viewportWidth, getCamera().viewportHeight/4);
        final TitleLabel titleLabel = new TitleLabel(titleLabelBounds);
        addActor(titleLabel);

        tweenManager.killAll();
        // Net horizontal travel is zero from x = 0 after the first two moves: -800 + 1200 - 400 =
        // 0, then +50 -50 +25 -25, giving a 1.8 s fly-in that overshoots and settles with a
        // shrinking wobble.
        Timeline.createSequence()
                .beginParallel()
                .beginSequence()
                .push(Tween.to(titleLabel, ImageAccessor.POSITION_XY, 1f).targetRelative(getCamera().viewportWidth * 1.5f, 0).ease(Cubic.INOUT))
                .push(Tween.to(titleLabel, ImageAccessor.POSITION_XY, 0.2f).targetRelative((-getCamera().viewportWidth * 0.5f), 0).ease(Cubic.INOUT))
                .push(Tween.to(titleLabel, ImageAccessor.POSITION_XY, 0.2f).targetRelative(50, 0).ease(Cubic.INOUT))
                .push(Tween.to(titleLabel, ImageAccessor.POSITION_XY, 0.2f).targetRelative((-50), 0).ease(Cubic.INOUT))
                .push(Tween.to(titleLabel, ImageAccessor.POSITION_XY, 0.2f).targetRelative(25, 0).ease(Cubic.INOUT))
                .push(Tween.to(titleLabel, ImageAccessor.POSITION_XY, 0.2f).targetRelative((-25), 0).ease(Cubic.INOUT))
                .end()
                .start(tweenManager);



    }

    private void setUpWorld() {
        // Disposing the old world frees its Box2D bodies; any reference to a body of that world is
        // invalid afterwards.
        if (world != null) {
            world.dispose();
        }
        world = WorldUtils.createWorld();
        if (GameManager.getInstance().isDebug()) {
            debugRenderer = new Box2DDebugRenderer();
        }
        // Both callbacks come from Box2D contacts. _onGameOver follows the same order as the
        // timeout path in act: bus.hit() first, so act stops reading the bus and destroys all
        // bodies, then the label, then the state change.
        doorsListener = new MyContactListener(new MyContactListener.OnTrafficListener() {
            @Override
            public void onShowLight(int light) {
                lightTraffic.setLigth(light);
                setUpCenterTutorial(light);
            }

            @Override
            public void _onGameOver() {
                bus.hit();
                setGameOverLabel();
                onGameOver();
            }
        }, tweenManager);

        // Contacts raised during world.step in act reach this listener, which also tracks station
        // arrival for act.
        world.setContactListener(doorsListener);
        // Background before ground so the ground draws over the sky layers.
        setUpBackground();
        setUpGround();
    }

    /**
     * Three stacked layers, each given its own factor; act feeds every layer the bus's horizontal
     * velocity each frame.
     */
    private void setUpBackground() {
        sky = new Background(Constants.MULTI_BACKGROUND_ASSETS_SKY, 0.0005f);
        addActor(sky);

        clouds = new Background(Constants.MULTI_BACKGROUND_ASSETS_CLOUDS, 0.075f);
        addActor(clouds);

        mountains = new Background(Constants.MULTI_BACKGROUND_ASSETS_MOUNTAINS, 0.125f);
        addActor(mountains);
    }

    /**
     * WorldUtils builds the ground bodies; the first body becomes the Ground actor, so the
     * returned list must not be empty.
     */
    private void setUpGround() {
        Vector<Body> v = WorldUtils.makeEstation(world);
        stations = new Vector<Station>();
        addActor(new Ground(v.get(0)));
        for (int i = 0; i < v.size(); i++) {
            // A width of -1 marks a body that gets no Station actor; the rest become stations only
            // when typed GROUND_STATION or GROUND_STATION_COMPLETE.
            if (((UserData) v.get(i).getUserData()).getWidth() != -1)
                if (v.get(i).getUserData() instanceof GroundUserData &&
                        ((GroundUserData) v.get(i).getUserData()).getUserDataType() == UserDataType.GROUND_STATION ||
                        ((GroundUserData) v.get(i).getUserData()).getUserDataType() == UserDataType.GROUND_STATION_COMPLETE) {
                    Station s = new Station(Constants.STATION_ASSETS_ID, v.get(i));
                    addActor(s);
                    stations.add(s);
                }

        }

        // Lifts the smoke of an earlier race, if any, back above the stations added here.
        if (particleEffectActor != null) {
            particleEffectActor.toFront();
        }
    }

    /**
     * Called at construction, after game over and after a completed level, each time adding a new
     * set of menu actors.
     */
    private void setUpMainMenu() {
        setUpStart();
        setUpLeaderboard();
        setUpShare();
        setUpAchievements();
    }

    private void setUpAchievements() {
        // Right column under the leaderboard: x = 800 - 12.5 - 53.3*0.7 ≈ 750.2, y = 384 - 53.3 ≈
        // 330.7, 48 square, leaving about 5.3 between the two buttons.
        Rectangle achievementsButtonBounds = new Rectangle(
                getCamera().viewportWidth - getCamera().viewportWidth/64 - (getCamera().viewportHeight/9)*0.7f,
                (getCamera().viewportHeight*4/5) - (getCamera().viewportHeight / 9),
                (getCamera().viewportHeight/9)*0.9f,
                (getCamera().viewportHeight/9)*0.9f);
        achievementsButton = new AchievementsButton(achievementsButtonBounds, new GameAchievementsButtonListener());

        addActor(achievementsButton);
    }

    private void setUpLeaderboard() {
        // Same x and size as the achievements button, at y = 384, level with the music button on
        // the left.
        Rectangle leaderboardButtonBounds = new Rectangle(
                getCamera().viewportWidth - getCamera().viewportWidth/64 - (getCamera().viewportHeight/9)*0.7f,
                (getCamera().viewportHeight*4/5),
                (getCamera().viewportHeight/9)*0.9f,
                (getCamera().viewportHeight/9)*0.9f);
        leaderboardButton = new LeaderboardButton(leaderboardButtonBounds, new GameLeaderboardButtonListener());

        addActor(leaderboardButton);
    }

    /**
     * Left column at (12.5, 240), 53.3 square, the same rectangle later given to the pause button.
     */
    private void setUpShare() {
        Rectangle shareButtonBounds = new Rectangle(getCamera().viewportWidth/64,
                getCamera().viewportHeight/2,
                getCamera().viewportHeight/9,
                getCamera().viewportHeight/9);
        shareButton = new ShareButton(shareButtonBounds, new GameShareButtonListener());

        addActor(shareButton);
    }

    /**
     * Adds a fireworks actor named nameActor at the stage center and schedules a repeating task,
     * first run immediately and then every second until Timer.instance().clear() in onStart. Each
     * run takes a pooled effect, places it on the bottom edge, tweens it up by a random amount
     * over 1 s, starts it and plays the fireworks sound.
     */
    private void addEffectCompleteGame(final String nameActor){

        particleEffectEnd = new ParticleEffectActor(nameActor, "congratulations.p", 20, 100);
        addActor(particleEffectEnd);
        particleEffectEnd.setPosition(400, 240);
        particleEffectEnd.toFront();
        // Both tasks started by onReadyComplete read particleEffectEnd and share the region field,
        // so they draw effects into the actor created last.
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                ParticleEffectPool.PooledEffect newEffect = particleEffectEnd.particleEffectPool.obtain();
                // region picks the horizontal band. Trace from 0: first run uses getRandomEffectH
                // and sets region 1; second uses the right band, region 2; third resets to 0, uses
                // the left band, then increments to 1. After the first run the bands alternate
                // right and left.
                int posX;
                if (region == 0)
                    posX = RandomUtils.getRandomEffectH();
                else if (region == 1)
                    posX = RandomUtils.getRandomRightEffectH();
                else{
                    region = 0;
                    posX = RandomUtils.getRandomLeftEffectH();
                }
                newEffect.setPosition(posX, 0);

                Timeline.createSequence()
                        .push(Tween.to(newEffect, PooledEffectAccesor.POSITION_XY, 1f)
                                .targetRelative(0, RandomUtils.getRandomEffectV())
                                .ease(Cubic.INOUT))
                        .start(tweenManager);

                newEffect.start();
                AudioUtils.getInstance().playSound(AudioUtils.getFireWorksSound());
                particleEffectEnd.pooledEffects.add(newEffect);

                region++;

            }
        }, 0, 1);
    }

    /**
     * Band index shared by every fireworks task; only addEffectCompleteGame's task changes it.
     */
    int region = 0;
    /**
     * Halves split at x = 400. Rectangle.contains includes edges, so x = 400 lies in both, and
     * touchDown, testing the right side first, accelerates.
     */
    private void setUpTouchControlAreas() {
        touchPoint = new Vector3();
        screenLeftSide = new Rectangle(0,0, getCamera().viewportWidth/2, getCamera().viewportHeight);
        screenRightSide = new Rectangle(getCamera().viewportWidth/2, 0, getCamera().viewportWidth/2, getCamera().viewportHeight);

    }

    /**
     * Controls kept in every phase, rebuilt by setUpStageBase.
     */
    private void setUpFixedMenu() {
        setUpSound();
        setUpMusic();
    }

    /**
     * Added only when a race starts, so menuControlTouched reads pauseButton in the PAUSED and
     * RUNNING states.
     */
    private void setUpPause() {
        Rectangle pauseButtonBounds = new Rectangle(getCamera().viewportWidth/64,
                (getCamera().viewportHeight*1/2),
                getCamera().viewportHeight /9,
                getCamera().viewportHeight /9);
        pauseButton = new PauseButton(pauseButtonBounds, new GamePauseButtonListener());
        addActor(pauseButton);
    }

    /**
     * Square start button 200 wide (viewportWidth/4) at y = 120; shifting x by half the width
     * centers it: 400 - 100 = 300.
     */
    private void setUpStart() {
        Rectangle startButtonBounds = new Rectangle(getCamera().viewportWidth/2, getCamera().viewportHeight/4,
                getCamera().viewportWidth/4,
                getCamera().viewportWidth/4);
        startButtonBounds.x -= startButtonBounds.width / 2;

        startButton = new StartButton(startButtonBounds, new GameStartButtonListener());
        addActor(startButton);

        // Skin built in code: the Window, Label and ScrollPane styles are all named "default", and
        // the atlas regions become drawables looked up by name.
        Skin skin = new Skin();

        Window.WindowStyle style = new Window.WindowStyle();
        style.titleFont = MyAssetsManager.getInstance().getLargestFont();
        skin.add("default", style);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = MyAssetsManager.getInstance().getLargestFont();
        skin.add("default", labelStyle);

        skin.addRegions(MyAssetsManager.getInstance().getTextureCommonsAtlas());

        // Scroll pane style
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();

        skin.add("default", scrollPaneStyle);

        // onStart ignores the start button while this window reports isShow().
        windowLevel = new WindowLevel("", skin, tweenManager);
        addActor(windowLevel);
    }

    /**
     * Left column at y = 312 (480*13/20), between music at 384 and pause or share at 240.
     */
    private void setUpSound() {
        Rectangle soundButtonBounds = new Rectangle(getCamera().viewportWidth/64,
                (getCamera().viewportHeight*13/20),
                getCamera().viewportHeight /9,
                getCamera().viewportHeight /9);
        soundButton = new SoundButton(soundButtonBounds);
        addActor(soundButton);
    }

    private void setUpMusic() {
        Rectangle musicButtonBounds = new Rectangle(getCamera().viewportWidth/64, (getCamera().viewportHeight*4/5),
                getCamera().viewportHeight /9,
                getCamera().viewportHeight /9);

        musicButton = new MusicButton(musicButtonBounds);
        musicButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        addActor(musicButton);
    }

    /**
     * super.act runs the actors' own updates; the rest waits until the asset manager has finished
     * loading, since AssetManager.update() returns true only then.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if (MyAssetsManager.getInstance().getAssetManager().update()) {

            // Tweens advance even while paused, so the paused label can slide in and out.
            tweenManager.update(delta);

            // While PAUSED, physics, camera and body cleanup all stand still.
            if (GameManager.getInstance().getGameState() != GameState.PAUSED) {
                // Timeout path, mirroring the crash callback. Score is created only in setUpTimer,
                // so before a race starts the state must be PAUSED or OVER here; once OVER this
                // branch cannot repeat.
                if (GameManager.getInstance().getGameState() != GameState.OVER && score.getTime() <= 0){
                    bus.hit();
                    setGameOverLabel();
                    onGameOver();
                }
                // fixed time step
                accumulator += delta;
                // Example at delta 0.018 with an empty accumulator: five steps of 1/300 s consume
                // about 0.0167 and about 0.0013 carries to the next frame. The 6 and 2 are Box2D
                // velocity and position iterations.
                while (accumulator >= TIME_STEP) {
                    world.step(TIME_STEP, 6, 2);
                    accumulator -= TIME_STEP;
                }
                
                // Once hit, the bus's bodies are destroyed below, so nothing reads them again.
                if (bus != null && !bus.isHit()){
                    // Passing null lets the bus tell "no input" apart from brake.
                    bus.draw(accelerate);
                    // Only x follows the bus; y stays at half the 24-unit height, so the view
                    // never moves vertically.
                    camera.position.set(bus.getPosition().x, camera.viewportHeight / 2, 0);
                    sky.positionCam(bus.getLinearVelocity().x);
                    clouds.positionCam(bus.getLinearVelocity().x);
                    mountains.positionCam(bus.getLinearVelocity().x);
                    if (stations != null){
                        for (Station s :
                                stations) {
                            s.positionCam(bus.getPosition().x);
                        }
                    }

                }

                // destroy bodies flag
                Array<Body> bodies = new Array<Body>(world.getBodyCount());
                // Bodies are copied into a separate Array first, so destroying them inside the
                // loop does not alter the list being walked.
                world.getBodies(bodies);
                for (Body body: bodies) {
                    // Destroying is only allowed outside world.step; after the loop above the
                    // world is unlocked. Every body's user data must be a UserData, or the cast
                    // fails.
                    if (!world.isLocked() && ((UserData) body.getUserData()).isFlagDestroy){
                        world.destroyBody(body);
                    } else {
                        // Bodies not flagged still go to update, which destroys each of them once
                        // the bus has been hit, clearing the world in a single frame.
                        update(body);
                    }
                }

                // On the first frame at a station setAdd marks it handled and the boarding actors
                // are added; later frames count down station time and complete the level when
                // timeStation reports true.
                if (doorsListener.playerIsStation()){
                    if (!doorsListener.isAdd()){
                        doorsListener.setAdd();

                        // Top-center box: width 96 (480/5), x = 400 - 48 = 352, y = 432 - 96 =
                        // 336, height 96/1.5 = 64.
                        float width = getCamera().viewportHeight / 5;
                        float x = getCamera().viewportWidth*0.5f - width /2;
                        float y = getCamera().viewportHeight*0.9f - width;
                        Rectangle rightTutorialBounds = new Rectangle(x,y, width, width/1.5f);
                        People p = new People(rightTutorialBounds, Constants.ONBOARD_PEOPLE_ASSETS_ID);
                        GoImage go = new GoImage();
                        addActor(go);
                        addActor(p);
                        doorsListener.setOnBoard(p, go);

                    }else{
                        if (doorsListener.timeStation(delta)){
                            onCompleteLevel();
                        }
                    }
                }

                // Applies the new position so camera.combined is current for the debug render
                // below.
                camera.update();

                if (GameManager.getInstance().isDebug()) {
                    debugRenderer.render(world, camera.combined);
                }
            }
        }

    }

    /**
     * Receives each body not destroyed by its flag in act; once the bus is hit, every such body is
     * removed as well.
     */
    private void update(Body body) {
        // bus crash
        if (bus != null)
            if (bus.isHit()) {
                world.destroyBody(body);
            }

    }

    /**
     * Left and right hints are added only until the center tutorial has appeared once.
     */
    private void setUpTutorial() {
        if (!tutorialShown) {
            setUpLeftTutorial();
            setUpRightTutorial();
        }
    }

    /**
     * The center hint shows only when the contact listener reports light 3 and no center hint has
     * been shown yet; that sets tutorialShown for the rest of this stage.
     */
    private void setUpCenterTutorial(int light){
        if (!tutorialShown && light == 3){
            // 120-square box centered: x = 400 - 60 = 340, y = 216 (480*9/20); the left and right
            // hints use the same size at x = 140 and x = 540, each centered over its touch half.
            float width = getCamera().viewportHeight / 4;
            float x = getCamera().viewportWidth/2 - width /2;
            Rectangle centerTutorialBounds = new Rectangle(x,getCamera().viewportHeight*9/20, width, width);
            addActor(new Tutorial(centerTutorialBounds, Constants.TUTORIAL_CENTER_REGION_NAME, Constants.TUTORIAL_CENTER_TEXT));
            tutorialShown = true;
        }
    }

    private void setUpLeftTutorial() {
        float width = getCamera().viewportHeight / 4;
        float x = getCamera().viewportWidth/4 - width /2;
        Rectangle leftTutorialBounds = new Rectangle(x,getCamera().viewportHeight*9/20, width, width);
        addActor(new Tutorial(leftTutorialBounds, Constants.TUTORIAL_LEFT_REGION_NAME, Constants.TUTORIAL_LEFT_TEXT));
    }

    private void setUpRightTutorial() {
        float width = getCamera().viewportHeight / 4;
        float x = getCamera().viewportWidth*3/4 - width /2;
        Rectangle rightTutorialBounds = new Rectangle(x,getCamera().viewportHeight*9/20, width, width);
        addActor(new Tutorial(rightTutorialBounds, Constants.TUTORIAL_RIGHT_REGION_NAME, Constants.TUTORIAL_RIGHT_TEXT));
    }

    /**
     * Puts the race HUD on the stage: a timer bar with its icon, a station bar placed directly
     * beneath it, the score and the traffic light.
     */
    private void setUpTimer() {
        // Sets the state to RUNNING again after onGameResumed, which already set it in onStart.
        GameManager.getInstance().setGameStation(GameState.RUNNING);
        BarTimerImage barStation = new BarTimerImage();
        BarTimerImage bti = new BarTimerImage();

        TimerImage ti = new TimerImage(bti.getX(), bti.getY(), "timer");
        // Moves the station bar down by its own height so it sits just under the timer bar; each
        // icon is placed at its bar's origin.
        barStation.setY(barStation.getY()-barStation.getHeight());
        TimerImage bsIcon = new TimerImage(barStation.getX(),
                barStation.getY(), "ministation");
        addActor(barStation);
        addActor(bsIcon);
        addActor(bti);
        addActor(ti);

        // Score box starts at the timer bar's vertical middle, is as wide as the bar and as tall
        // as the station bar.
        Rectangle scoreBounds = new Rectangle(bti.getX(), bti.getY()+ bti.getHeight()/2, bti.getWidth(), barStation.getHeight());
        score = new Score(scoreBounds);
        addActor(score);

        // Created here, so onShowLight from the contact listener can update it only after a race
        // has started.
        lightTraffic = new LightTraffic();
        addActor(lightTraffic);
    }

    /**
     * Removes any previous bus actor and builds a new one from two wheels, a chassis and the
     * joints WorldUtils assembles, with wheel settings taken from the current difficulty's car.
     */
    private void setUpCar() {
        if (bus != null)
            bus.remove();

        Body leftWheel = WorldUtils.createWheel(world, UserDataType.CAR_LEFT_WHEEL,
                GameManager.getInstance().getDifficulty().getCar().getWheelLeft());
        Body rightWheel = WorldUtils.createWheel(world, UserDataType.CAR_RIGHT_WHEEL,
                GameManager.getInstance().getDifficulty().getCar().getWheelRight());
        Body chassis = WorldUtils.createChasis(world);
        WheelJoint[] axis = WorldUtils.assemblyCar(world, leftWheel, rightWheel, chassis);
        bus = new Bus(leftWheel, rightWheel, chassis, axis);
        addActor(bus);
        // A fresh smoke actor for each race; touchDown draws braking puffs from its pool.
        particleEffectActor = new ParticleEffectActor("smoke.p", 20, 100);
        addActor(particleEffectActor);
        particleEffectActor.setPosition(400, 96);

        addActor(new Speedometer(chassis));

        // Smoke is raised over the bus and the speedometer just added.
        particleEffectActor.toFront();
    }

    private void setUpCharacters() {
        // Must run after setUpStageBase, because the bus bodies are created in the world that call
        // builds.
        setUpCar();
        // setUpStageBase has already added the ground and stations; the bus is raised above the
        // speedometer and smoke added with it.
        bus.toFront();
        // onGameResumed and onGamePaused find this label by the name "paused_label", so it has to
        // be on the stage before they run.
        setUpPauseLabel();
    }

    /**
     * Label 800 wide and 120 high, starting at y = 0; the pause tween moves it to y = 420 and
     * resume moves it back.
     */
    private void setUpPauseLabel() {
        Rectangle pauseLabelBounds = new Rectangle(0, 0, getCamera().viewportWidth, getCamera().viewportHeight/4);
        addActor(new PausedLabel(pauseLabelBounds));
    }

    /**
     * Unprojects with the stage camera, turning screen pixels (y down) into 800x480 stage
     * coordinates (y up). On a 1600x960 screen, a touch at (1200, 240) becomes (600, 360).
     */
    private void translateScreenToWorldCoordinates(int x, int y) {
        getCamera().unproject(touchPoint.set(x, y, 0));
    }

    /**
     * Stops every tween, including any title wobble still running, before sliding the paused label
     * into view over 0.5 s.
     */
    private void onGamePaused() {
        GameManager.getInstance().setGameState(GameState.PAUSED);
        tweenManager.killAll();
        Tween.to(getRoot().findActor("paused_label"), ImageAccessor.POSITION, 0.5f).target(0, (getCamera().viewportHeight*7)/8).start(tweenManager);
        AudioUtils.getInstance().pauseMusic();
    }

    /**
     * Also called by onStart to enter RUNNING and park the label at y = 0.
     */
    private void onGameResumed() {
        GameManager.getInstance().setGameState(GameState.RUNNING);
        tweenManager.killAll();
        Tween.to(getRoot().findActor("paused_label"), ImageAccessor.POSITION, 0.5f).target(0, 0).start(tweenManager);
        AudioUtils.getInstance().resumeMusic();
    }

    /**
     * Reached from the crash callback and from the timeout in act, each after bus.hit() and
     * setGameOverLabel(). The distance shown by the actor named "speedometer" becomes the
     * submitted score.
     */
    private void onGameOver() {
        GameManager.getInstance().displayAd();
        Speedometer speedometer = getRoot().findActor("speedometer");
        GameManager.getInstance().submitScore(speedometer.getDistance());
        GameManager.getInstance().addGamePlayed();

        // Setting OVER keeps the timeout check in act from firing again and makes
        // menuControlTouched test start and leaderboard.
        GameManager.getInstance().setGameState(GameState.OVER);
        GameManager.getInstance().setCurrentStation(0);
        AudioUtils.getInstance().pauseMusic();
        AudioUtils.getInstance().playSound(AudioUtils.getLevelFailSound());
        AudioUtils.getInstance().playMusic();
        // Clears pending forces; menu actors are added on top of the race scene.
        world.clearForces();
        setUpMainMenu();
    }

    /**
     * Game over label slides from y = 0 to y = 420 over 0.5 s, and a BrakingFailed actor shares
     * its bounds.
     */
    private void setGameOverLabel() {
        Rectangle completeLabelBounds = new Rectangle(0, 0, getCamera().viewportWidth, getCamera().viewportHeight/4);
        final GameOverLabel gameOverLabel = new GameOverLabel(completeLabelBounds);
        addActor(gameOverLabel);
        Tween.to(gameOverLabel, ImageAccessor.POSITION, 0.5f).target(0, (getCamera().viewportHeight*7)/8).start(tweenManager);

        addActor(new BrakingFailed( completeLabelBounds, Constants.BRAKING_FAILED_ASSETS_ID));
    }

    /**
     * Runs when the station countdown ends: submits the distance, raises the difficulty, counts
     * the game, unlocks the scene for the new level, then shows the completion animation and sets
     * COMPLETE last.
     */
    private void onCompleteLevel() {
        Speedometer speedometer = getRoot().findActor("speedometer");
        GameManager.getInstance().submitScore(speedometer.getDistance());
        AudioUtils.getInstance().pauseMusic();
        AudioUtils.getInstance().playSound(AudioUtils.getLevelUpSound());
        AudioUtils.getInstance().playMusic();
        // Must precede unlockScene, so the level unlocked is the one just reached and not the one
        // finished.
        updateDifficulty();
        GameManager.getInstance().addGamePlayed();
        GameManager.getInstance().unlockScene(GameManager.getInstance().getDifficulty().getLevel());
        MyAssetsManager.getInstance().loadScene();
        setUpCompleteLabel();
        GameManager.getInstance().setGameState(GameState.COMPLETE);
    }

    /**
     * Builds the completion scene: a label, a spinning star shine and the CompleteLevel actor
     * whose listener begins the exit sequence.
     */
    private void setUpCompleteLabel() {
        Rectangle completeLabelBounds = new Rectangle(0,0, getCamera().viewportWidth, getCamera().viewportHeight/4);
        final CompleteLabel completeLabel = new CompleteLabel(completeLabelBounds);

        addActor(completeLabel);

        Skin skin = new Skin();
        skin.addRegions(MyAssetsManager.getInstance().getTextureCommonsAtlas());

        final ImageBlendColor shine =  new ImageBlendColor(skin, "starshine", ColorUtil.valueOf("CC0000"));

        final CompleteLevel cl = new CompleteLevel(new CompleteLevelListener());
        // CompleteLevel shrinks to 40% and starts at the right edge (800, 0); the shine starts at
        // the same point with a side 1.5 times that width.
        cl.setSize(cl.getWidth()*0.4f, cl.getHeight()*0.4f);
        cl.setPosition(getCamera().viewportWidth, 0);
        shine.setPosition(cl.getX(),cl.getY());
        // Centered origins make the rotation tweens spin both actors in place.
        shine.setSize(cl.getWidth()*1.5f, cl.getWidth()*1.5f);
        shine.setOrigin(shine.getWidth() / 2, shine.getHeight() / 2);
        cl.setOrigin(cl.getWidth()/2, cl.getHeight()/2);
        addActor(shine);
        addActor(cl);

        // The fly-in and spin would otherwise compete with tweens from the race.
        tweenManager.killAll();

        // In parallel for about 5 s: CompleteLevel and shine follow a Catmull-Rom curve through
        // (640, 384) and (480, 480) to (400, 240), the shine turns 1080 degrees and the label
        // drops to y = 420. Then the shine turns 360 more over 4 s.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(cl, ImageAccessor.POSITION_XY, 5f)
                        .waypoint((getCamera().viewportWidth*0.8f), (getCamera().viewportHeight*0.8f))
                        .waypoint((getCamera().viewportWidth*0.6f), (getCamera().viewportHeight))
                        .target(getCamera().viewportWidth / 2, (getCamera().viewportHeight / 2))
                        .ease(Quad.INOUT)
                        .path(TweenPaths.catmullRom))
                .push(Tween.to(shine, ImageAccessor.POSITION_XY, 5f)
                        .waypoint((getCamera().viewportWidth*0.8f), (getCamera().viewportHeight*0.8f))
                        .waypoint((getCamera().viewportWidth*0.6f), (getCamera().viewportHeight))
                        .target(getCamera().viewportWidth / 2, (getCamera().viewportHeight/2))
                        .ease(Quad.INOUT)
                        .path(TweenPaths.catmullRom))
                .push(Tween.to(shine, ImageAccessor.ROTATION, 4f)
                        .targetRelative(360*3)
                        .ease(Cubic.INOUT))
                .push(Tween.to(completeLabel, ImageAccessor.POSITION, 2f)
                        .target(0f, (getCamera().viewportHeight*7)/8)
                        .ease(Cubic.INOUT))
                .end()
                .push(Tween.to(shine, ImageAccessor.ROTATION, 4f)
                        .targetRelative(360)
                        .ease(Cubic.INOUT))
                .start(tweenManager);
    }

    /**
     * Static callback for onReadyComplete's timeline. On BEGIN the second target loses its
     * listeners so it cannot be touched again during the exit; on COMPLETE each target's tweens
     * stop, it leaves the stage, and resetListener.onReady follows.
     */
    private static TweenCallback buildCallback(final Array<Actor> targets, final CompleteLevel.TouchListener resetListener) {
        return new TweenCallback() {
            @Override public void onEvent(int type, BaseTween<?> source) {
                switch (type) {
                    // Index 1 relies on onReadyComplete adding targets as label, CompleteLevel,
                    // shine.
                    case BEGIN:
                        targets.get(1).clearListeners();
                        break;
                    // Tweens are killed before removal so none keeps driving an actor that is no
                    // longer on the stage.
                    case COMPLETE:
                        for (int i=0; i< targets.size; i++){
                            tweenManager.killTarget(targets.get(i));
                            targets.get(i).remove();
                        }

                        resetListener.onReady();
                        break;
                }
            }
        };
    }

    /**
     * Exit sequence after CompleteLevel reports ready: finds the three completion actors by name
     * and, at the top difficulty, adds two fireworks effects with the congratulations sound.
     */
    private void onReadyComplete() {
        CompleteLabel clabel = getRoot().findActor("complete_label");
        CompleteLevel cl = getRoot().findActor("complete_level");
        ImageBlendColor shine = getRoot().findActor("star_shine");
        tweenManager.killAll();
        if (GameManager.getInstance().isMaxDifficulty()){
            AudioUtils.getInstance().playSound(AudioUtils.getCongratulationsSound());
            // Earlier fireworks actors are removed so each name stays on a single actor.
            if (getRoot().findActor("congratulation_1") != null){
                getRoot().findActor("congratulation_1").remove();
            }
            if (getRoot().findActor("congratulation_2") != null){
                getRoot().findActor("congratulation_2").remove();
            }
            addEffectCompleteGame("congratulation_1");
            addEffectCompleteGame("congratulation_2");
        }

        // Over 8 s the shine turns 360 degrees while CompleteLevel grows by 1.5; the shine grows
        // by 0.5 at the top difficulty and by 5 otherwise. CompleteLevel then fades to alpha 0.1
        // over 1.5 s, about 9.5 s in all.
        Timeline tl = Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(shine, ImageAccessor.ROTATION, 8f)
                        .targetRelative(360)
                        .ease(Cubic.INOUT))
                .push(Tween.to(shine, ImageAccessor.SCALE, 8f)
                        .targetRelative(GameManager.getInstance().isMaxDifficulty() ? 0.5f : 5f
                                , !GameManager.getInstance().isMaxDifficulty() ? 5f : 0.5f)
                        .ease(Cubic.INOUT))
                .push(Tween.to(cl, ImageAccessor.SCALE, 5f)
                        .targetRelative(1.5f, 1.5f)
                        .ease(Cubic.INOUT))
                .end()

                .push(Tween.to(cl, ImageAccessor.ALPHA, 1.5f)
                        .target(0.1f)
                        .ease(Cubic.INOUT));
        Array<Actor> targets = new Array<Actor>();
        targets.add(clabel);targets.add(cl);targets.add(shine);
        // ResetLevelListener returns to the menu once the callback has removed the completion
        // actors.
        tl.setCallback(buildCallback(targets,new ResetLevelListener()));

        // Without these flags the timeline would fire the callback only on COMPLETE and the BEGIN
        // branch would never run.
        tl.setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE);

        tl.start(tweenManager);
    }

    /**
     * Moves to the next Difficulty constant by name and records it as the highest level completed;
     * at the top difficulty nothing changes.
     */
    private void updateDifficulty() {
        if (!GameManager.getInstance().isMaxDifficulty()){
            Difficulty currentDifficulty = GameManager.getInstance().getDifficulty();
            // Example: level 2 gives "DIFFICULTY_3". Enum valueOf throws IllegalArgumentException
            // for a missing constant, which the isMaxDifficulty check avoids past the last level.
            int nextDifficulty = currentDifficulty.getLevel() +1;
            String difficultyName = "DIFFICULTY_" + (nextDifficulty);
            GameManager.getInstance().setDifficulty(Difficulty.valueOf(difficultyName));
            GameManager.getInstance().saveMaxLevelComplete(nextDifficulty);
        }
    }

    private boolean rightSideTouched(float x, float y) {
        return screenRightSide.contains(x, y);
    }

    private boolean leftSideTouched(float x, float y) {
        return screenLeftSide.contains(x, y);
    }

    /**
     * The debug renderer exists only in debug mode, so it is disposed under the same check.
     */
    @Override
    public void dispose() {
        tweenManager.killAll();
        world.dispose();
        if (GameManager.getInstance().isDebug()) {
            debugRenderer.dispose();
        }
    }

    /**
     * Converts the touch to stage coordinates, then decides if it drives the bus; each path still
     * passes the event to Stage so actors get it.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        translateScreenToWorldCoordinates(x, y);

        // Touches on menu controls, or any touch while not RUNNING, go only to the actors.
        if (menuControlTouched(touchPoint.x, touchPoint.y)) {
            return super.touchDown(x, y, pointer, button);
        }
        if (GameManager.getInstance().getGameState() != GameState.RUNNING) {
            return super.touchDown(x, y, pointer, button);
        }

        // The right half is tested first, so a touch on the shared edge x = 400 accelerates.
        if (rightSideTouched(touchPoint.x, touchPoint.y)) {
            accelerate = true;
            AudioUtils.getInstance().playSound(AudioUtils.getRunningSound());
        }
        else if (leftSideTouched(touchPoint.x, touchPoint.y)) {
            // Braking smoke and sound appear only when the bus moves forward faster than 1 world
            // unit per second; stopped or reversing, the press still sets braking.
            if (bus.getLinearVelocity().x > 1){
                AudioUtils.getInstance().playSound(AudioUtils.getBrakingSound());
                // The puff is placed at the left wheel's center x and its y.
                ParticleEffectPool.PooledEffect newEffect = particleEffectActor.particleEffectPool.obtain();
                newEffect.setPosition(bus.getLeftWheelPosition().x + bus.getLeftWheelPosition().getWidth()/2, bus.getLeftWheelPosition().y);
                newEffect.start();
                particleEffectActor.pooledEffects.add(newEffect);
            }
            accelerate = false;
        }

        return super.touchDown(x, y, pointer, button);
    }

    /**
     * Releasing any pointer ends acceleration and braking and drops every active smoke puff, even
     * if another finger is still down.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Null until a first race has created the smoke actor.
        if (particleEffectActor != null)
            particleEffectActor.pooledEffects.clear();

        accelerate = null;

        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Zooms the world camera by one twentieth of the scroll amount: one notch of 1 adds 0.05.
        // Returning true marks the event handled.
        camera.zoom += amountY / 20f;

        return true;
    }

    /**
     * Final step after level completion: setting OVER makes the menu controls active and the next
     * start uses the raised difficulty.
     */
    private class ResetLevelListener implements CompleteLevel.TouchListener {

        @Override
        public void onReady() {

            GameManager.getInstance().setGameState(GameState.OVER);
            setUpMainMenu();
        }
    }

    /**
     * Given to CompleteLevel; its onReady starts the exit sequence in onReadyComplete.
     */
    private class CompleteLevelListener implements CompleteLevel.TouchListener {

        @Override
        public void onReady() {
            onReadyComplete();
        }
    }

    /**
     * Builds a new race from scratch when the start button is pressed.
     */
    private class GameStartButtonListener implements StartButton.StartButtonListener {

        @Override
        public void onStart() {
            // Start is ignored while the level window is open.
            if (!windowLevel.isShow()) {
                // Cancels every libgdx Timer task, which stops the repeating fireworks tasks.
                Timer.instance().clear();
                // Removes every actor, menu and HUD included; the setup calls below add them all
                // again.
                PlayStage.this.clear();
                MyAssetsManager.getInstance().loadScene();
                GameManager.getInstance().setCurrentStation(0);
                // Order matters: base first (new world, background, ground, sound, music), then
                // the bus so it draws over the ground, then pause and tutorials.
                setUpStageBase();
                setUpCharacters();
                setUpPause();
                setUpTutorial();
                AudioUtils.getInstance().playMusic(GameManager.getInstance().getDifficulty().getMusic());
                // Must follow setUpCharacters, because it looks up the paused label that
                // setUpPauseLabel adds.
                onGameResumed();
                // Creates score, so the timeout check in act can read it once the state is
                // RUNNING.
                setUpTimer();
                GameManager.getInstance().hideAd();
            }
        }
    }

    /**
     * Pause shows an ad and resume hides it, pairing with onGamePaused and onGameResumed.
     */
    private class GamePauseButtonListener implements PauseButton.PauseButtonListener {
        @Override
        public void onPause() {
            onGamePaused();
            GameManager.getInstance().displayAd();
        }

        @Override
        public void onResume() {
            onGameResumed();
            GameManager.getInstance().hideAd();
        }

    }

    /**
     * Sharing is delegated to GameManager.
     */
    private class GameShareButtonListener implements ShareButton.ShareButtonListener {
        @Override
        public void onShare() {
            GameManager.getInstance().share();
        }
    }

    /**
     * Leaderboard display is delegated to GameManager.
     */
    private class GameLeaderboardButtonListener implements LeaderboardButton.LeaderboardButtonListener {
        @Override
        public void onLeaderboard() {
            GameManager.getInstance().displayLeaderboard();
        }
    }

    /**
     * Achievements display is delegated to GameManager.
     */
    private class GameAchievementsButtonListener implements AchievementsButton.AchievementsButtonListener {
        @Override
        public void onAchievements() {
            GameManager.getInstance().displayAchievements();
        }
    }

}
