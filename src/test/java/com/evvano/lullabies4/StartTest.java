/*
 * Checks that a launch reaches LandingFragment and that LullabyTrackList holds 15 tracks in id
 * order, premium from 11 on, each mapped to the raw resource soundN. A second test checks that the
 * committed R classes of the app and of the core module agree with the ids the packaged resources
 * resolve to.
 */
package com.evvano.lullabies4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.evvano.lullabies.core.LullabyTrack;
import com.evvano.lullabies.core.LullabyTrackList;
import com.evvano.lullabies4.screen.LandingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesTheLandingScreenWithFifteenTracks() throws Exception {
        NewMainActivity main = Host.launch().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameContent) instanceof LandingFragment);

        List<LullabyTrack> tracks = LullabyTrackList.getInstance().getTrackList();
        assertEquals(15, tracks.size());
        for (int id = 1; id <= 15; id++) {
            LullabyTrack track = tracks.get(id - 1);
            assertEquals(id, track.getId());
            assertEquals(id >= 11, track.isPremium());
            assertEquals(main.getResources().getIdentifier("sound" + id, "raw", main.getPackageName()),
                    track.getSoundResId());
        }
    }

    /**
     * Each resource that res holds sits at the id that the committed R classes give it.
     */
    @Test
    public void committedResourceIdsMatchTheCompiledResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int found = 0;
        // Walks each nested type class of both R classes by reflection. Style fields use
        // underscores where resource names use dots, so the dots are restored before lookup. An id
        // of 0 means res has no such resource, so the field is skipped. The final count above 140
        // guards against the loop matching almost nothing.
        for (Class<?> r : new Class<?>[]{R.class, com.evvano.lullabies.core.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getDeclaredFields()) {
                    String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                    int id = resources.getIdentifier(name, type.getSimpleName(), "com.evvano.lullabies4");
                    if (id != 0) {
                        assertEquals(type.getSimpleName() + "/" + name, field.getInt(null), id);
                        found++;
                    }
                }
            }
        }
        assertTrue(found > 140);
    }
}
