/*
 * Starts the desktop build and supplies its platform services. main opens an LWJGL3 window with
 * the title and size from Constants and runs RacingBus with a new launcher as its game-event
 * listener, so game code reaches platform features only through that interface. Requests for
 * sharing, the leaderboard, scores and ads end in a log line. Increments and unlocks first update
 * GameManager's local records and then log. The achievement-id getters return fixed plain strings,
 * and isDebug follows the development-mode constant.
 */
package mx.jalnenia.andribus.racing.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import mx.jalnenia.andribus.racing.RacingBus;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameEventListener;
import mx.jalnenia.andribus.racing.utils.GameManager;

/**
 * Desktop start and platform layer. The desktop has no games service, ads or sharing: those
 * requests are written to the log, and achievements are kept in the local preferences.
 */
public class DesktopLauncher implements GameEventListener {

    private static final String TAG = "DesktopLauncher";

    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(Constants.GAME_NAME);
        config.setWindowedMode(Constants.APP_WIDTH, Constants.APP_HEIGHT);
        // The Lwjgl3Application constructor runs the game loop, so main does not return until the
        // window closes.
        new Lwjgl3Application(new RacingBus(new DesktopLauncher()), config);
    }

    @Override
    public void displayAchievements() {
        Gdx.app.log(TAG, "displayAchievements");
    }

    @Override
    public void displayLeaderboard() {
        Gdx.app.log(TAG, "displayLeaderboard");
    }

    @Override
    public void share() {
        // The share prefix is formatted with an empty string as its only argument, so the log
        // shows the message with nothing put into any placeholder it has.
        Gdx.app.log(TAG, "share: " + String.format(Constants.SHARE_MESSAGE_PREFIX, ""));
    }

    @Override
    public void incrementAchievement(String id, int increment) {
        // The id and increment go to GameManager unchanged, so a zero or negative increment is not
        // filtered here.
        GameManager.getInstance().incrementAchievementCount(id, increment);
        Gdx.app.log(TAG, "incrementAchievement " + id + " by " + increment);
    }

    @Override
    public void unlockAchievement(String id) {
        GameManager.getInstance().setAchievementUnlocked(id);
        Gdx.app.log(TAG, "unlockAchievement " + id);
    }

    @Override
    public void submitScore(int score) {
        // Unlike achievements, the score is not passed to GameManager, so the desktop keeps no
        // record of it.
        Gdx.app.log(TAG, "submitScore " + score);
    }

    @Override
    public void displayAd() {
        Gdx.app.log(TAG, "displayAd");
    }

    @Override
    public void hideAd() {
        Gdx.app.log(TAG, "hideAd");
    }

    @Override
    public boolean isDebug() {
        // A compile-time constant, so debug behaviour on the desktop cannot change while the game
        // runs.
        return Constants.DEV_MODE;
    }

    @Override
    public String getCongratulationsAchievementId() {
        // When game code passes one of these strings back to incrementAchievement or
        // unlockAchievement, it becomes the key under which GameManager records that achievement.
        // Changing a string therefore separates it from progress already stored under the old key.
        return "congratulations";
    }

    @Override
    public String getHalloweenAchievementId() {
        return "halloween";
    }

    @Override
    public String getGettingStartedAchievementId() {
        return "getting_started";
    }

    @Override
    public String getPassionAchievementId() {
        return "passion";
    }

    @Override
    public String getSoulAchievementId() {
        return "soul";
    }

    @Override
    public String getFanAchievementId() {
        return "fan";
    }

    @Override
    public String getForestIAchievementId() {
        return "forest_i";
    }

    @Override
    public String getForestIIAchievementId() {
        return "forest_ii";
    }

    @Override
    public String getForestIIIAchievementId() {
        return "forest_iii";
    }

    @Override
    public String getForestIVAchievementId() {
        return "forest_iv";
    }

    @Override
    public String getCityIAchievementId() {
        return "city_i";
    }

    @Override
    public String getCityIIAchievementId() {
        return "city_ii";
    }

    @Override
    public String getCityIIIAchievementId() {
        return "city_iii";
    }

    @Override
    public String getCityIVAchievementId() {
        return "city_iv";
    }

    @Override
    public String getJungleIAchievementId() {
        return "jungle_i";
    }

    @Override
    public String getJungleIIAchievementId() {
        return "jungle_ii";
    }

    @Override
    public String getJungleIIIAchievementId() {
        return "jungle_iii";
    }

    @Override
    public String getJungleIVAchievementId() {
        return "jungle_iv";
    }

    @Override
    public String getCandyIAchievementId() {
        return "candy_i";
    }

    @Override
    public String getCandyIIAchievementId() {
        return "candy_ii";
    }

    @Override
    public String getCandyIIIAchievementId() {
        return "candy_iii";
    }

    @Override
    public String getCandyIVAchievementId() {
        return "candy_iv";
    }

    /**
     * Each km-club id is the distance in the method name followed by "_club".
     */
    @Override
    public String get5kmClubAchievementId() {
        return "5km_club";
    }

    @Override
    public String get15kmClubAchievementId() {
        return "15km_club";
    }

    @Override
    public String get25kmClubAchievementId() {
        return "25km_club";
    }

    @Override
    public String get45kmClubAchievementId() {
        return "45km_club";
    }

    @Override
    public String get65kmClubAchievementId() {
        return "65km_club";
    }

    @Override
    public String get100kmClubAchievementId() {
        return "100km_club";
    }
}
