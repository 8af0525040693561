/*
 * Advances its own clock on each act and draws the matching animation frame stretched over its
 * bounds.
 */
package mx.jalnenia.andribus.racing.actors.loading;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Animated loading bar: draws the current frame of its animation in its bounds.
 */
public class LoadingBar extends Actor {

    private final Animation<TextureRegion> animation;
    private float stateTime;

    public LoadingBar(Animation<TextureRegion> animation) {
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // getKeyFrame without a looping flag follows the animation's own play mode; the caller
        // must set the bounds, because the constructor leaves them at zero.
        batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
    }
}
