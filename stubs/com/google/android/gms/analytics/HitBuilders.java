/*
 * Stand-in for the Google Analytics hit builders: a screen-view hit as a map of parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class AppViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put(Tracker.HIT_TYPE, "screenview");
            return hit;
        }
    }
}
