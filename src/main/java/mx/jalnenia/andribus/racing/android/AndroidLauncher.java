/*
 * Sets up the activity with the game's view and the banner, then acts as the game's
 * GameEventListener. Achievement calls record their state in GameManager first and reach Play
 * Games only while signed in. Unlocks made while signed out wait in GameManager's pending list
 * until onSignInSucceeded sends them. Requests to show achievements or the leaderboard start a
 * connection when signed out, and ad visibility changes are posted to the UI thread.
 */
package mx.jalnenia.andribus.racing.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.GamesClient;

import mx.jalnenia.andribus.racing.RacingBus;
import mx.jalnenia.andribus.racing.android.util.Analytics;
import mx.jalnenia.andribus.racing.utils.Constants;
import mx.jalnenia.andribus.racing.utils.GameEventListener;
import mx.jalnenia.andribus.racing.utils.GameManager;

/**
 * Android start and platform layer: the game's view with an ad banner under it, Play Games for
 * achievements and the leaderboard, and sharing through the system chooser. The Play Games client
 * and the ad view are made on first use, so the listener works before the game's view exists.
 */
public class AndroidLauncher extends AndroidApplication implements GameEventListener, GamesClient.ConnectionListener {

    /**
     * Made on first use by getGamesClient and kept for the activity's life; every Play Games call
     * goes through that getter.
     */
    private GamesClient gamesClient;
    /**
     * Made on first use by getAdView, so onCreate and the UI-thread visibility changes share one
     * view.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.addEvent(Constants.GAME_NAME, this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // This activity is both the platform listener for the game and the owner of its view.
        View gameView = initializeForView(new RacingBus(this), config);

        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(gameView);
        // The banner wraps its content and is pinned to the bottom centre, over the game's view
        // because it is added after that view.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(getAdView(), adParams);
        setContentView(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects on every start, not only the first.
        getGamesClient().connect();
    }

    /**
     * Package-private and lazy; this activity serves as both the context and the connection
     * listener for the client.
     */
    GamesClient getGamesClient() {
        if (gamesClient == null) {
            gamesClient = new GamesClient(this, this);
        }
        return gamesClient;
    }

    private AdView getAdView() {
        if (adView == null) {
            adView = new AdView(this);
        }
        return adView;
    }

    /**
     * Unlocks on Play Games what was unlocked while signed out.
     */
    @Override
    public void onSignInSucceeded() {
        // Each id queued by unlockAchievement while signed out is sent and then taken off the
        // pending list, so it is not sent again on the next sign-in.
        for (String id : GameManager.getInstance().getAchievementUnlockPending()) {
            getGamesClient().unlockAchievement(id);
            GameManager.getInstance().removeAchievementUnlockPending(id);
        }
    }

    @Override
    public void displayAchievements() {
        // When signed out, a request to show achievements only starts a connection and shows
        // nothing.
        if (getGamesClient().isSignedIn()) {
            getGamesClient().showAchievements();
        } else {
            getGamesClient().connect();
        }
    }

    @Override
    public void displayLeaderboard() {
        // Same rule as achievements, for the distance leaderboard named in the string resources.
        if (getGamesClient().isSignedIn()) {
            getGamesClient().showLeaderboard(getString(R.string.leaderboard_distance));
        } else {
            getGamesClient().connect();
        }
    }

