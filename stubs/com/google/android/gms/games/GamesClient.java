/*
 * Stand-in for Google Play Games services (sign-in, achievements, leaderboards), which no public
 * registry serves. Signed out until connect, which signs in and calls the listener back. It sends
 * nothing anywhere: it keeps what it is sent (unlocked ids, increments, best scores), and its
 * achievements and leaderboard screens are a toast of what it holds.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {

    public interface ConnectionListener {
        void onSignInSucceeded();
    }

    private final Activity activity;
    private final ConnectionListener listener;
    private final Set<String> unlocked = new LinkedHashSet<String>();
    private final Map<String, Integer> increments = new HashMap<String, Integer>();
    private final Map<String, Long> scores = new HashMap<String, Long>();
    private boolean signedIn;

    public GamesClient(Activity activity, ConnectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Always succeeds at once and calls back in the same call; the real client connects
     * asynchronously and can fail.
     */
    public void connect() {
        if (!signedIn) {
            signedIn = true;
            listener.onSignInSucceeded();
        }
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void unlockAchievement(String id) {
        unlocked.add(id);
    }

    /**
     * Sums with no upper limit, unlike real incremental achievements, which stop at their total
     * steps.
     */
    public void incrementAchievement(String id, int steps) {
        Integer count = increments.get(id);
        increments.put(id, (count == null ? 0 : count) + steps);
    }

    /**
     * A leaderboard keeps each player's best score.
     */
    public void submitScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    public void showAchievements() {
        Toast.makeText(activity, "Achievements: " + unlocked + " " + increments, Toast.LENGTH_LONG).show();
    }

    public void showLeaderboard(String leaderboardId) {
        Toast.makeText(activity, "Best: " + scores.get(leaderboardId), Toast.LENGTH_LONG).show();
    }

    public Set<String> getUnlocked() {
        return unlocked;
    }

    public Map<String, Integer> getIncrements() {
        return increments;
    }

    public Map<String, Long> getScores() {
        return scores;
    }
}
