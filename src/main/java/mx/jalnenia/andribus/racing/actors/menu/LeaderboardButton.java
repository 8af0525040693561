/*
 * A button showing the leaderboard icon that forwards each touch to its listener's onLeaderboard.
 */
package mx.jalnenia.andribus.racing.actors.menu;

import com.badlogic.gdx.math.Rectangle;

import mx.jalnenia.andribus.racing.utils.Constants;

public class LeaderboardButton extends GameButton {

    private LeaderboardButtonListener listener;

    public interface LeaderboardButtonListener {
        void onLeaderboard();
    }

    public LeaderboardButton(Rectangle bounds, LeaderboardButtonListener listener) {
        super(bounds);
        this.listener = listener;
    }

    @Override
    protected String getRegionName() {
        return Constants.LEADERBOARD_REGION_NAME;
    }

    @Override
    public void touched() {
        // Runs after GameButton has played the button sound; a null listener would fail here.
        listener.onLeaderboard();
    }
}
