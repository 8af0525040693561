/*
 * Declares the calls the game makes out to its host for achievements, the leaderboard, sharing and
 * ads, without depending on how the host performs them. The id getters supply achievement ids, so
 * game code can pass them to incrementAchievement or unlockAchievement instead of holding the ids
 * itself.
 */
package mx.jalnenia.andribus.racing.utils;

public interface GameEventListener
{
    void displayAchievements();

    void displayLeaderboard();

    void share();

    /**
     * Takes an achievement id and an amount to add, unlike unlockAchievement, which takes only the
     * id.
     */
    void incrementAchievement(String id, int increment);

    void unlockAchievement(String id);

    void submitScore(int score);

    void displayAd();

    void hideAd();

    boolean isDebug();

    String getCongratulationsAchievementId();

    String getHalloweenAchievementId();

    String getGettingStartedAchievementId();

    String getPassionAchievementId();

    String getSoulAchievementId();

    String getFanAchievementId();

    String getForestIAchievementId();

    String getForestIIAchievementId();

    String getForestIIIAchievementId();

    String getForestIVAchievementId();

    String getCityIAchievementId();

    String getCityIIAchievementId();

    String getCityIIIAchievementId();

    String getCityIVAchievementId();

    String getJungleIAchievementId();

    String getJungleIIAchievementId();

    String getJungleIIIAchievementId();

    String getJungleIVAchievementId();

    String getCandyIAchievementId();

    String getCandyIIAchievementId();

    String getCandyIIIAchievementId();

    String getCandyIVAchievementId();

    String get5kmClubAchievementId();

    String get15kmClubAchievementId();

    String get25kmClubAchievementId();

    String get45kmClubAchievementId();

    String get65kmClubAchievementId();

    String get100kmClubAchievementId();
}
