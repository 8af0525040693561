/*
 * Holds the "go" image from the commons atlas, created fully transparent and placed just left of x
 * 0. It removes itself once the game is OVER or COMPLETE.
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

public class GoImage extends Image {

	public GoImage () {
		Skin skin = new Skin();
		skin.addRegions(MyAssetsManager.getInstance().getTextureCommonsAtlas());

        setDrawable(skin.getDrawable("go"));
        setScaling(Scaling.stretch);
        setAlign(Align.center);

        setSize(this.getPrefWidth(), this.getPrefHeight());
        Color c = this.getColor();
        this.setColor(c.r, c.g, c.b, 0.0f);
        setOrigin(getWidth() / 2, getHeight() / 2);

        // x equals minus the width, so the right edge touches x 0. With y = 384 - height, the top
        // edge sits at 384.
        setPosition(- this.getWidth(), 384 - this.getHeight());
        
        
	}
	
    protected float transformToScreen(float n){
        return Constants.PIXELS_TO_METERS * n;
    }
	
	@Override
	public void act(float delta) {
		// Calling super.act lets actions added to this image, such as ones that move or fade it,
		// advance each frame.
		super.act(delta);
		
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
		// Resetting the batch alpha to 1 keeps this image's zero starting alpha out of later
		// draws.
		Color c = this.getColor();
		batch.setColor(c.r, c.g, c.b, 1.0f);
	}	
	

}
