/*
 * Checks that Analytics.addEvent records screen views on the app tracker. Two calls must give two
 * hits in call order, each carrying its screen name. The test also expects the hit type to be
 * screenview and the tracking id to be the one the test names. The hits are read from the static
 * tracker map.
 */
package mx.jalnenia.andribus.racing.android.util;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eachEventIsOneScreenViewOnTheAppTracker() {
        Analytics.addEvent("Menu", RuntimeEnvironment.getApplication());
        Analytics.addEvent("Game", RuntimeEnvironment.getApplication());

        List<Map<String, String>> hits = Analytics.mTrackers.get(Analytics.TrackerName.APP_TRACKER).getHits();
        assertEquals(2, hits.size());
        assertEquals("Menu", hits.get(0).get(Tracker.SCREEN_NAME));
        assertEquals("Game", hits.get(1).get(Tracker.SCREEN_NAME));
        assertEquals("screenview", hits.get(1).get(Tracker.HIT_TYPE));
        assertEquals("UA-00000000-0", hits.get(1).get(Tracker.TRACKING_ID));
    }
}
