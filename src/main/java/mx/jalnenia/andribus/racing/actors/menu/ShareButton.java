/*
 * A button showing the share icon that forwards each touch to its listener's onShare.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.math.Rectangle;

import mx.jalnenia.andribus.racing.utils.Constants;

public class ShareButton extends GameButton {

    private ShareButtonListener listener;

    public interface ShareButtonListener {
        void onShare();
    }

    public ShareButton(Rectangle bounds, ShareButtonListener listener) {
        super(bounds);
        this.listener = listener;
    }

    @Override
    protected String getRegionName() {
        return Constants.SHARE_REGION_NAME;
    }

    @Override
    public void touched() {
        // GameButton plays the button sound before this call.
        listener.onShare();
    }
}
