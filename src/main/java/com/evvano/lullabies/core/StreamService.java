/*
 * Plays one raw sound at a time as a foreground service and publishes its playback state and the
 * sleep timer's remaining time as LiveData. A bound client gets the instance through the binder
 * and calls playStream, stopStreaming and setSleepTimer directly. playStream swaps in a new
 * MediaPlayer and posts a notification whose three buttons send PendingIntents back to
 * onStartCommand, which turns them into the same calls. The timer is a Runnable on a main-looper
 * Handler that re-posts itself until its deadline and then calls stopStreaming, so every LiveData
 * update happens on the main thread.
 */
package com.evvano.lullabies.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.TimeUnit;

/**
 * Plays one track at a time with MediaPlayer, in the foreground with a notification while playing,
 * and keeps the sleep timer. Bound by the player screen and started when playback starts.
 */
public class StreamService extends Service {

    /**
     * PLAYING is set at the end of playStream and STOPPED by stopStreaming; COMPLETED comes from
     * the completion listener when a sound ends by itself, which leaves the service in the
     * foreground and the notification ongoing.
     */
    public enum State {
        PLAYING, STOPPED, COMPLETED
    }

    /**
     * Hands bound clients the enclosing instance, so they call its public methods in the same
     * process rather than through messages.
     */
    public class StreamBinder extends Binder {
        public StreamService getService() {
            return StreamService.this;
        }
    }

    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;
    /**
     * The three actions are what the notification buttons deliver to onStartCommand; serviceAction
     * tells their PendingIntents apart by action alone.
     */
    private static final String ACTION_PREVIOUS = "com.evvano.lullabies.core.action.PREVIOUS";
    private static final String ACTION_PLAY_PAUSE = "com.evvano.lullabies.core.action.PLAY_PAUSE";
    private static final String ACTION_NEXT = "com.evvano.lullabies.core.action.NEXT";
    /**
     * The app's screen that the notification opens; the core knows it by name only.
     */
    private static final String MAIN_ACTIVITY = "com.evvano.lullabies4.NewMainActivity";
    /**
     * The timer never sleeps longer than this, so the published remaining time moves about once a
     * second.
     */
    private static final long TIMER_TICK_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private final IBinder binder = new StreamBinder();
    /**
     * Starts with no value, so before the first play the PLAYING check in onStartCommand is false
     * and play/pause only acts once a track is set.
     */
    private final MutableLiveData<State> state = new MutableLiveData<>();
    /**
     * 0 means no timer is running; it is never negative because setSleepTimer and the tick publish
     * 0 or a positive remainder.
     */
    private final MutableLiveData<Long> timerRemainingMillis = new MutableLiveData<>(0L);
    /**
     * Bound to the main looper so that the tick can call setValue, which LiveData allows only on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private LullabyTrack playingStream;
    /**
     * A deadline on the elapsedRealtime clock, which keeps counting through deep sleep and ignores
     * wall-clock changes.
     */
    private long timerEndsAt;

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            // The remainder is recomputed from the deadline on each tick rather than decremented,
            // so a late tick does not add drift. For 2500 ms: the ticks run at 1000 (1500 left,
            // next in 1000), at 2000 (500 left, next in 500) and at 2500 (0 left, stop).
            long remaining = timerEndsAt - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                // stopStreaming resets the published remainder to 0 through setSleepTimer(0), so
                // this branch does not publish it itself.
                stopStreaming();
            } else {
                timerRemainingMillis.setValue(remaining);
                handler.postDelayed(this, Math.min(TIMER_TICK_MILLIS, remaining));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26; below that the builder's channel id is
        // ignored. Low importance means the notification makes no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action falls through every branch and does nothing.
        String action = intent != null ? intent.getAction() : null;
        // Any state other than PLAYING, including COMPLETED and no value, counts as paused.
        // Playing again restarts the track from its beginning because playStream always creates a
        // new player.
        if (ACTION_PLAY_PAUSE.equals(action)) {
            if (State.PLAYING.equals(state.getValue())) {
                stopStreaming();
            } else if (playingStream != null) {
                playStream(playingStream);
            }
        } else if (playingStream != null && ACTION_NEXT.equals(action)) {
            // Next and previous do nothing until some track has been played, and they start the
            // neighbouring track even while playback is stopped.
            playStream(LullabyTrackList.getInstance().getNextTrack(playingStream.getId()));
        } else if (playingStream != null && ACTION_PREVIOUS.equals(action)) {
            playStream(LullabyTrackList.getInstance().getPreviousTrack(playingStream.getId()));
        }
        // The system will not recreate the service by itself after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The pending tick is removed first, so it cannot call stopStreaming on a destroyed
        // service.
        handler.removeCallbacks(timerTick);
        releasePlayer();
        super.onDestroy();
    }

    public LiveData<State> getState() {
        return state;
    }

    public LullabyTrack getPlayingStream() {
        return playingStream;
    }

    public LiveData<Long> getTimerRemainingMillis() {
        return timerRemainingMillis;
    }

    /**
     * Plays the track's sound from its start, in place of whatever played before.
     */
    public void playStream(LullabyTrack track) {
        // Releasing first keeps at most one MediaPlayer alive, so calling playStream while a track
        // is playing replaces that track instead of mixing the two.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(this, track.getSoundResId());
        // Completion only publishes COMPLETED. The player stays unreleased until the next
        // playStream, stopStreaming or onDestroy.
        mediaPlayer.setOnCompletionListener(player -> state.setValue(State.COMPLETED));
        mediaPlayer.start();
        // Set before buildNotification, which reads the track's id for the notification text.
        playingStream = track;
        Notification notification = buildNotification(true);
        // From API 29 the three-argument overload passes the media-playback foreground type along
        // with the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        state.setValue(State.PLAYING);
    }

    /**
     * Stops playback and the sleep timer; the notification stays, with play in place of pause.
     */
    public void stopStreaming() {
        // Releases the player, cancels the timer and then leaves the foreground. Passing false to
        // stopForeground keeps the notification, which is then reposted under the same id with a
        // play button and without the ongoing flag.
        releasePlayer();
        setSleepTimer(0);
        stopForeground(false);
        // buildNotification reads playingStream, so a stop that comes before any track has played
        // only publishes STOPPED.
        if (playingStream != null) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification(false));
        }
        state.setValue(State.STOPPED);
    }

    /**
     * 0 cancels the timer; more counts down, once a second, and stops playback at zero.
     */
    public void setSleepTimer(long millis) {
        // Removing any queued tick first makes each call replace the running timer rather than
        // start a second one.
        handler.removeCallbacks(timerTick);
        if (millis <= 0) {
            timerRemainingMillis.setValue(0L);
            return;
        }
        // The deadline is fixed here, and the first tick comes after at most one second; a 400 ms
        // timer ticks once at 400 and stops.
        timerEndsAt = SystemClock.elapsedRealtime() + millis;
        timerRemainingMillis.setValue(millis);
        handler.postDelayed(timerTick, Math.min(TIMER_TICK_MILLIS, millis));
    }

    /**
     * Can be called any number of times: the null check and the reset make later calls no-ops.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private Notification buildNotification(boolean playing) {
        // The screen is addressed by class name. NEW_TASK is needed to start it from outside an
        // activity, and CLEAR_TOP brings back an existing instance instead of stacking a new one.
        Intent open = new Intent().setComponent(new ComponentName(this, MAIN_ACTIVITY))
                .putExtra("isFromNotification", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each call builds the whole notification again for the current track (track 7 reads
        // "#7"), and the same NOTIFICATION_ID makes it replace the one shown. It is ongoing only
        // while playing, so it can be swiped away once stopped.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_music_note)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("#" + playingStream.getId())
                .setContentIntent(PendingIntent.getActivity(this, 0, open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .addAction(R.drawable.ic_skip_previous, "Previous", serviceAction(ACTION_PREVIOUS))
                .addAction(playing ? R.drawable.ic_pause_notification : R.drawable.ic_play_arrow,
                        playing ? "Pause" : "Play", serviceAction(ACTION_PLAY_PAUSE))
                .addAction(R.drawable.ic_skip_next, "Next", serviceAction(ACTION_NEXT))
                .setOngoing(playing)
                .build();
    }

    /**
     * All three share request code 0 but differ in action, so Intent equality keeps them as
     * separate PendingIntents and each button sends its own action.
     */
    private PendingIntent serviceAction(String action) {
        return PendingIntent.getService(this, 0, new Intent(this, StreamService.class).setAction(action),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
