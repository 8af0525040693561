/*
 * Draws an atlas region and a wrapped, centred small-font caption in fixed bounds, and removes
 * itself once GameManager reports the game over or complete.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

/**
 * A tutorial hint: a commons atlas region in its bounds with its text under it. Leaves the stage
 * when the game ends.
 */
public class Tutorial extends Actor {

    private final TextureRegion region;
    private final String text;
    private final BitmapFont font;

    public Tutorial(Rectangle bounds, String regionName, String text) {
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        region = MyAssetsManager.getInstance().getTextureCommonsAtlas().findRegion(regionName);
        this.text = text;
        font = MyAssetsManager.getInstance().getSmallFont();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Tested on each act, so hints vanish on the frame after the game ends.
        if (GameManager.getInstance().getGameState() == GameState.OVER
                || GameManager.getInstance().getGameState() == GameState.COMPLETE) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
        // The text box is twice the actor's width and starts half a width to its left, so it stays
        // centred under the region; for x 200 and width 100 it spans 100 to 300, centred on 250
        // like the region, and wraps at that width.
        font.draw(batch, text, getX() - getWidth() / 2, getY(), getWidth() * 2, Align.center, true);
    }
}
