package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.math.Rectangle;

import mx.jalnenia.andribus.racing.utils.AudioUtils;
import mx.jalnenia.andribus.racing.utils.Constants;

/**
 * Turns the music on and off, resuming or pausing it; the icon follows the saved preference.
 */
public class MusicButton extends GameButton {

    public MusicButton(Rectangle bounds) {
        super(bounds);
    }

    @Override
    protected String getRegionName() {
        return AudioUtils.getInstance().getMusicRegionName();
    }

    @Override
    public void touched() {
        AudioUtils.getInstance().toggleMusic();
        // The region is read after the toggle, so the music-on icon here means the music was just
        // turned on.
        if (Constants.MUSIC_ON_REGION_NAME.equals(getRegionName())) {
            AudioUtils.getInstance().resumeMusic();
        } else {
            AudioUtils.getInstance().pauseMusic();
        }
    }
}
