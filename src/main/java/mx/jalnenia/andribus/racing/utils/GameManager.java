/*
 * Holds one shared game session and the player's saved progress, and passes platform services
 * (ads, leaderboard, achievements, sharing, debug flag) through to a GameEventListener. Game
 * state, station state, difficulty and current station live only in memory, while the running
 * distance total, highest completed level and local achievement bookkeeping are written to libGDX
 * Preferences and flushed at once. setGameEventListener must be called before any delegating
 * method, and before submitScore, addGamePlayed or the scene lookups, because they all go through
 * the listener. Before asking the listener to unlock something, the code checks the local
 * "_unlocked" flags, which only setAchievementUnlocked writes.
 */
package mx.jalnenia.andribus.racing.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mx.jalnenia.andribus.racing.enums.Difficulty;
import mx.jalnenia.andribus.racing.enums.GameState;

/**
 * Every Preferences read and write goes through getPreferences. Achievement state is kept under
 * keys made from the platform id plus a suffix, so one id maps to up to three entries.
 */
public class GameManager implements GameEventListener {

    /**
     * Name of the single Preferences store that every getPreferences call opens.
     */
    public static final String PREFERENCES_NAME = "preferences";
    private static final String MAX_SCORE_PREFERENCE = "max_score";
    private static final String MAX_LEVEL_COMPLETE_PREFERENCE = "max_level_complete";
    /**
     * Suffixes are appended to an achievement id to form keys. For id "X" the keys are "X_count",
     * "X_unlocked" and "X_unlocked_pending".
     */
    private static final String ACHIEVEMENT_COUNT_PREFERENCE_SUFFIX = "_count";
    private static final String ACHIEVEMENT_UNLOCKED_PREFERENCE_SUFFIX = "_unlocked";
    private static final String ACHIEVEMENT_PENDING_PREFERENCE_SUFFIX = "_pending";
    /**
     * Created eagerly when the class loads. Together with the private constructor, this makes it
     * the only instance.
     */
    private static GameManager ourInstance = new GameManager();
    /**
     * Starts as OVER, and gameStation starts as PAUSED, until callers set them.
     */
    private GameState gameState = GameState.OVER;
    private GameState gameStation = GameState.PAUSED;
    private GameEventListener gameEventListener;
    private Difficulty difficulty;
    /**
     * Kept in memory only, so it resets to 0 on every launch.
     */
    private int currentStation = 0;

    private GameManager() {
    }

    public static GameManager getInstance() {
        return ourInstance;
    }

    public GameState getGameState() {
        return gameState;
    }

    public GameState getGameStation() {
        return gameStation;
    }

