/*
 * Renders a speed and distance gauge for a physics chassis. Each draw reads the chassis's
 * horizontal velocity through getSpeed. It then layers three dial images, with a translucent arc
 * between them that shrinks as speed rises, and prints the speed and a counted-up distance.
 * setDistance adds the current station's distance to a running total at once and queues it, and
 * act drains that queue into the shown figure while the game is RUNNING. The gauge hides itself
 * once the game is over or complete.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.ColorUtil;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;
import mx.jalnenia.andribus.racing.utils.WorldUtils;

public class Speedometer extends Image {

	ShapeRenderer shapeRenderer = new ShapeRenderer();

	/**
	 * pendingDistance is the part not yet shown, distanceDraw is the figure on screen, and
	 * distance is the total that getDistance returns.
	 */
	private int pendingDistance = 0;
	private int distanceDraw = 0;
	private int distance = 0;

	private TextureRegion region0;
	private TextureRegion region1;

	private TextureRegion region2;

	private BitmapFont speedFont;
	private BitmapFont distanceFont;

	private Body chassis;

	public Speedometer(Body chassis) {
		setName("speedometer");
		region0 = MyAssetsManager.getInstance().getTextureCommonsAtlas()
				.findRegion("speedometer", 0);
		region1 = MyAssetsManager.getInstance().getTextureCommonsAtlas()
				.findRegion("speedometer", 1);
		region2 = MyAssetsManager.getInstance().getTextureCommonsAtlas()
				.findRegion("speedometer", 2);
		setScaling(Scaling.stretch);
		setAlign(Align.center);

		// Width and height come from the middle dial layer, but draw passes getWidth for both
		// sides, so every layer is drawn square.
		setSize(region1.getRegionWidth(), region1.getRegionHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		setPosition(Constants.APP_WIDTH - getWidth(), Constants.APP_HEIGHT - getHeight() * 2);
		speedFont = MyAssetsManager.getInstance().getSmallestDigitalFont();
		distanceFont = MyAssetsManager.getInstance().getSmallDigitalFont();
		this.chassis = chassis;

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (GameManager.getInstance().getGameState() == GameState.OVER
				|| GameManager.getInstance().getGameState() == GameState.COMPLETE) {
			setVisible(false);
		}
		if (GameManager.getInstance().getGameState() == GameState.RUNNING) {
			// the displayed distance counts up towards the real one, 5 units per frame
			for (int i = 0; i < 5; i++) {
				// Each RUNNING frame moves at most 5 units from pendingDistance into distanceDraw; a
				// value of 120 takes 24 frames to show fully.
				if (pendingDistance > 0) {
					distanceDraw++;
					pendingDistance--;
				}
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color cb = batch.getColor();
		// Alpha is forced to 1 so that a faded batch colour left by earlier actors does not dim
		// the dial.
		cb.a = 1;
		batch.setColor(cb);

		batch.draw(this.region0, getX(), getY(), this.getWidth(),
				this.getWidth());
		batch.draw(this.region1, getX(), getY(), this.getWidth(),
				this.getWidth());

		cb.a = 1;
		batch.setColor(cb);

		// The batch is ended before the ShapeRenderer starts and restarted after it, since only
		// one of them may draw at a time. Blending lets the arc's 0.8 alpha darken the dial rather
		// than cover it.
		batch.end();
		Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);

		// dark arc covering the part of the dial above the current speed
		Color c = ColorUtil.valueOf("000000");
		c.a = 0.8f;
		shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
		shapeRenderer.setColor(c);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		// The arc is centred on the dial with a radius of 0.8 of its half-width, starting at -28
		// degrees and sweeping 242 minus the speed: 242 degrees at rest, 142 at speed 100.
		shapeRenderer.arc(getX() + getWidth() / 2, getY() + getWidth() / 2,
				getWidth() / 2 * 0.8f, -28, 242 - getSpeed());
		shapeRenderer.end();
		batch.begin();
		batch.draw(this.region2, getX(), getY(), this.getWidth(),
				this.getWidth());

		// Values are zero-padded, so speed 7 prints as 007 and distance 120 as 00120.
		speedFont.draw(batch, String.format("%03d", getSpeed()), getX(), getY()
				+ getWidth() * 0.6f, getWidth(), Align.center, true);
		distanceFont.draw(batch, String.format("%05d", distanceDraw), getX(), getY()
				+ getWidth() * 0.25f, getWidth(), Align.center, true);
	}

	protected float transformToScreen(float n) {
		return Constants.PIXELS_TO_METERS * n;

	}

	public int getSpeed() {
		// Only the horizontal velocity counts, scaled by 2.5 and truncated; its absolute value is
		// used, so reversing shows a positive speed. A destroyed chassis has no user data and
		// reads as stopped.
		if (chassis.getUserData() == null) {
			return 0;
		}
		return (int) Math.abs(chassis.getLinearVelocity().x * 2.5f);
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance() {
		// The total grows by the whole station distance immediately; only the displayed figure
		// catches up over later frames.
		pendingDistance = (int) WorldUtils.getDistance(GameManager.getInstance().getCurrentStation());
		distance += pendingDistance;
	}

}
