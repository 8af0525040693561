/*
 * A GameLabel that fills its bounds and draws the large-font paused text only while GameManager
 * reports PAUSED.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

/**
 * Draws "Paused" across its bounds while the game is paused.
 */
public class PausedLabel extends GameLabel {

	private BitmapFont font;

	public PausedLabel(Rectangle bounds) {
		super(bounds);
		setName("paused_label");
		// Width and height come from the bounds, so the text can wrap and centre within them.
		setWidth(bounds.width);
		setHeight(bounds.height);
		font = MyAssetsManager.getInstance().getLargeFont();
	}

	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		// Checked on each draw, so the text appears and vanishes with the state without the actor
		// being added or removed.
		if (GameManager.getInstance().getGameState() == GameState.PAUSED)
			font.draw(batch, Constants.PAUSED_LABEL, getX(), getY(), getWidth(), Align.center, true);
	}
}
