/*
 * Receives the display name and URI of a selected ringtone.
 */
package app.ringtone;

import android.net.Uri;

public interface RingtoneListener {
    void onRingtoneSelected(String displayName, Uri fileUri);
}
