package com.evvano.lullabies.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A single process-wide playlist of tracks. Track ids are 1-based positions in insertion order.
 */
public class LullabyTrackList {
    private static final LullabyTrackList INSTANCE = new LullabyTrackList();

    private final ArrayList<LullabyTrack> trackList = new ArrayList<>();
    private boolean premiumEnabled;

    private LullabyTrackList() {
    }

    public static LullabyTrackList getInstance() {
        return INSTANCE;
    }

    public void addTrack(LullabyTrack lullabyTrack) {
        trackList.add(lullabyTrack);
    }

    public LullabyTrack getTrackById(int trackId) {
        // Id 1 maps to index 0. Ids outside 1..size throw IndexOutOfBoundsException.
        return trackList.get(trackId - 1);
    }

    public LullabyTrack getNextTrack(int trackId) {
        ArrayList<LullabyTrack> rotatedTrackList = new ArrayList<>(trackList);
        // With 5 tracks and id 3, rotating gives [3,4,5,1,2]. Skipping the first entry makes the
        // search start at 4 and wrap round to 1.
        Collections.rotate(rotatedTrackList, -(trackId - 1));
        for (LullabyTrack lullabyTrack : rotatedTrackList.subList(1, rotatedTrackList.size())) {
            if (lullabyTrack.isPremium() && !premiumEnabled) continue;
            return lullabyTrack;
        }
        // Reached when every other track is premium and premium is off.
        throw new RuntimeException();
    }

    public LullabyTrack getPreviousTrack(int trackId) {
        ArrayList<LullabyTrack> rotatedTrackList = new ArrayList<>(trackList);
        Collections.rotate(rotatedTrackList, -(trackId - 1));
        // With 5 tracks and id 3, this gives [2,1,5,4,3]. Dropping the last entry leaves out the
        // current track.
        Collections.reverse(rotatedTrackList);
        for (LullabyTrack lullabyTrack : rotatedTrackList.subList(0, rotatedTrackList.size() - 1)) {
            if (lullabyTrack.isPremium() && !premiumEnabled) continue;
            return lullabyTrack;
        }
        throw new RuntimeException();
    }

    public List<LullabyTrack> getTrackList() {
        // Returns the live backing list, not a copy.
        return trackList;
    }

    public boolean isPremiumEnabled() {
        return premiumEnabled;
    }

    public void setPremiumEnabled(boolean premiumEnabled) {
        this.premiumEnabled = premiumEnabled;
    }
}
