/*
 * Plays one ringtone at a time at a fixed volume through a single MediaPlayer, which close
 * releases. play recreates the player if close has already run, so one object can be used again.
 */
package app.ringtone;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import app.qibla.helper.UrlConstants;

import java.io.Closeable;
import java.io.IOException;

public final class RingtonePlayer implements Closeable {

    public MediaPlayer player;
    public float volume;

    public RingtonePlayer() {
        this(1.0f);
    }

    public RingtonePlayer(float volume) {
        this.volume = volume;
        player = new MediaPlayer();
    }

    public void play(Context context, Uri ringtoneUri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (player == null) {
            player = new MediaPlayer();
        }
        if (ringtoneUri == null || ringtoneUri == Uri.EMPTY) {
            Log.w(RingtonePlayer.class.getName(), "playRingtone: Uri is null or empty.");
            return;
        }
        if (player.isPlaying()) {
            player.stop();
        }
        // reset returns the player to its idle state, which setDataSource needs after an earlier
        // playback.
        player.reset();
        player.setVolume(volume, volume);
        // URIs that start with the asset base path are opened from the app's assets, using the
        // path after that prefix; other URIs are resolved through the context.
        if (ringtoneUri.toString().startsWith(UrlConstants.ASSET_BASE_PATH)) {
            String path = ringtoneUri.toString().substring(UrlConstants.ASSET_BASE_PATH.length());
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } else {
            player.setDataSource(context, ringtoneUri);
        }
        // prepare blocks until the source is ready, so play returns only once playback has
        // started.
        player.prepare();
        player.start();
    }

    @Override
    public void close() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
    }
}
