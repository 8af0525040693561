/*
 * Checks GameManager's platform calls with the Android launcher as its listener. Before each test,
 * the activity instance is built through Robolectric, Gdx.app is pointed at it so preferences come
 * from the launcher, and it is registered with the GameManager singleton. The tests cover four
 * things: sharing through a chooser intent, unlocks held back while the games client is signed
 * out, increments counted locally and sent once signed in, and scores sent to the leaderboard
 * named by a string resource.
 */
package mx.jalnenia.andribus.racing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import mx.jalnenia.andribus.racing.utils.GameManager;

/**
 * The launcher as the platform layer: attached but not created, since libGDX cannot start its
 * view here; its own preferences serve GameManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private AndroidLauncher launcher;
    private final GameManager game = GameManager.getInstance();

    @Before
    public void attachLauncher() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        Gdx.app = launcher;
        game.setGameEventListener(launcher);
    }

    @Test
    public void shareStartsAChooserWithTheMessage() {
        game.share();
        Intent chooser = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Check out Racing Bus! market://details?id=mx.jalnenia.andribus.racing.android",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anUnlockWhileSignedOutIsPendingUntilSignIn() {
        // The id comes from GameManager, so the test follows whatever string the launcher maps
        // halloween to.
        String halloween = game.getHalloweenAchievementId();
        // The test expects unlocking scene 9 to unlock the halloween achievement. While signed
        // out, that unlock is only queued as pending.
        game.unlockScene(9);
        assertTrue(game.isUnlockScene(9));
        assertEquals(1, game.getAchievementUnlockPending().size());
        assertFalse(launcher.getGamesClient().getUnlocked().contains(halloween));

        // The test expects opening the achievements to sign in and then send and empty the pending
        // queue.
        game.displayAchievements();
        assertTrue(launcher.getGamesClient().isSignedIn());
        assertTrue(launcher.getGamesClient().getUnlocked().contains(halloween));
        assertTrue(game.getAchievementUnlockPending().isEmpty());
    }

    @Test
    public void incrementsCountLocallyAndOnPlayGamesWhenSignedIn() {
        String fan = game.getFanAchievementId();
        // This increment happens before connect, so only the local count changes.
        game.incrementAchievement(fan, 1);
        launcher.getGamesClient().connect();
        game.incrementAchievement(fan, 2);
        // The local count is 1 + 2 = 3, while the client saw only the 2 sent after connecting.
        assertEquals(3, prefs().getInteger(fan + "_count"));
        assertEquals(Integer.valueOf(2), launcher.getGamesClient().getIncrements().get(fan));
    }

    @Test
    public void aScoreReachesTheLeaderboardWhenSignedIn() {
        launcher.getGamesClient().connect();
        game.submitScore(1234);
        // The client keys scores by the leaderboard id from resources and stores them as Long.
        assertEquals(Long.valueOf(1234), launcher.getGamesClient().getScores()
                .get(launcher.getString(R.string.leaderboard_distance)));
    }

    private Preferences prefs() {
        return Gdx.app.getPreferences(GameManager.PREFERENCES_NAME);
    }
}
