/*
 * Draws the passenger animation in a copy of the given bounds and takes itself off the stage once
 * the game is over or complete.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

/**
 * Passengers boarding at a station: six waiting down to none, drawn in its bounds.
 */
public class People extends Actor {

    private final Animation animation;
    private float stateTime;

    public People(Rectangle bounds, String name) {
        setName(name);
        // Copies the rectangle's values, so later changes to that rectangle do not move this
        // actor.
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        animation = MyAssetsManager.getInstance().getPeopleAnimation();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Checked on every act, so the actor leaves on the first frame after the state changes.
        if (GameManager.getInstance().getGameState() == GameState.OVER
                || GameManager.getInstance().getGameState() == GameState.COMPLETE) {
            remove();
        }
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Non-looping: once stateTime passes the animation's length, the last frame stays on
        // screen.
        batch.draw((TextureRegion) animation.getKeyFrame(stateTime, false), getX(), getY(), getWidth(), getHeight());
    }
}
