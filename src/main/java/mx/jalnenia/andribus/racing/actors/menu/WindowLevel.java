/*
 * Builds a sliding level-selection panel. It is a window of app size that starts mostly above the
 * visible area and holds a wrapper table: a scroll pane of LevelImage cells, one per Difficulty
 * value, set between two transparent strips. Tapping the bottom strip flips show and starts a
 * one-second tween down or back up through the TweenManager passed in, which must be updated
 * elsewhere for the slide to move. The animate flag, set and cleared by the tween's begin and
 * complete callbacks, stops taps from starting a new slide mid-motion.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mx.jalnenia.andribus.racing.accesor.ImageAccessor;
import mx.jalnenia.andribus.racing.accesor.WindowAccessor;
import mx.jalnenia.andribus.racing.enums.Difficulty;
import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.Constants;

public class WindowLevel extends Window {

    /*
         * all game level menus are in this table
         */
    private static Table tableWrapper;

    private Rectangle bounds;
    private Image layer_bg;

    /**
     * animate is true between a slide's BEGIN and COMPLETE callbacks and blocks toggling.
     */
    private boolean animate = false;

    private boolean show = false;

    private Skin skin;
    private TweenManager m_TweenManager;

    /**
     * Hooks fired by buildCallback: on when a slide starts, off when it ends.
     */
    public interface BlockListener {
        public void off();

        public void on();
    }

    public WindowLevel(String title, Skin skin, TweenManager tweenManager) {
        super(title, skin);
        setName("window_level");
        this.skin = skin;
        m_TweenManager = tweenManager;

        initialize();
    }

    private void initialize() {
        // A small semi-transparent pixmap stretched as the window background; filling it at app
        // size clips to the pixmap's own 64 by 32.
        Pixmap pixmap = new Pixmap(64, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 1, 1, 0.5f);
        pixmap.fillRectangle(0, 0, Constants.APP_WIDTH, Constants.APP_HEIGHT);
        Texture bgTexture = new Texture(pixmap);
        setBackground(new Image(bgTexture).getDrawable());

        // Lets the position tweens in onShow and onHide drive this Window through WindowAccessor.
        Tween.registerAccessor(Window.class, new WindowAccessor());

        tableWrapper = new Table(skin);
        tableWrapper.setBackground(skin.getDrawable("window_level"));

        Table table = new Table(skin);
        setWidth(Constants.APP_WIDTH);
        setHeight(Constants.APP_HEIGHT);
        // Keeping within the stage is turned off so the window may sit mostly outside the visible
        // area.
        setKeepWithinStage(false);
        // starts almost fully above the screen, only the bottom strip is visible
        setPosition(400f - getWidth() / 2, 440f);
        tableWrapper.setPosition(getX(), getY());
        tableWrapper.setSize(240f, 480f);
        center();
        // The window itself ignores touches; only its children, such as the toggle strip, receive
        // them.
        setTouchable(Touchable.childrenOnly);

        table.setTransform(true);
        // Returning false from touchDown leaves the press unclaimed by this listener.
        tableWrapper.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                return false;
            }
        });

        table.row();
        int cellIndex = 1;

        Table bottomTable = new Table();

        ScrollPane scroll = new ScrollPane(table, skin);
        scroll.debug();
        table.pad(5).defaults().expandY().space(5f);

        // Levels fill the grid three per row: a row break follows every third cell, so seven
        // difficulties give rows of 3, 3 and 1. Each image is added at half its own size.
        for (int i = 0; i < Difficulty.values().length; i++) {
            LevelImage levelImage = new LevelImage(Difficulty.values()[i]
                    .getLevel(),m_TweenManager);

            table.add(levelImage)
                    .size(levelImage.getWidth() * 0.5f,
                            levelImage.getHeight() * 0.5f).expand()
                    .padBottom(25f);
            if (cellIndex % 3 == 0) {
                table.row();
            }
            cellIndex++;
        }
        table.row();

        table.setPosition(400f, 240f);
        Pixmap clipPixmap1 = new Pixmap(80, 50, Pixmap.Format.RGBA8888);
        clipPixmap1.setColor(0.0f, 0f, 0f, 0.0f);
        clipPixmap1.fillRectangle(0, 0, 800, 50);
        Texture clipTexture1 = new Texture(clipPixmap1);
        tableWrapper.row();
        Image clipImage1 = new Image(clipTexture1);
        tableWrapper.add(clipImage1).expand(80, 50);

        tableWrapper.row();
        // The wrapper's rows are the transparent top strip, the 480 by 380 scroll pane, and then
        // the transparent toggle strip.
        tableWrapper.add(scroll).size(480f,380f);

        Pixmap clipPixmap = new Pixmap(80, 50, Pixmap.Format.RGBA8888);
        clipPixmap.setColor(0.0f, 0f, 0f, 0.0f);
        clipPixmap.fillRectangle(0, 0, 800, 50);
        Texture clipTexture = new Texture(clipPixmap);
        tableWrapper.row();
        Image clipImage = new Image(clipTexture);
        // transparent strip at the bottom toggles the window open or closed
        clipImage.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Taps during a slide are ignored. Otherwise a sound plays, show flips at once and
                // the matching slide starts.
                if (animate == false) {
                    AudioUtils.getInstance().playSound(AudioUtils.getInstance().getButtonCommonSound());

                    show = !show;
                    if (show) {
                        onShow();
                    } else {
                        onHide();
                    }
                }
                return false;
            }
        });
        tableWrapper.add(clipImage).expand(80, 50);

        setVisible(true);

        setFillParent(false);
        add(tableWrapper);

    }

    private void onShow() {
        // killAll stops every tween in the shared manager before the slide starts, including any
        // started by the LevelImage actors that were given the same manager.
        m_TweenManager.killAll();
        // Moves the window 440 down over one second with cubic easing, relative to wherever it
        // currently is; from a rest at y 440 it ends at 0.
        Timeline pop = Timeline
                .createSequence()
                .push(Tween.to(this, ImageAccessor.POSITION_XY, 1.0f)
                        .targetRelative(0, -440).ease(Cubic.INOUT));

        pop.setCallback(buildCallback(new BlockListener() {
            @Override
            public void off() {
                animate = false;

            }

            @Override
            public void on() {
                animate = true;
            }
        }));
        // BEGIN sets animate and COMPLETE clears it, so the strip stays blocked for the full
        // second.
        pop.setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE);
        pop.start(m_TweenManager);
    }

    private void onHide() {
        m_TweenManager.killAll();
        // Mirror of onShow: moves 440 back up, returning the window to y 440.
        Timeline pop = Timeline
                .createSequence()
                .push(Tween.to(this, ImageAccessor.POSITION_XY, 1.0f)
                        .targetRelative(0, +440).ease(Cubic.INOUT));
        pop.setCallback(buildCallback(new BlockListener() {

            @Override
            public void off() {
                animate = false;
            }

            @Override
            public void on() {
                animate = true;
            }
        }));
        pop.setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE);
        pop.start(m_TweenManager);

    }

    /**
     * Gives the toggled target as of the tap, even before the slide finishes.
     */
    public boolean isShow() {
        return show;
    }

    private static TweenCallback buildCallback(final BlockListener blockListener) {
        return new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Only BEGIN and COMPLETE are handled; any other event type is ignored.
                switch (type) {
                    case TweenCallback.COMPLETE:
                        blockListener.off();
                        break;
                    case TweenCallback.BEGIN:
                        blockListener.on();
                        break;
                }
            }
        };
    }

}
