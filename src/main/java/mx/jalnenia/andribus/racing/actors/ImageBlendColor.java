package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Image drawn with additive-style blending for a shine effect, with a tint.
 */
public class ImageBlendColor extends Image {

	private Color tint;

	public ImageBlendColor(Skin skin, String drawableName, Color tint) {
		super(skin, drawableName);
		this.setName("star_shine");
		this.tint = tint;
	}

	public ImageBlendColor(Skin skin, String drawableName, float r, float g, float b, float a) {
		super(skin, drawableName);
		this.setName("star_shine");
		this.tint = new Color(r, g, b, a);
	}

	/**
	 * This constructor draws the image untinted (white).
	 */
	public ImageBlendColor(Skin skin, String drawableName) {
		super(skin, drawableName);
		this.setName("star_shine");
		this.tint = new Color(Color.WHITE);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Needs a SpriteBatch, because any other Batch makes this cast throw.
		SpriteBatch spriteBatch = (SpriteBatch) batch;

		int dst = spriteBatch.getBlendDstFunc();
		int src = spriteBatch.getBlendSrcFunc();

		Color batchColor = spriteBatch.getColor().cpy();

		spriteBatch.enableBlending();
		// The destination is kept in full and the source is added, weighted by 1 - source alpha.
		spriteBatch.setBlendFunction(GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE);
		setColor(tint);

		// parentAlpha 0 hands the image's alpha down as zero. Image.draw sets the batch colour
		// from the actor's colour, so the tint goes through the actor.
		super.draw(spriteBatch, 0);

		// The batch's earlier blend functions come back so later actors draw normally.
		spriteBatch.setBlendFunction(src, dst);
		batchColor.a = 1.0f;
		spriteBatch.setColor(batchColor);
	}

}
