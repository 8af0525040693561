/*
 * A commons-atlas button that shows the achievements icon and passes each tap to its listener.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.math.Rectangle;

import mx.jalnenia.andribus.racing.utils.Constants;

public class AchievementsButton extends GameButton {

    private AchievementsButtonListener listener;

    public interface AchievementsButtonListener {
        void onAchievements();
    }

    public AchievementsButton(Rectangle bounds, AchievementsButtonListener listener) {
        super(bounds);
        this.listener = listener;
    }

    @Override
    protected String getRegionName() {
        return Constants.ACHIEVEMENTS_REGION_NAME;
    }

    @Override
    public void touched() {
        // The listener is used unchecked, so it must not be null.
        listener.onAchievements();
    }
}