    public void setGameStation(GameState gameStation) {
        this.gameStation = gameStation;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Falls back to the first declared Difficulty constant when none is set, so the enum's
     * declaration order defines the default.
     */
    public Difficulty getDifficulty() {
        if (difficulty == null) {
            setDifficulty(Difficulty.values()[0]);
        }
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Reads the field directly rather than getDifficulty, so it returns false while no difficulty
     * has been set (null is not the last constant).
     */
    public boolean isMaxDifficulty() {
        return difficulty == Difficulty.values()[Difficulty.values().length -1];
    }

    public void resetDifficulty() {
        setDifficulty(Difficulty.values()[0]);
    }

    public void setGameEventListener(GameEventListener gameEventListener) {
        this.gameEventListener = gameEventListener;
    }

    /**
     * Pure delegation; throws NullPointerException if no listener has been set.
     */
    @Override
    public void displayAd() {
        gameEventListener.displayAd();
    }

    @Override
    public void hideAd() {
        gameEventListener.hideAd();
    }

    @Override
    public void submitScore(int score) {
        // The stored score is the distance accumulated over all games
        int maxScore =
                getPreferences()
                        .getInteger(MAX_SCORE_PREFERENCE,
                                0);
        // The stored value is a running total, not a best score. With 4800 stored and a game of
        // 300, totalScore is 5100, which is saved and submitted.
        int totalScore = score + maxScore;
        saveScore(totalScore);
        gameEventListener.submitScore(totalScore);
        // Thresholds are strict, so a total of exactly 5000 does not qualify. Each threshold is
        // tested on its own, so one large total can unlock several clubs in a single call. An
        // unlock is forwarded again on later calls until setAchievementUnlocked records the local
        // flag.
        if (totalScore > 5000
                && !isAchievementUnlocked(get5kmClubAchievementId())) {
            unlockAchievement(get5kmClubAchievementId());
        }
        if (totalScore > 15000
                && !isAchievementUnlocked(get15kmClubAchievementId())) {
            unlockAchievement(get15kmClubAchievementId());
        }
        if (totalScore > 25000
                && !isAchievementUnlocked(get25kmClubAchievementId())) {
            unlockAchievement(get25kmClubAchievementId());
        }
        if (totalScore > 45000
                && !isAchievementUnlocked(get45kmClubAchievementId())) {
            unlockAchievement(get45kmClubAchievementId());
        }
        if (totalScore > 65000
                && !isAchievementUnlocked(get65kmClubAchievementId())) {
            unlockAchievement(get65kmClubAchievementId());
        }
        if (totalScore > 100000
                && !isAchievementUnlocked(get100kmClubAchievementId())) {
            unlockAchievement(get100kmClubAchievementId());
        }
    }

    /**
     * Overwrites without comparing, unlike saveMaxLevelComplete, so a direct call with a smaller
     * value lowers the stored total.
     */
    public void saveScore(int score) {
        Preferences preferences = getPreferences();
        preferences.putInteger(MAX_SCORE_PREFERENCE, score);
        preferences.flush();
    }

    /**
     * A missing key reads as 0, so this stays false until a positive total has been saved.
     */
    public boolean hasSavedMaxScore() {
        return getPreferences()
                .getInteger(MAX_SCORE_PREFERENCE,
                        0) > 0;
    }

    @Override
    public void displayLeaderboard() {
        gameEventListener.displayLeaderboard();
    }

    @Override
    public void displayAchievements() {
        gameEventListener.displayAchievements();
    }

    @Override
    public void share() {
        gameEventListener.share();
    }

    /**
     * Only forwards to the listener. It does not set the local "_unlocked" flag that
     * isAchievementUnlocked reads.
     */
    @Override
    public void unlockAchievement(String id) {
        gameEventListener.unlockAchievement(id);
    }

    @Override
    public void incrementAchievement(String id, int steps) {
        gameEventListener.incrementAchievement(id, steps);
    }

    @Override
    public String getGettingStartedAchievementId() {
        return gameEventListener.getGettingStartedAchievementId();
    }

    @Override
    public String getFanAchievementId() {
        return gameEventListener.getFanAchievementId();
    }

    @Override
    public String getPassionAchievementId() {
        return gameEventListener.getPassionAchievementId();
    }

    @Override
    public String getSoulAchievementId() {
        return gameEventListener.getSoulAchievementId();
    }

    @Override
    public String get5kmClubAchievementId() {
        return gameEventListener.get5kmClubAchievementId();
    }

    @Override
    public String get15kmClubAchievementId() {
        return gameEventListener.get15kmClubAchievementId();
    }

    @Override
    public String get25kmClubAchievementId() {
        return gameEventListener.get25kmClubAchievementId();
    }

    @Override
    public String get45kmClubAchievementId() {
        return gameEventListener.get45kmClubAchievementId();
    }

    @Override
    public String get65kmClubAchievementId() {
        return gameEventListener.get65kmClubAchievementId();
    }

    @Override
    public String get100kmClubAchievementId() {
        return gameEventListener.get100kmClubAchievementId();
    }

    /**
     * The store is looked up by name on every call rather than cached in a field.
     */
    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFERENCES_NAME);
    }

    public int getCurrentStation() {
        return currentStation;
    }

    public void setCurrentStation(int currentStation) {
        this.currentStation = currentStation;
    }

    /**
     * Only raises the stored value, and flushes only when it changes. With 3 stored, level 2 does
     * nothing, while level 5 stores 5.
     */
    public void saveMaxLevelComplete(int level) {
        Preferences preferences = getPreferences();
        int maxLevelComplete =
                preferences.getInteger(MAX_LEVEL_COMPLETE_PREFERENCE,
                        0);
        if (level > maxLevelComplete) {
            preferences.putInteger(MAX_LEVEL_COMPLETE_PREFERENCE, level);
            preferences.flush();
        }
    }

    /**
     * Returns 0 when no level has ever been saved.
     */
    public int getMaxLevelComplete() {
        return getPreferences().getInteger(MAX_LEVEL_COMPLETE_PREFERENCE, 0);
    }

