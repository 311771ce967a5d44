/*
 * Shows the ringtones that RingtoneLoader finds in a single-choice dialog. setRingtone marks which
 * entry starts checked. setListener must be called before show, since picking an entry calls the
 * listener directly.
 */
package app.qibla.core.ringtone.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import app.ringtone.RingtoneListener;
import app.ringtone.RingtoneLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Single-choice dialog over RingtoneLoader's list; picking an entry reports its label and Uri to
 * the listener and closes the dialog.
 */
public class RingtonePicker {
    public final Activity activity;
    public Uri ringtone;
    public RingtoneListener listener;

    public RingtonePicker(Activity activity) {
        this.activity = activity;
    }

    public void setRingtone(Uri ringtone) {
        this.ringtone = ringtone;
    }

    public void setListener(RingtoneListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The loader gets only a weak reference to the activity and calls onLoaded with labels
        // mapped to Uris in insertion order.
        new RingtoneLoader(new WeakReference<>(activity), new RingtoneLoader.LoadCallback() {
            @Override
            public void onLoaded(LinkedHashMap<String, Uri> ringtones) {
                final ArrayList<Map.Entry<String, Uri>> entries = new ArrayList<>(ringtones.entrySet());
                String[] labels = new String[entries.size()];
                // -1 leaves every item unchecked when the current ringtone is not in the list.
                int checked = -1;
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = entries.get(i).getKey();
                    Uri uri = entries.get(i).getValue();
                    // A null current ringtone matches an entry whose Uri is null; otherwise
                    // Uri.equals decides.
                    if (ringtone == null ? uri == null : ringtone.equals(uri)) {
                        checked = i;
                    }
                }
                new AlertDialog.Builder(activity)
                        .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                            // The dialog closes before the listener runs; which indexes entries,
                            // which are in the same order as labels.
                            dialog.dismiss();
                            listener.onRingtoneSelected(entries.get(which).getKey(), entries.get(which).getValue());
                        })
                        .show();
            }
        }).execute();
    }
}
