/*
 * Draws the game-over text in the large font, centred and wrapped within its bounds. In states
 * other than OVER and COMPLETE it draws nothing of its own.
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

public class GameOverLabel extends GameLabel {

	private BitmapFont font;

	public GameOverLabel(Rectangle bounds) {
		super(bounds);
		setWidth(bounds.width);
		setHeight(bounds.height);
		font = MyAssetsManager.getInstance().getLargeFont();
	}

	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		// The check also passes for COMPLETE, not only OVER, so this text appears in both end
		// states.
		if (GameManager.getInstance().getGameState() == GameState.OVER
				|| GameManager.getInstance().getGameState() == GameState.COMPLETE)
			font.draw(batch, Constants.GAME_OVER_LABEL, getX(), getY(), getWidth(), Align.center, true);
	}
}
