/*
 * Resolves a ringtone URI to its title and returns null when no title is found or any step throws.
 */
package app.ringtone;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

public final class RingtoneUtils {


    public static String getTitle(Context context, Uri ringtoneUri) {
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
            if (ringtone != null) {
                return ringtone.getTitle(context);
            }

            // This is the fallback when RingtoneManager gives no ringtone: the URI's last path
            // segment is looked up as an _id in external audio media, and the TITLE of the first
            // row is returned.
            ContentResolver res = context.getContentResolver();
            String[] columns = new String[]{Media.TITLE};
            Cursor cur = res.query(Media.EXTERNAL_CONTENT_URI, columns, "_id =?", new String[]{ringtoneUri.getLastPathSegment()}, null);
            String title = null;
            // A null cursor, or a cursor with no matching row, leaves the title null.
            if (cur != null) {
                try {
                    if (cur.moveToFirst()) {
                        title = cur.getString(cur.getColumnIndex(Media.TITLE));
                    }
                } catch (Exception ignore) {
                }
                cur.close();
            }
            return title;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
