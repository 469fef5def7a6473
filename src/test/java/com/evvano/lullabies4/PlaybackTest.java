package com.evvano.lullabies4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.widget.TextView;

import com.evvano.lullabies.core.StreamService;
import com.evvano.lullabies4.screen.PlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void playOnThePlayerScreenPlaysTheTrackInTheForegroundWithANotification() throws Exception {
        NewMainActivity main = Host.launch().get();
        main.findViewById(R.id.buttonPlay).performClick();
        Host.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameContent) instanceof PlayerFragment);
        main.findViewById(R.id.buttonPlayPause).performClick();
        Host.idle();
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());
        assertEquals(R.raw.sound1, Host.service.getPlayingStream().getSoundResId());
        assertEquals("1. Twinkle, Twinkle, Little Star", ((TextView) main.findViewById(R.id.textTrackTitle)).getText().toString());
        Notification notification = shadowOf(Host.service).getLastForegroundNotification();
        assertEquals(3, notification.actions.length);
    }
}
