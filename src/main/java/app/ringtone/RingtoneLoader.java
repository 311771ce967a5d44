package app.ringtone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.valtavel.newqiblaapp2019.R;

import app.qibla.helper.ActivityStateUtils;
import app.qibla.helper.UrlConstants;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * Builds a map from display label to Uri, in insertion order: the default entry, then bundled
 * asset tones, then the system ringtone, alarm and notification defaults. A repeated label
 * replaces the earlier Uri but keeps its position.
 */
public class RingtoneLoader extends AsyncTask<Void, Void, LinkedHashMap<String, Uri>> {
    public final LoadCallback callback;
    public final WeakReference<Context> contextRef;

    public RingtoneLoader(WeakReference<Context> contextRef, LoadCallback callback) {
        this.callback = callback;
        this.contextRef = contextRef;
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #execute}
     * by the caller of this task.
     *
     * This method can call {@link #publishProgress} to publish updates
     * on the UI thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @SuppressLint("MissingPermission")
    @SafeVarargs
    @Override
    public final LinkedHashMap<String, Uri> doInBackground(Void... params) {
        LinkedHashMap<String, Uri> results = new LinkedHashMap<>();
        Context context = contextRef.get();
        // The context is held weakly. If it has been collected, an empty map is returned and the
        // callback still receives it.
        if (context != null) {

            // Default ringtone
            addRingtone(context, results, R.string.default_ringtone, null);

            // In app ringtones
            try {
                // Each asset gets an ASSET_BASE_PATH Uri, which RingtonePlayer plays from assets.
                // If listing fails, the system tones below are still added.
                for (String fileName : context.getAssets().list(UrlConstants.ADHAN_DIR)) {
                    results.put(
                            ActivityStateUtils.toDisplayName(fileName),
                            Uri.parse(UrlConstants.ASSET_BASE_PATH + UrlConstants.ADHAN_DIR + "/" + fileName)
                    );
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // System ringtones
            addRingtone(context, results, R.string.alarm_tones, RingtoneManager.TYPE_RINGTONE);
            addRingtone(context, results, R.string.sound_not_active, RingtoneManager.TYPE_ALARM);
            addRingtone(context, results, R.string.notification_tones, RingtoneManager.TYPE_NOTIFICATION);
        }

        return results;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public final void addRingtone(Context context, LinkedHashMap<String, Uri> results, int labelRes, Integer type) {
        // A null type marks the default entry, which is stored with a null Uri. Typed entries are
        // added only when RingtoneManager resolves a Ringtone for their default Uri.
        Uri ringtoneUri = type == null ? null : RingtoneManager.getDefaultUri(type);
        if (type == null || RingtoneManager.getRingtone(context, ringtoneUri) != null) {
            results.put(context.getString(labelRes), ringtoneUri);
        }
    }

    @Override
    public void onPostExecute(LinkedHashMap<String, Uri> results) {
        super.onPostExecute(results);
        // AsyncTask runs this on the UI thread.
        callback.onLoaded(results);
    }

    public interface LoadCallback {
        void onLoaded(LinkedHashMap<String, Uri> ringtones);
    }


}
