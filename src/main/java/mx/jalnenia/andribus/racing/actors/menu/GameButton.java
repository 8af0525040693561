package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

/**
 * A button drawn from a commons atlas region in its bounds; a touch plays the button sound and
 * calls touched.
 */
public abstract class GameButton extends Actor {

    /**
     * The bounds are kept by reference and drawn from directly. setBounds copies their values
     * once, so a later change to the rectangle moves the picture but not the touch area.
     */
    protected Rectangle bounds;

    public GameButton(Rectangle bounds) {
        this.bounds = bounds;
        setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The sound plays on every touch down, before touched. Returning true claims the
                // touch, so the stage sends the rest of it to this button.
                AudioUtils.getInstance().playSound(AudioUtils.getInstance().getButtonCommonSound());
                touched();
                return true;
            }
        });
    }

    /**
     * Region drawn this frame, so the icon can follow a state or a preference.
     */
    protected abstract String getRegionName();

    public abstract void touched();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The region is looked up by name on every draw.
        batch.draw(MyAssetsManager.getInstance().getTextureCommonsAtlas().findRegion(getRegionName()),
                bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public Rectangle getBounds() {
        return bounds;
    }
}