    /**
     * The gate reads the local Soul count, which only incrementAchievementCount changes;
     * incrementAchievement below forwards to the listener and leaves local counts untouched. The
     * bound is inclusive, so a local count of exactly 500 still passes.
     */
    public void addGamePlayed() {
        if (getAchievementCount(getSoulAchievementId()) <= 500) {
            if (!isAchievementUnlocked(getGettingStartedAchievementId())) {
                unlockAchievement(getGettingStartedAchievementId());
            }
            // Unlocks the scene tied to the first difficulty's level, but only when that level
            // falls in the 9–26 range mapped by getAchievementIdByLevel; any other level does
            // nothing.
            unlockScene(Difficulty.values()[0].getLevel());

            // Inclusive bound, so a local Fan count of 10 still sends one more increment; the
            // Passion check below works the same way at 100.
            if (getAchievementCount(getFanAchievementId()) <= 10) {
                incrementAchievement(getFanAchievementId(), 1);
            }

            if (getAchievementCount(getPassionAchievementId()) <= 100) {
                incrementAchievement(getPassionAchievementId(), 1);
            }

            // Soul is incremented on every call that passes the outer gate, with no limit of its
            // own.
            incrementAchievement(getSoulAchievementId(), 1);
        }
    }

    @Override
    public String getHalloweenAchievementId() {
        return gameEventListener.getHalloweenAchievementId();
    }

    @Override
    public String getJungleIAchievementId() {
        return gameEventListener.getJungleIAchievementId();
    }

    @Override
    public String getForestIAchievementId() {
        return gameEventListener.getForestIAchievementId();
    }

    @Override
    public String getCityIAchievementId() {
        return gameEventListener.getCityIAchievementId();
    }

    @Override
    public String getCandyIAchievementId() {
        return gameEventListener.getCandyIAchievementId();
    }

    @Override
    public String getJungleIIAchievementId() {
        return gameEventListener.getJungleIIAchievementId();
    }

    @Override
    public String getForestIIAchievementId() {
        return gameEventListener.getForestIIAchievementId();
    }

    @Override
    public String getCityIIAchievementId() {
        return gameEventListener.getCityIIAchievementId();
    }

    @Override
    public String getCandyIIAchievementId() {
        return gameEventListener.getCandyIIAchievementId();
    }

    @Override
    public String getJungleIIIAchievementId() {
        return gameEventListener.getJungleIIIAchievementId();
    }

    @Override
    public String getForestIIIAchievementId() {
        return gameEventListener.getForestIIIAchievementId();
    }

    @Override
    public String getCityIIIAchievementId() {
        return gameEventListener.getCityIIIAchievementId();
    }

    @Override
    public String getCandyIIIAchievementId() {
        return gameEventListener.getCandyIIIAchievementId();
    }

    @Override
    public String getJungleIVAchievementId() {
        return gameEventListener.getJungleIVAchievementId();
    }

    @Override
    public String getForestIVAchievementId() {
        return gameEventListener.getForestIVAchievementId();
    }

    @Override
    public String getCityIVAchievementId() {
        return gameEventListener.getCityIVAchievementId();
    }

    @Override
    public String getCandyIVAchievementId() {
        return gameEventListener.getCandyIVAchievementId();
    }

    @Override
    public String getCongratulationsAchievementId() {
        return gameEventListener.getCongratulationsAchievementId();
    }

    /**
     * Levels without a mapped achievement return false instead of failing.
     */
    public boolean isUnlockScene(int level) {
        String achievementId = getAchievementIdByLevel(level);
        return achievementId != null && isAchievementUnlocked(achievementId);
    }

    /**
     * Maps levels 9 through 26 to one achievement id each, fetched from the listener on every
     * call. Any other level yields null, which callers such as unlockScene and isUnlockScene check
     * before use.
     */
    public String getAchievementIdByLevel(int level) {
        String achievementId;
        switch (level) {
            case 9:
                achievementId = getHalloweenAchievementId();
                break;
            case 10:
                achievementId = getJungleIAchievementId();
                break;
            case 11:
                achievementId = getForestIAchievementId();
                break;
            case 12:
                achievementId = getCityIAchievementId();
                break;
            case 13:
                achievementId = getCandyIAchievementId();
                break;
            case 14:
                achievementId = getJungleIIAchievementId();
                break;
            case 15:
                achievementId = getForestIIAchievementId();
                break;
            case 16:
                achievementId = getCityIIAchievementId();
                break;
            case 17:
                achievementId = getCandyIIAchievementId();
                break;
            case 18:
                achievementId = getJungleIIIAchievementId();
                break;
            case 19:
                achievementId = getForestIIIAchievementId();
                break;
            case 20:
                achievementId = getCityIIIAchievementId();
                break;
            case 21:
                achievementId = getCandyIIIAchievementId();
                break;
            case 22:
                achievementId = getJungleIVAchievementId();
                break;
            case 23:
                achievementId = getForestIVAchievementId();
                break;
            case 24:
                achievementId = getCityIVAchievementId();
                break;
            case 25:
                achievementId = getCandyIVAchievementId();
                break;
            case 26:
                achievementId = getCongratulationsAchievementId();
                break;
            default:
                achievementId = null;
        }
        return achievementId;
    }

