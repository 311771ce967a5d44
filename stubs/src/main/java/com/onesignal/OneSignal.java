// Stand-in for the OneSignal push SDK's entry point (its served 3.x builds need the pre-AndroidX support library; the push service is not rebuilt): start-up does nothing and there is no push token (null).
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    /** Start-up builder. */
    public static class Builder {

        /**
         * The option is ignored here; in OneSignal it picks how a notification shows while the app
         * is in front.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /** Finishes start-up: no push service to register with. */
        public void init() {
        }
    }

    public static class OSPermissionSubscriptionState {

        public OSSubscriptionState getSubscriptionStatus() {
            return new OSSubscriptionState();
        }
    }

    public static class OSSubscriptionState {

        /** Null while never registered. */
        public String getPushToken() {
            return null;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }
}
