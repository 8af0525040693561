package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

/**
 * The monkey shown when the game is lost, looping under the label that shares its bounds, so it
 * moves with that label.
 */
public class BrakingFailed extends Actor {

    private final Rectangle bounds;
    private final Animation animation;
    private float stateTime;

    public BrakingFailed(Rectangle bounds, String name) {
        setName(name);
        this.bounds = bounds;
        animation = MyAssetsManager.getInstance().getMonkeyAnimation();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Time keeps adding up; the looping key frame below wraps it.
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // A square three quarters as high as the bounds, under their top edge (where the label's
        // text hangs) and centred on their left quarter, clear of the menu's start button.
        float size = bounds.height * 0.75f;
        // For example, with bounds x=0, width=800, height=200, size is 150. The frame is drawn at
        // x=200-75=125, from bounds.y-150 up to bounds.y.
        batch.draw((TextureRegion) animation.getKeyFrame(stateTime, true),
                bounds.x + bounds.width / 4 - size / 2, bounds.y - size, size, size);
    }
}
