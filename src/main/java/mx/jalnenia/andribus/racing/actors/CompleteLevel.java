/*
 * Shows the level image for the current difficulty and reports a touch on it to a TouchListener.
 * The region is looked up in the commons atlas as "level", indexed by the difficulty level. The
 * image removes itself only when the state is OVER, so it stays visible in COMPLETE.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;

public class CompleteLevel extends Image {

	private TouchListener listener;
	
	public interface TouchListener {
	      void onReady();
	}
	
	/**
	 * listener must be non-null, since a touch calls onReady on it directly.
	 */
	public CompleteLevel (TouchListener listener) {
		this.listener = listener;
		setName("complete_level");
		setDrawable(new TextureRegionDrawable(MyAssetsManager.getInstance().getTextureCommonsAtlas()
				.findRegion("level", GameManager.getInstance().getDifficulty().getLevel())));
		setScaling(Scaling.stretch);
        setAlign(Align.center);

        setSize(this.getPrefWidth(), this.getPrefHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        // Centred on x 400, with its top edge at y 480.
        setPosition(400 - this.getWidth() / 2, 480 - this.getHeight());
        
        this.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	touched();
                // Returning true claims the touch, so this listener receives the rest of that
                // touch's events.
                return true;
            }
        });
	}

	/**
	 * super.act is not called, so actions attached to this image do not run.
	 */
	@Override
	public void act(float delta) {
		
		if (GameManager.getInstance().getGameState() == GameState.OVER) {
			this.remove();
		}
		
		if (GameManager.getInstance().getGameState() != GameState.RUNNING) {
		}
	}


	private void touched() {
		listener.onReady();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color c = this.getColor();
		batch.setColor(c.r, c.g, c.b, 1.0f);
	}	

}
