/*
 * Shares one partial wake lock across callers, guarded by a common monitor. acquireWakeLock
 * creates the lock on first use and holds it for at most five minutes. releaseWakeLock releases
 * the lock and drops it, so the next acquire builds a new one.
 */
package app.util;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHelper {

	public static PowerManager.WakeLock wakeLock = null;
	public static final Object lock = new Object();

	public static PowerManager.WakeLock createWakeLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "PrayerTime");
	}

	public static void acquireWakeLock(Context context) {
		synchronized (lock) {
			if (wakeLock == null) {
				wakeLock = createWakeLock(context);
			}

			// Not reference-counted, so several acquires are undone by a single release.
			wakeLock.setReferenceCounted(false);

			// maximum 5 minutes
			wakeLock.acquire(5 * 60 * 1000L);
		}
	}

	public static void releaseWakeLock() {
		synchronized (lock) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		}
	}

}
