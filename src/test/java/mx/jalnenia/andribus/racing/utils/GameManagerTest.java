/*
 * Tests GameManager's progress tracking by reading back what it stores in the libGDX preferences
 * named by PREFERENCES_NAME. Each test uses the shared singleton and a Mockito spy on a
 * DesktopLauncher as its event listener. The `unlocked` and `count` helpers read the
 * `<id>_unlocked` and `<id>_count` keys. The expected counts start from zero, so each test assumes
 * empty preferences.
 */
package mx.jalnenia.andribus.racing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import mx.jalnenia.andribus.racing.GdxTest;
import mx.jalnenia.andribus.racing.desktop.DesktopLauncher;

public class GameManagerTest extends GdxTest {

    private GameEventListener listener;
    /**
     * The singleton is the same object in every test; only the listener is replaced before each
     * one.
     */
    private final GameManager manager = GameManager.getInstance();

    @Before
    public void setUpListener() {
        // A spy runs the real DesktopLauncher methods while recording the calls, so verify can
        // check what GameManager forwarded.
        listener = spy(new DesktopLauncher());
        manager.setGameEventListener(listener);
    }

    @Test
    public void distanceAddsUpAndUnlocksEachClubPastItsThreshold() {
        // Scores add up: 5000 alone unlocks nothing, and 5000 + 10001 = 15001 reaches the listener
        // as one total.
        manager.submitScore(5000);
        assertFalse(unlocked("5km_club"));

        manager.submitScore(10001);
        verify(listener).submitScore(15001);
        assertTrue(unlocked("5km_club"));
        assertTrue(unlocked("15km_club"));
        assertFalse(unlocked("25km_club"));

        // 15001 + 90000 = 105001, which is past every club up to 100km.
        manager.submitScore(90000);
        for (String club : new String[]{"25", "45", "65", "100"}) {
            assertTrue(club, unlocked(club + "km_club"));
        }
        assertTrue(manager.hasSavedMaxScore());
    }

    @Test
    public void maxLevelOnlyRises() {
        manager.saveMaxLevelComplete(12);
        // The lower save of 10 is ignored, so 12 stays.
        manager.saveMaxLevelComplete(10);
        assertEquals(12, manager.getMaxLevelComplete());
    }

    @Test
    public void aGamePlayedUnlocksTheFirstSceneAndCountsUpToTheCaps() {
        assertFalse(manager.isUnlockScene(9));
        manager.addGamePlayed();
        assertTrue(unlocked("getting_started"));
        assertTrue(manager.isUnlockScene(9));
        assertEquals(1, count("soul"));

        // After 21 games, fan reads 11 and passion reads 21.
        for (int i = 0; i < 20; i++) manager.addGamePlayed();
        assertEquals(11, count("fan"));
        assertEquals(21, count("passion"));

        // Soul is 21 here, and 479 brings it to 500.
        manager.incrementAchievementCount("soul", 479);
        manager.addGamePlayed();
        assertEquals(501, count("soul"));
        // The 23rd game leaves soul at 501. Passion ends at 22 after 23 games, so both counts are
        // expected to stop at a cap.
        manager.addGamePlayed();
        assertEquals(501, count("soul"));
        assertEquals(22, count("passion"));
    }

    @Test
    public void pendingUnlocksAreListedUntilRemoved() {
        manager.setAchievementUnlockPending("a");
        manager.setAchievementUnlockPending("b");
        // A repeated id is listed once, and the first comparison ignores order.
        manager.setAchievementUnlockPending("a");
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")),
                new HashSet<String>(manager.getAchievementUnlockPending()));

        manager.removeAchievementUnlockPending("a");
        assertEquals(Arrays.asList("b"), manager.getAchievementUnlockPending());
    }

    private boolean unlocked(String id) {
        return prefs().getBoolean(id + "_unlocked", false);
    }

    private int count(String id) {
        return prefs().getInteger(id + "_count", 0);
    }

    private com.badlogic.gdx.Preferences prefs() {
        return com.badlogic.gdx.Gdx.app.getPreferences(GameManager.PREFERENCES_NAME);
    }
}
