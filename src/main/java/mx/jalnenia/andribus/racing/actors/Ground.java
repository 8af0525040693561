/*
 * Draws the ground texture as a strip from the stage's bottom-left corner across the full app
 * width.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mx.jalnenia.andribus.racing.box2d.UserData;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

/**
 * The ground texture as a strip along the bottom of the 800x480 stage, as high as its body.
 */
public class Ground extends Actor {

    private final TextureRegion textureRegion;

    public Ground(Body body) {
        textureRegion = MyAssetsManager.getInstance().getGround();
        // The height is the body's UserData height scaled by PIXELS_TO_METERS; the body must carry
        // a UserData, or the cast fails.
        setBounds(0, 0, Constants.APP_WIDTH, transformToScreen(((UserData) body.getUserData()).getHeight()));
    }

    protected float transformToScreen(float n) {
        return Constants.PIXELS_TO_METERS * n;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Stretches the region over the bounds that were set once in the constructor.
        batch.draw(textureRegion, getX(), getY(), getWidth(), getHeight());
    }
}