    @Override
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The store link for this package is put into SHARE_MESSAGE_PREFIX through String.format,
        // so the prefix must hold one placeholder for the link to appear.
        send.putExtra(Intent.EXTRA_TEXT,
                String.format(Constants.SHARE_MESSAGE_PREFIX, "market://details?id=" + getPackageName()));
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(send, Constants.SHARE_TITLE));
    }

    @Override
    public void incrementAchievement(String id, int increment) {
        // The local count always grows; Play Games is told only when signed in, and unlike
        // unlocks, the increment is not queued.
        GameManager.getInstance().incrementAchievementCount(id, increment);
        if (getGamesClient().isSignedIn()) {
            getGamesClient().incrementAchievement(id, increment);
        }
    }

    @Override
    public void unlockAchievement(String id) {
        // Marked unlocked locally first; when signed out, the id is queued for onSignInSucceeded.
        GameManager.getInstance().setAchievementUnlocked(id);
        if (getGamesClient().isSignedIn()) {
            getGamesClient().unlockAchievement(id);
        } else {
            GameManager.getInstance().setAchievementUnlockPending(id);
        }
    }

    @Override
    public void submitScore(int score) {
        // A score submitted while signed out is not kept.
        if (getGamesClient().isSignedIn()) {
            getGamesClient().submitScore(getString(R.string.leaderboard_distance), score);
        }
    }

    @Override
    public void displayAd() {
        setAdVisibility(View.VISIBLE);
    }

    @Override
    public void hideAd() {
        // GONE also frees the banner's layout space, unlike INVISIBLE.
        setAdVisibility(View.GONE);
    }

    private void setAdVisibility(final int visibility) {
        // The view change is posted to the UI thread, as Android views may only be changed there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getAdView().setVisibility(visibility);
            }
        });
    }

    @Override
    public boolean isDebug() {
        return Constants.DEV_MODE;
    }

    /**
     * Every achievement id getter below reads its id from the app's string resources by the
     * matching key, so the ids live in resources rather than in the shared game code.
     */
    @Override
    public String getCongratulationsAchievementId() {
        return getString(R.string.achievement_congratulations);
    }

    @Override
    public String getHalloweenAchievementId() {
        return getString(R.string.achievement_halloween);
    }

    @Override
    public String getGettingStartedAchievementId() {
        return getString(R.string.achievement_getting_started);
    }

    @Override
    public String getPassionAchievementId() {
        return getString(R.string.achievement_passion);
    }

    @Override
    public String getSoulAchievementId() {
        return getString(R.string.achievement_soul);
    }

    @Override
    public String getFanAchievementId() {
        return getString(R.string.achievement_fan);
    }

    @Override
    public String getForestIAchievementId() {
        return getString(R.string.achievement_forest_i);
    }

    @Override
    public String getForestIIAchievementId() {
        return getString(R.string.achievement_forest_ii);
    }

    @Override
    public String getForestIIIAchievementId() {
        return getString(R.string.achievement_forest_iii);
    }

    @Override
    public String getForestIVAchievementId() {
        return getString(R.string.achievement_forest_iv);
    }

    @Override
    public String getCityIAchievementId() {
        return getString(R.string.achievement_city_i);
    }

    @Override
    public String getCityIIAchievementId() {
        return getString(R.string.achievement_city_ii);
    }

    @Override
    public String getCityIIIAchievementId() {
        return getString(R.string.achievement_city_iii);
    }

    @Override
    public String getCityIVAchievementId() {
        return getString(R.string.achievement_city_iv);
    }

    @Override
    public String getJungleIAchievementId() {
        return getString(R.string.achievement_jungle_i);
    }

    @Override
    public String getJungleIIAchievementId() {
        return getString(R.string.achievement_jungle_ii);
    }

    @Override
    public String getJungleIIIAchievementId() {
        return getString(R.string.achievement_jungle_iii);
    }

    @Override
    public String getJungleIVAchievementId() {
        return getString(R.string.achievement_jungle_iv);
    }

    @Override
    public String getCandyIAchievementId() {
        return getString(R.string.achievement_candy_i);
    }

    @Override
    public String getCandyIIAchievementId() {
        return getString(R.string.achievement_candy_ii);
    }

    @Override
    public String getCandyIIIAchievementId() {
        return getString(R.string.achievement_candy_iii);
    }

    @Override
    public String getCandyIVAchievementId() {
        return getString(R.string.achievement_candy_iv);
    }

    @Override
    public String get5kmClubAchievementId() {
        return getString(R.string.achievement_5km_club);
    }

    @Override
    public String get15kmClubAchievementId() {
        return getString(R.string.achievement_15km_club);
    }

    @Override
    public String get25kmClubAchievementId() {
        return getString(R.string.achievement_25km_club);
    }

    @Override
    public String get45kmClubAchievementId() {
        return getString(R.string.achievement_45km_club);
    }

    @Override
    public String get65kmClubAchievementId() {
        return getString(R.string.achievement_65km_club);
    }

    @Override
    public String get100kmClubAchievementId() {
        return getString(R.string.achievement_100km_club);
    }
}
