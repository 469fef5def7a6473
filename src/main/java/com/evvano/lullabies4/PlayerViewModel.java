/*
 * Keeps the player screen's state as LiveData, seeds it from stored preferences, and writes
 * changes back so the last track, light setting and timer survive restarts. Track ids stay within
 * 1 to 15 both when set directly and when skipping. Two events carry a chosen track and a stop
 * request to the hosting activity, which observes them.
 */
package com.evvano.lullabies4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvano.lullabies4.util.SingleLiveEvent;

public class PlayerViewModel extends AndroidViewModel {
    public enum PlayerState {
        PLAYING, STOPPED, END_OF_TRACK
    }

    private final MutableLiveData<Integer> currentTrackId = new MutableLiveData<>();
    private final MutableLiveData<PlayerState> playerState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> lightToggle = new MutableLiveData<>();
    private final MutableLiveData<Long> timerDuration = new MutableLiveData<>();
    private final SingleLiveEvent<Integer> trackSelectedEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> stopIfPlayingEvent = new SingleLiveEvent<>();
    private final PreferenceRepository preferences;
    /**
     * Stays true until setTimerDuration is first called on this instance. The value loaded from
     * preferences in the constructor does not clear it.
     */
    private boolean isFirstTimerEmission = true;

    public PlayerViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the application class to be LullabiesApp.
        preferences = ((LullabiesApp) application).getPreferenceRepository();
        currentTrackId.setValue(preferences.getLatestTrackId());
        // The stored flag is the inverse of the toggle: lightToggle true means the light is on.
        lightToggle.setValue(!preferences.isLightOff());
        timerDuration.setValue(preferences.getTimerDuration());
    }

    public int setCurrentTrackId(int trackId) {
        // Track ids wrap around within 1 - 15
        if (trackId < 1) {
            trackId = 15;
        } else if (trackId > 15) {
            trackId = 1;
        }
        // postValue delivers later, so reading getCurrentTrackId right after this may still return
        // the old id. The preference is written at once, and the wrapped id is returned. Example: 0
        // becomes 15 and 16 becomes 1.
        currentTrackId.postValue(trackId);
        preferences.persistLatestTrackId(trackId);
        return trackId;
    }

    public void skipTrack(boolean isForward) {
        // The constructor always sets an id, so this guard only matters if the value was cleared.
        // Worked examples: at 15, forward gives 16, which wraps to 1; at 1, backward gives 0,
        // which wraps to 15.
        if (currentTrackId.getValue() == null) {
            return;
        }
        setCurrentTrackId(currentTrackId.getValue() + (isForward ? 1 : -1));
    }

    public LiveData<Integer> getCurrentTrackId() {
        return currentTrackId;
    }
    public LiveData<PlayerState> getPlayerState() {
        return playerState;
    }
    public LiveData<Boolean> getLightToggle() {
        return lightToggle;
    }
    public LiveData<Long> getTimerDuration() {
        return timerDuration;
    }

    public void setTimerDuration(long millis) {
        isFirstTimerEmission = false;
        timerDuration.setValue(millis);
        preferences.persistTimerDuration(millis);
    }

    public void togglePlayback() {
        // Any state other than PLAYING, including null and END_OF_TRACK, switches to PLAYING.
        if (PlayerState.PLAYING.equals(playerState.getValue())) {
            playerState.setValue(PlayerState.STOPPED);
        } else {
            playerState.setValue(PlayerState.PLAYING);
        }
    }

    public void toggleLight() {
        // A null value counts as off, so the first toggle on an unset value turns the light on and
        // stores isLightOff false.
        boolean isLightOn = !(lightToggle.getValue() != null && lightToggle.getValue());
        lightToggle.setValue(isLightOn);
        preferences.persistLightOff(!isLightOn);
    }

    public boolean isFirstTimerEmission() {
        return isFirstTimerEmission;
    }

    public void fireTrackSelectedEvent(Integer trackId) {
        trackSelectedEvent.setValue(trackId);
    }

    public MutableLiveData<Integer> getTrackSelectedEvent() {
        return trackSelectedEvent;
    }

    public void fireStopIfPlayingEvent() {
        stopIfPlayingEvent.call();
    }

    public LiveData<Void> getStopIfPlayingEvent() {
        return stopIfPlayingEvent;
    }

    /**
     * Returns {previous, next}. With maxTrackId 15: 7 gives {6, 8}; 15 or 0 gives {14, 1}; 1 or 16
     * gives {15, 2}.
     */
    public int[] getAdjacentTrackIds(int trackId, int maxTrackId) {
        int[] result = new int[2];
        if (trackId < 1 | trackId == maxTrackId) {
            // former track = second from last, next track = first
            result[0] = maxTrackId - 1;
            result[1] = 1;
        } else if (trackId == 1 | trackId > maxTrackId) {
            result[0] = maxTrackId;
            result[1] = 2;
        } else {
            result[0] = trackId - 1;
            result[1] = trackId + 1;
        }
        return result;
    }

}
