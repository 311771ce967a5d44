// Stand-in for the Kochava attribution SDK (com.kochava.base:tracker, not served): configuring it tracks nothing.
package com.kochava.base;

import android.content.Context;

public class Tracker {

    public static class Configuration {

        public Configuration(Context context) {
        }

        /**
         * The GUID is ignored here, unlike Kochava, which needs it to identify the app.
         */
        public Configuration setAppGuid(String appGuid) {
            return this;
        }

        public Configuration setLogLevel(int level) {
            return this;
        }
    }

    public static void configure(Configuration configuration) {
    }
}
