/*
 * Wraps one SharedPreferences instance with typed reads and writes for the player's persisted
 * settings, each under a fixed key with a default: light off false, timer 0 ms, latest track 1,
 * selection count 0, rated false. Writes use apply, which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.evvano.lullabies4;

import android.content.SharedPreferences;

public class PreferenceRepository {

    private static final String KEY_IS_LIGHT_OFF = "isLightOff";
    private static final String KEY_TIMER_DURATION_MS = "timerDurationMillis";
    private static final String KEY_LATEST_TRACK_ID = "latestTrackId";
    private static final String KEY_SELECTION_COUNT = "tracklistSelectionCount";
    private static final int MAX_SELECTIONS = 4;
    private static final String KEY_USER_PRESSED_RATE = "userPressedRate";

    private final SharedPreferences preferences;

    public PreferenceRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isLightOff() {
        return preferences.getBoolean(KEY_IS_LIGHT_OFF, false);
    }

    public void persistLightOff(boolean isLightOff) {
        preferences.edit().putBoolean(KEY_IS_LIGHT_OFF, isLightOff).apply();
    }

    public long getTimerDuration() {
        return preferences.getLong(KEY_TIMER_DURATION_MS, 0L);
    }

    public void persistTimerDuration(long millis) {
        preferences.edit().putLong(KEY_TIMER_DURATION_MS, millis).apply();
    }

    public int getLatestTrackId() {
        return preferences.getInt(KEY_LATEST_TRACK_ID, 1);
    }

    public void persistLatestTrackId(int trackId) {
        preferences.edit().putInt(KEY_LATEST_TRACK_ID, trackId).apply();
    }

    public int getSelectionCount() {
        return preferences.getInt(KEY_SELECTION_COUNT, 0);
    }

    /**
     * Increments the selection count.
     * @return true if the count had reached MAX_SELECTIONS and was reset to 0
     */
    public boolean incrementSelectionCount() {
        // Starting from 0, the first four calls step the count to 4 and return false. The fifth
        // call finds 4, resets it to 0 and returns true, so true comes on every fifth call.
        SharedPreferences.Editor editor = preferences.edit();
        int selectionCount = getSelectionCount();
        if (selectionCount >= MAX_SELECTIONS) {
            editor.putInt(KEY_SELECTION_COUNT, 0).apply();
            return true;
        } else {
            editor.putInt(KEY_SELECTION_COUNT, selectionCount + 1).apply();
            return false;
        }
    }

    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    public void persistUserPressedRate() {
        preferences.edit().putBoolean(KEY_USER_PRESSED_RATE, true).apply();
    }

    public boolean getUserPressedRate() {
        return preferences.getBoolean(KEY_USER_PRESSED_RATE, false);
    }
}
