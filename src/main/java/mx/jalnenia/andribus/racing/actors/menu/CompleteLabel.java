/*
 * Text label that shows the game-complete text at maximum difficulty and the level-complete text
 * otherwise. It is drawn only while the game state is OVER or COMPLETE.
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

public class CompleteLabel extends GameLabel {

	String label;

	private BitmapFont font;

	public CompleteLabel(Rectangle bounds) {
		super(bounds);
		setName("complete_label");
		// The text is picked once at construction; a later difficulty change does not update it.
		label = GameManager.getInstance().isMaxDifficulty() ? Constants.GAME_COMPLETE_LABEL
				: Constants.LEVEL_COMPLETE_LABEL;
		setWidth(bounds.width);
		setHeight(bounds.height);
		font = MyAssetsManager.getInstance().getSmallestFont();
	}

	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		// The text wraps within the bounds width and is centred on it, with the bounds y as the
		// text's top line.
		if (GameManager.getInstance().getGameState() == GameState.OVER
				|| GameManager.getInstance().getGameState() == GameState.COMPLETE)
			font.draw(batch, label, getX(), getY(), getWidth(), Align.center, true);
	}
}
