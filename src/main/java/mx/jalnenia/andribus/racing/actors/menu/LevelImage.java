package mx.jalnenia.andribus.racing.actors.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mx.jalnenia.andribus.racing.accesor.ImageAccessor;
import mx.jalnenia.andribus.racing.enums.Difficulty;
import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

/**
 * One level of the level window, dimmed while its scene is locked. A tap on an unlocked level
 * picks it and queues its scene; a tap on a locked one plays the fail sound.
 */
public class LevelImage extends Image {

    private final int level;
    private final TweenManager tweenManager;

    public LevelImage(int level, TweenManager tweenManager) {
        // The commons atlas region named "level" with index level.
        super(MyAssetsManager.getInstance().getTextureCommonsAtlas().findRegion("level", level));
        this.level = level;
        this.tweenManager = tweenManager;
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touched();
                return true;
            }
        });
    }

    private void touched() {
        if (GameManager.getInstance().isUnlockScene(level)) {
            // The constant is found by name. For example, level 3 needs DIFFICULTY_3, and a level
            // with no such constant throws IllegalArgumentException.
            GameManager.getInstance().setDifficulty(Difficulty.valueOf("DIFFICULTY_" + level));
            MyAssetsManager.getInstance().loadScene();
            AudioUtils.getInstance().playSound(AudioUtils.getInstance().getButtonLevelSound());
            // A short pulse on the picked level.
            setOrigin(getWidth() / 2, getHeight() / 2);
            // The image scales to 1.2 over 0.15 s and plays back once with no delay, so the pulse
            // lasts 0.3 s.
            Tween.to(this, ImageAccessor.SCALE, 0.15f).target(1.2f, 1.2f).repeatYoyo(1, 0).start(tweenManager);
        } else {
            AudioUtils.getInstance().playSound(AudioUtils.getButtonFailSound());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The alpha is recomputed every frame, so a level unlocked while the window is open
        // brightens at once. Locked levels stay at 0.35.
        getColor().a = GameManager.getInstance().isUnlockScene(level) ? 1f : 0.35f;
    }
}
