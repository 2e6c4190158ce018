package com.selrovik.mmaquotes.model;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.selrovik.mmaquotes.utils.Utils;

/**
 * This service class enables background music to be played by making use of a media player service.
 * The MediaPlayer object will continue playing music even when the app is inactive or we move
 * to other activities, but stops when there is no activity.
 */

public class BackgroundMusicService extends Service implements MediaPlayer.OnCompletionListener {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playMusic();
        // START_NOT_STICKY keeps the system from restarting the service, and music, after it kills
        // the process.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Assumes playMusic has run; mediaPlayer is null if the service is destroyed before any
        // start command.
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    /**
     * Start playing random music sound effect.
     */
    private void playMusic() {
        // A new player is created for each track; onCompletion releases the finished one.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Utils.randomBackgroundMusic());
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * This is the method that listens for the end of the current song.
     * When it is received, automatically start playing a new random song.
     * @param mp MediaPlayer object.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Picks a new random track on each completion, so music loops indefinitely until the
        // service stops.
        mp.release();
        playMusic();
    }
}
