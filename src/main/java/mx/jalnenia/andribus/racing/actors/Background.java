/*
 * Scrolls two copies of one background texture side by side to form a looping backdrop.
 * positionCam stores a value that act multiplies by speed and subtracts from both copies' x each
 * frame while the game is RUNNING. When the second copy would reach the left edge, resetBounds
 * moves it into the first slot. draw paints both copies at full screen size.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

public class Background extends Actor {

    private int APP_WIDTH = Constants.APP_WIDTH;
    private int APP_HEIGHT = Constants.APP_HEIGHT;
	private float x;
    private final TextureRegion textureRegion;
    private Rectangle textureRegionBounds1;
    private Rectangle textureRegionBounds2;
    private float speed;

    public Background(String texture, float speed) {
        this.textureRegion = MyAssetsManager.getInstance().getBackGround(texture);
        // The copies start adjacent. With APP_WIDTH 800, integer division puts the first from -400
        // to 400 and the second from 400 to 1200.
        this.textureRegionBounds1 = new Rectangle(0 - APP_WIDTH / 2, 0, APP_WIDTH, APP_HEIGHT);
        this.textureRegionBounds2 = new Rectangle(APP_WIDTH / 2, 0, APP_WIDTH, APP_HEIGHT);
        this.speed = speed;
    }

    public void positionCam(float x) {
    	this.x = x;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        
        if(GameManager.getInstance().getGameState() == GameState.RUNNING) {
        	// The step is speed times the stored value, and passing -x to updateXBounds shifts
        	// both copies left by that same amount.
        	if (leftBoundsReached(x))
        		resetBounds();
        	else
        		updateXBounds(-x);
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(textureRegion, textureRegionBounds1.x, textureRegionBounds1.y, APP_WIDTH, APP_HEIGHT);
        batch.draw(textureRegion, textureRegionBounds2.x, textureRegionBounds2.y, APP_WIDTH, APP_HEIGHT);
    }

    private boolean leftBoundsReached(float delta) {
        return textureRegionBounds2.x - (speed) * delta <= 0;
    }

    private void updateXBounds(float delta) {
        textureRegionBounds1.x += (speed) * delta;
        textureRegionBounds2.x += (speed) * delta;
    }

    private void resetBounds(){
        // The first bound now refers to the old second rectangle. The new second copy starts at
        // APP_WIDTH wherever the first one sits.
        textureRegionBounds1 = textureRegionBounds2;
        textureRegionBounds2 = new Rectangle(APP_WIDTH, 0, APP_WIDTH, APP_HEIGHT);
    }

}
