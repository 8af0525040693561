/*
 * Draws the game name in the largest font, centred and wrapped within its bounds, whatever the
 * game state.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

public class TitleLabel extends GameLabel {

	private BitmapFont font;

	public TitleLabel(Rectangle bounds) {
		super(bounds);
		setName("title_label");
		setWidth(bounds.width);
		setHeight(bounds.height);
		font = MyAssetsManager.getInstance().getLargestFont();
	}

	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		// Unlike the completion and game-over labels, no game-state check guards this draw.
		font.draw(batch, Constants.GAME_NAME, getX(), getY(), getWidth(), Align.center, true);
	}
}
