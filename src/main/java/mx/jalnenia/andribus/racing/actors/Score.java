/*
 * Counts down the time left at the current station and draws it above an n/m station counter
 * inside the given bounds. The time comes from WorldUtils.getTime for the manager's current
 * station. act lowers it by delta while the game is RUNNING and not paused, and it is drawn as a
 * whole number. setTime and setCurrentStation refresh both values from the manager.
 */
package mx.jalnenia.andribus.racing.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import mx.jalnenia.andribus.racing.enums.GameState;
import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.ColorUtil;
import mx.jalnenia.andribus.racing.utils.GameManager;
import mx.jalnenia.andribus.racing.utils.MyAssetsManager;
import mx.jalnenia.andribus.racing.utils.WorldUtils;

public class Score extends Actor {
	
	private float time;
	private boolean hurryUp = false;
	private int currentStation = 0;
	private int numberStation = 0;
	private Rectangle bounds;
	private BitmapFont font;
	
	public Score(Rectangle bounds) {
		setName("timer_count");
		
		this.bounds = bounds;
		this.setWidth(bounds.width);
		this.setHeight(bounds.height);
		
		time = WorldUtils.getTime(GameManager.getInstance().getCurrentStation());
		numberStation = GameManager.getInstance().getDifficulty().getNumStation();
		font = MyAssetsManager.getInstance().getSmallerFont();
	}

	public void setTime() {
		time = WorldUtils.getTime(GameManager.getInstance().getCurrentStation());
		hurryUp = false;
	}
	
	public void setCurrentStation() {
		// Stored one-based, so manager station 0 shows as 1. Before the first call the counter
		// shows 0.
		currentStation = GameManager.getInstance().getCurrentStation() + 1;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (GameManager.getInstance().getGameState() == GameState.OVER ||
				GameManager.getInstance().getGameState() == GameState.COMPLETE)
			this.setVisible(false);		
		
		if(GameManager.getInstance().getGameState() == GameState.RUNNING &&
				GameManager.getInstance().getGameStation() != GameState.PAUSED)
			time -= delta;
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// Both lines are hidden while the floored time is 0, that is for 0 <= time < 1. A negative
		// time such as -0.5 floors to -1 and is drawn again.
		if (getTime() != 0){
			
			if (getTime( ) < 10 ){
				// The hurry-up sound plays once per station; setTime clears the flag.
				if (!hurryUp) {
					hurryUp = true;
					AudioUtils.getInstance().playSound(AudioUtils.getInstance().getHurryUpSound());
				}

				// Below 10 and below 20 use their own colours. From 20 up the font keeps the
				// colour set at the end of the previous draw.
				font.setColor(ColorUtil.valueOf("D82A2A"));
			} else if (getTime( ) < 20 ){
				font.setColor(ColorUtil.valueOf("FF9254"));
			}
			// "%02d" pads to two digits, so 7 shows as 07.
			font.draw(batch, String.format("%02d", getTime()), bounds.x, bounds.y + font.getXHeight() / 2, bounds.getWidth() * 1.1f, Align.center, true);
			
			
			font.setColor(ColorUtil.valueOf("000000"));
			font.draw(batch, currentStation + "/" + numberStation, bounds.x, bounds.y + font.getXHeight() / 2 - bounds.getHeight(), bounds.getWidth() * 1.1f, Align.center, true);
		}		
		

	}

	public int getTime() {
		return (int)Math.floor(time);
	}	

}
