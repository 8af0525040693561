/*
 * A button drawn with the big play region that forwards each touch to its listener's onStart.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.math.Rectangle;

import mx.jalnenia.andribus.racing.utils.Constants;

public class StartButton extends GameButton {

    private StartButtonListener listener;

    public interface StartButtonListener {
        void onStart();
    }

    public StartButton(Rectangle bounds, StartButtonListener listener) {
        super(bounds);
        this.listener = listener;
    }

    @Override
    protected String getRegionName() {
        return Constants.BIG_PLAY_REGION_NAME;
    }

    @Override
    public void touched() {
        // The listener is used unchecked, so it must be given.
        listener.onStart();
    }
}
