/*
 * Shows a named commons-atlas region at its own size, placed either centred on a given x or
 * centred on x 400 with its top at y 480. It removes itself once the game is over or complete.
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

public class TimerImage extends Image {

	public TimerImage(float x, float y, String drawable) {
		// Each constructor builds its own Skin from the commons atlas only to look up the drawable
		// by name.
		Skin skin = new Skin();
		skin.addRegions(MyAssetsManager.getInstance().getTextureCommonsAtlas());
		setDrawable(skin.getDrawable(drawable));
		setScaling(Scaling.stretch);
		setAlign(Align.center);
		setSize(getPrefWidth(), getPrefHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		// Centred horizontally on x, with the bottom edge at y.
		setPosition(x - getWidth() / 2,  y);
	}

	public TimerImage(String drawable) {
		Skin skin = new Skin();
		skin.addRegions(MyAssetsManager.getInstance().getTextureCommonsAtlas());
		setDrawable(skin.getDrawable(drawable));
		setScaling(Scaling.stretch);
		setAlign(Align.center);
		setSize(getPrefWidth(), getPrefHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		setPosition(400f - getWidth()/2,  480f - getHeight());
	}

	protected float transformToScreen(float n) {
		return Constants.PIXELS_TO_METERS * n;

	}

	@Override
	public void act(float delta) {
		if (GameManager.getInstance().getGameState() == GameState.OVER
				|| GameManager.getInstance().getGameState() == GameState.COMPLETE) {
			remove();
		}
		if (GameManager.getInstance().getGameState() == GameState.RUNNING) {

		}
	}

	@Override
	public void draw(Batch b, float parentAlpha) {
		super.draw(b, parentAlpha);

		Color c = getColor();
		// After drawing, the batch is reset to the actor's colour at full alpha, so actors drawn
		// next are not faded by this one's alpha.
		b.setColor(c.r, c.g, c.b, 1);
	}
}
