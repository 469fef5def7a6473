package com.evvano.lullabies.core;

/**
 * One track of the playlist: its 1-based id, whether it needs premium, and the raw sound it plays.
 */
public class LullabyTrack {
    private final int id;
    private final boolean premium;
    private final int soundResId;

    public LullabyTrack(int id, boolean premium, int soundResId) {
        this.id = id;
        this.premium = premium;
        this.soundResId = soundResId;
    }

    public int getId() {
        return id;
    }

    public boolean isPremium() {
        return premium;
    }

    public int getSoundResId() {
        return soundResId;
    }
}