    /**
     * Does nothing for unmapped levels or ids whose local unlocked flag is already true.
     */
    public void unlockScene(int level) {
        String achievementId = getAchievementIdByLevel(level);
        if (achievementId != null && !isAchievementUnlocked(achievementId)) {
            unlockAchievement(achievementId);
        }
    }

    /**
     * Scans every stored entry and keeps those whose key contains "_pending" anywhere, not only at
     * the end. setAchievementUnlockPending stores the raw id as the value, so the list holds plain
     * ids in whatever order the map yields. Returns an empty list when nothing is pending.
     */
    public List<String> getAchievementUnlockPending() {
        Preferences preferences = getPreferences();
        List<String> pendingId = new ArrayList<String>();
        for (Map.Entry<String, ?> e : preferences.get().entrySet()) {
            if( e.getKey().contains(ACHIEVEMENT_PENDING_PREFERENCE_SUFFIX) ) {
                pendingId.add((String) e.getValue());
            }
        }
        return pendingId;
    }

    /**
     * Builds the key the same way as setAchievementUnlockPending. Removing a key that is absent
     * only costs the flush.
     */
    public void removeAchievementUnlockPending(String id) {
        Preferences preferences = getPreferences();
        preferences.remove(getAchievementUnlockedPendingId(id));
        preferences.flush();
    }

    /**
     * The id is stored as both part of the key and the value, so getAchievementUnlockPending can
     * recover it without parsing the key.
     */
    public void setAchievementUnlockPending(String id) {
        Preferences preferences = getPreferences();
        preferences.putString(getAchievementUnlockedPendingId(id), id);
        preferences.flush();
    }

    /**
     * Sets the local flag that isAchievementUnlocked, unlockScene and submitScore consult before
     * forwarding unlocks.
     */
    public void setAchievementUnlocked(String id) {
        Preferences preferences = getPreferences();
        preferences.putBoolean(getAchievementUnlockedId(id), true);
        preferences.flush();
    }

    /**
     * Read, add, write, flush; a count that was never stored starts from 0. With 3 stored and
     * steps 2, the new count is 5, and negative steps lower it.
     */
    public void incrementAchievementCount(String id, int steps) {
        Preferences preferences = getPreferences();
        int count = preferences.getInteger(getAchievementCountId(id), 0);
        count+=steps;
        preferences.putInteger(getAchievementCountId(id), count);
        preferences.flush();
    }

    /**
     * Returns 0 when the count key is absent.
     */
    private int getAchievementCount(String id) {
        return getPreferences().getInteger(getAchievementCountId(id), 0);
    }

    /**
     * Returns false when the flag key is absent.
     */
    private boolean isAchievementUnlocked(String id) {
        return getPreferences().getBoolean(getAchievementUnlockedId(id), false);
    }

    private String getAchievementCountId(String id) {
        return id + ACHIEVEMENT_COUNT_PREFERENCE_SUFFIX;
    }

    private String getAchievementUnlockedId(String id) {
        return id + ACHIEVEMENT_UNLOCKED_PREFERENCE_SUFFIX;
    }

    /**
     * Combines both suffixes, so the pending key for "X" is "X_unlocked_pending" and never equals
     * the plain unlocked key.
     */
    private String getAchievementUnlockedPendingId(String id) {
        return id + ACHIEVEMENT_UNLOCKED_PREFERENCE_SUFFIX + ACHIEVEMENT_PENDING_PREFERENCE_SUFFIX;
    }

    /**
     * Delegates to the listener like the other interface methods, so it also needs one to have
     * been set.
     */
    @Override
    public boolean isDebug() {
        return gameEventListener.isDebug();
    }


}
