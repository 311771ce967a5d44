// Stand-in for a push-messaging SDK's entry point (shortened name; the push service is not rebuilt): start-up does nothing and there is no push token (null).
package j.i;

import android.content.Context;

public class l1 {

    /** In-focus display option. */
    public enum b0 { Notification }

    /** Start-up builder. */
    public static class p_2 {

        public p_2 a(b0 inFocusDisplaying) {
            return this;
        }

        public p_2 a(boolean unsubscribeWhenNotificationsDisabled) {
            return this;
        }

        /** Finishes start-up: no push service to register with. */
        public void a() {
        }
    }

    /** Subscription state; a() is the subscription status. */
    public static class State {

        public Status a() {
            return new Status();
        }
    }

    /** Subscription status; a() is the push token, null while never registered. */
    public static class Status {

        public String a() {
            return null;
        }
    }

    public static p_2 o(Context context) {
        return new p_2();
    }

    public static State y() {
        return new State();
    }
}
