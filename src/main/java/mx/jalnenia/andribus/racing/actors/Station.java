/*
 * Draws a station building and its sign over a ground body, scrolled horizontally by a camera
 * position supplied through positionCam. The constructor reads a GroundUserData from the body for
 * its texture, width and height, so the body's user data must be of that type. The actor removes
 * itself once the game is over or complete.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import mx.jalnenia.andribus.racing.box2d.GroundUserData;
import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

public class Station extends Actor {

	private float x;

	private float SCALE_STATION = 0.5f;

	private Body body;
	private final TextureRegion stationRegion;
	private final TextureRegion textureRegionStation;
	private Rectangle textureRegionBounds1;


	public Station(String texture, Body body) {
		this.body = body;
		stationRegion = MyAssetsManager.getInstance()
				.getTextureCommonsAtlas().findRegion(texture);
		textureRegionStation = MyAssetsManager.getInstance()
				.getStation(((GroundUserData) body.getUserData()).getTexture() , ((GroundUserData) body.getUserData()).getIndex());
		// This factor stretches the building image to the ground's screen width; the height uses
		// the same factor times 1.8.
		float scale = transformToScreen(((GroundUserData) body.getUserData()).getWidth()) / stationRegion.getRegionWidth();
		this.textureRegionBounds1 = new Rectangle(transformToScreen(body.getPosition().x), transformToScreen(((GroundUserData) body.getUserData()).getHeight()), stationRegion.getRegionWidth() * scale, stationRegion.getRegionHeight() * scale * 1.8f);
	}

	/**
	 * Takes the camera x in world units. Draw converts it and adds 400, so a body at the camera x
	 * appears at screen x 400.
	 */
	public void positionCam(float x) {
		this.x = x;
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
		if (body != null)
		{
			// Both images shift left by the camera term. The sign is a square half the building's
			// width, centred on the building and resting on its top: for a width of 200 it is 100
			// by 100, starting 50 in from the building's left edge.
			b.draw(this.stationRegion, this.textureRegionBounds1.x + 400f - transformToScreen(x), this.textureRegionBounds1.y,
					this.textureRegionBounds1.width, this.textureRegionBounds1.height);

			// station sign, centered on top of the station
			b.draw(this.textureRegionStation,
					this.textureRegionBounds1.x + 400f - transformToScreen(x) +  this.textureRegionBounds1.width / 2 - this.textureRegionBounds1.width * this.SCALE_STATION /2,
					this.textureRegionBounds1.y + this.textureRegionBounds1.height
					, this.textureRegionBounds1.width * this.SCALE_STATION, this.textureRegionBounds1.width * this.SCALE_STATION);
		}
	}
}
