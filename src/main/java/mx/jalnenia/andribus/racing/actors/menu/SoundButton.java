package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.math.Rectangle;

import mx.jalnenia.andribus.racing.utils.AudioUtils;

/**
 * Turns the sounds on and off; the icon follows the saved preference.
 */
public class SoundButton extends GameButton {

    public SoundButton(Rectangle bounds) {
        super(bounds);
    }

    @Override
    protected String getRegionName() {
        return AudioUtils.getInstance().getSoundRegionName();
    }

    @Override
    public void touched() {
        // Only the preference flips. The icon follows it on the next draw, since the region name
        // is read every frame.
        AudioUtils.getInstance().toggleSound();
    }
}
