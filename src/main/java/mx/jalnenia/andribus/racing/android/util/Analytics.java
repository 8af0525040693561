/*
 * Sends screen-view hits to Google Analytics through trackers that are built on first use and
 * cached in a static map, one per TrackerName. addEvent always goes through getTracker with
 * APP_TRACKER. The context is only used when a tracker is first built; later calls reuse the
 * cached tracker and ignore the context they pass.
 */
package mx.jalnenia.andribus.racing.android.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import mx.jalnenia.andribus.racing.android.R;

public class Analytics {

  public enum TrackerName {
    APP_TRACKER, // Tracker used only in this app.
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
  }

  public static int GENERAL_TRACKER = 0;
  private static final String PROPERTY_ID = "UA-00000000-0";


  /**
   * Trackers created so far, one per TrackerName, so each is only built once.
   */
  static HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

  /**
   * Both static methods are synchronized on the class, so two threads cannot build a tracker for
   * the same name twice or race on the shared map.
   */
  synchronized static private Tracker getTracker(TrackerName trackerId, Context context) {
    if (!mTrackers.containsKey(trackerId)) {

      GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
      analytics.getLogger().setLogLevel(0);
      Tracker t;
      // APP_TRACKER is configured from the property id constant; every other name, ecommerce
      // included, is configured from the global_tracker XML resource.
      if (trackerId == TrackerName.APP_TRACKER) {
        t = analytics.newTracker(PROPERTY_ID);
      } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
        t = analytics.newTracker(R.xml.global_tracker);
      } else {
        t = analytics.newTracker(R.xml.global_tracker);
      }
      t.enableAdvertisingIdCollection(true);
      mTrackers.put(trackerId, t);
    }
    return mTrackers.get(trackerId);
  }


  synchronized public static void addEvent(String screenName, Context context) {
    Tracker t = getTracker(TrackerName.APP_TRACKER, context);
    t.enableAdvertisingIdCollection(true);
    t.setScreenName(screenName);
    t.send(new HitBuilders.AppViewBuilder().build());
  }

}
