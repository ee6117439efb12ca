/*
 * Started service that plays PlayerManager's current item with one MediaPlayer at a time. A start
 * whose action ends with ACTION_NEXT first advances the queue and stops the service at its end;
 * any other start replays the current item. Playback begins asynchronously once the player is
 * prepared.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.zensarel.radiofmapp.model.RadioModel;

public class MusicService extends Service {
    public static final String ACTION_PLAY = ".action.ACTION_PLAY";
    public static final String ACTION_NEXT = ".action.ACTION_NEXT";
    private MediaPlayer mediaPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // Matched by suffix, so any prefix before ACTION_NEXT is accepted.
        if (action != null && action.endsWith(ACTION_NEXT) && !PlayerManager.getInstance().next()) {
            stopSelf();
            // Not sticky: after killing the service the system does not restart it with a null
            // intent.
            return START_NOT_STICKY;
        }
        RadioModel model = PlayerManager.getInstance().getCurrentModel();
        if (model != null) {
            play(model);
        }
        return START_NOT_STICKY;
    }

    private void play(RadioModel model) {
        // The old player is released first so this service holds only one player.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        // Playback begins only when asynchronous preparation finishes.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        try {
            mediaPlayer.setDataSource(this, Uri.parse(model.getPath()));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.debug("MusicService", "cannot play " + model.getPath() + ": " + e);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
