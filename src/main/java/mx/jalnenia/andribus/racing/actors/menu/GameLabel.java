/*
 * Actor whose x, y and width are read from and written to the given Rectangle itself, so the
 * caller's Rectangle moves with setPosition.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameLabel extends Actor {

	private Rectangle bounds;

	public GameLabel(Rectangle bounds) {
		this.bounds = bounds;
	}

	@Override
	public float getWidth() {
		return bounds.width;
	}

	@Override
	public void setPosition(float x, float y) {
		bounds.x = x;
		bounds.y = y;
	}

	@Override
	public float getX() {
		return bounds.x;
	}

	@Override
	public float getY() {
		return bounds.y;
	}
}
