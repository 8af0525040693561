/*
 * Shows the "bartimer" region from the commons atlas as a fixed image in the top-right corner, and
 * removes itself once the game state becomes OVER or COMPLETE.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

public class BarTimerImage extends Image {

	public BarTimerImage() {
		Skin skin = new Skin();
		skin.addRegions(MyAssetsManager.getInstance().getTextureCommonsAtlas());

        setDrawable(skin.getDrawable("bartimer"));
        setScaling(Scaling.stretch);
        setAlign(Align.center);

        setSize(this.getPrefWidth(), this.getPrefHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        // The right and top edges meet APP_WIDTH and APP_HEIGHT because the size was taken from
        // the preferred size first.
        setPosition(Constants.APP_WIDTH - this.getWidth(), Constants.APP_HEIGHT - this.getHeight());
	}

    protected float transformToScreen(float n){
        return Constants.PIXELS_TO_METERS * n;
    }
	
	/**
	 * super.act is not called, so actions attached to this image are not advanced.
	 */
	@Override
	public void act(float delta) {

		if (GameManager.getInstance().getGameState() == GameState.OVER ||
				GameManager.getInstance().getGameState() == GameState.COMPLETE) {
			this.remove();
			return;
		}

		if (GameManager.getInstance().getGameState() != GameState.RUNNING) {

		}

	}


	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Image.draw tints the batch with this actor's colour times parentAlpha. Resetting alpha
		// to 1 afterwards leaves later draws on this batch unfaded.
		Color c = this.getColor();
		batch.setColor(c.r, c.g, c.b, 1.0f);
	}	

}
