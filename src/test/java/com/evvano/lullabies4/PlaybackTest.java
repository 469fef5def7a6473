/*
 * Robolectric tests that drive the player screen and StreamService through the activity, the
 * service notification, PlayerViewModel and LullabyTrackList. They check playback state, track
 * order, the sleep-timer countdown and what survives a restart. Each test starts from Host.launch,
 * and most reach the player through openPlayer. Playback state is read from Host.service, and the
 * screen is read back through text and drawableOf. Time moves only when later advances the main
 * looper's clock, so every timer and track-end assertion depends on the exact amounts passed to
 * it.
 */
package com.evvano.lullabies4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evvano.lullabies.core.LullabyTrackList;
import com.evvano.lullabies.core.StreamService;
import com.evvano.lullabies4.screen.PlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Launches the activity and taps the landing screen's play button, after which the tests
     * expect PlayerFragment as the content. The player's views only exist after this tap, so the
     * helpers below need it first.
     */
    private NewMainActivity openPlayer() throws Exception {
        NewMainActivity main = Host.launch().get();
        Host.click(main, R.id.buttonPlay);
        return main;
    }

    /**
     * Reads a TextView's current text as a String. It throws ClassCastException if id is not a
     * TextView, and NullPointerException if that view is not in the current layout.
     */
    private static String text(NewMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task that comes due. This
     * is how the timer and a track's end are reached without waiting in real time.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the resource id that the ImageView's drawable was built from, so icon assertions
     * compare R.drawable ids rather than Drawable objects.
     */
    private static int drawableOf(NewMainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Title, play/pause, day/night, next and previous, and a finished track advancing. */
    @Test
    public void playerShowsTheTrackAndMovesThroughTheList() throws Exception {
        NewMainActivity main = openPlayer();
        assertTrue(Host.content(main) instanceof PlayerFragment);
        assertEquals("1. Twinkle, Twinkle, Little Star", text(main, R.id.textTrackTitle));

        // Play/pause starts playback from the stopped state, and the button then shows the pause
        // icon.
        Host.click(main, R.id.buttonPlayPause);
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());
        assertEquals(R.drawable.ic_pause_white, drawableOf(main, R.id.buttonPlayPause));

        // The day/night toggle starts on the day icon and flips to the night icon on one tap.
        assertEquals(R.drawable.ic_day, drawableOf(main, R.id.toggleDayNight));
        Host.click(main, R.id.toggleDayNight);
        assertEquals(R.drawable.ic_night, drawableOf(main, R.id.toggleDayNight));

        // Previous from track 1 wraps to track 10, the last non-premium track, and next from 10
        // wraps back to 1.
        Host.click(main, R.id.buttonPrevTrack);
        assertEquals(10, Host.service.getPlayingStream().getId());
        assertEquals("10. Schubert's Cradle Song", text(main, R.id.textTrackTitle));
        Host.click(main, R.id.buttonNextTrack);
        assertEquals(1, Host.service.getPlayingStream().getId());

        // Letting Host.SOUND_MILLIS pass runs track 1 to its end. The service then moves on to
        // track 2 by itself, stays PLAYING and loads sound2.
        later(Host.SOUND_MILLIS);
        assertEquals(2, Host.service.getPlayingStream().getId());
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());
        assertEquals(R.raw.sound2, Host.service.getPlayingStream().getSoundResId());

        // Once playback is stopped, next only changes the selected track: the service stays
        // STOPPED while the title moves to track 3.
        Host.click(main, R.id.buttonPlayPause);
        assertEquals(StreamService.State.STOPPED, Host.service.getState().getValue());
        assertEquals(R.drawable.ic_play_white, drawableOf(main, R.id.buttonPlayPause));
        Host.click(main, R.id.buttonNextTrack);
        assertEquals(StreamService.State.STOPPED, Host.service.getState().getValue());
        assertEquals("3. Rock-a-bye Baby", text(main, R.id.textTrackTitle));
    }

    /** The service plays in the foreground with a notification whose actions act on it. */
    @Test
    public void serviceNotificationControlsPlaybackAndOpensThePlayer() throws Exception {
        // Opening the player requests POST_NOTIFICATIONS, and the service's state holds null until
        // the first play.
        NewMainActivity main = openPlayer();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(Host.service.getState().getValue());

        // Playing starts StreamService as a started service and posts notification id 1 with no
        // tag, carrying three actions.
        Host.click(main, R.id.buttonPlayPause);
        assertEquals(StreamService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());
        Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(null, 1);
        assertNotNull(notification);
        assertEquals(3, notification.actions.length);

        // Actions are used by index: 2 moves to the next track, 0 goes back to the previous one,
        // and 1 toggles between PLAYING and STOPPED, as its two presses show.
        notificationAction(2);
        assertEquals(2, Host.service.getPlayingStream().getId());
        notificationAction(0);
        assertEquals(1, Host.service.getPlayingStream().getId());
        notificationAction(1);
        assertEquals(StreamService.State.STOPPED, Host.service.getState().getValue());
        notificationAction(1);
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());

        // The notification's content intent, replayed into a fresh activity, must land on
        // PlayerFragment and not on the landing screen.
        Intent tap = shadowOf(shadowOf(Host.service).getLastForegroundNotification().contentIntent).getSavedIntent();
        NewMainActivity opened = Robolectric.buildActivity(NewMainActivity.class, tap).setup().get();
        Host.idle();
        assertTrue(Host.content(opened) instanceof PlayerFragment);
    }

    /**
     * Replays a notification action the way the system would, by handing its saved intent to
     * onStartCommand, then idles before the caller asserts. The last foreground notification is
     * read on each call, so an action always comes from the newest notification. An index at or
     * past the number of actions throws ArrayIndexOutOfBoundsException.
     */
    private static void notificationAction(int index) {
        Notification notification = shadowOf(Host.service).getLastForegroundNotification();
        Intent action = shadowOf(notification.actions[index].actionIntent).getSavedIntent();
        Host.service.onStartCommand(action, 0, 1);
        Host.idle();
    }

    /** A one-minute timer counts down in textTimer, stops playback at zero and is cleared. */
    @Test
    public void sleepTimerCountsDownAndStopsPlayback() throws Exception {
        NewMainActivity main = openPlayer();
        // The activity-scoped view model is expected to be the one the player screen uses, so
        // setting its timer duration here reaches both the service and textTimer.
        PlayerViewModel viewModel = new ViewModelProvider(main).get(PlayerViewModel.class);
        Host.click(main, R.id.buttonPlayPause);
        viewModel.setTimerDuration(60_000);
        Host.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.textTimer).getVisibility());
        // 60 000 ms shows as 00:01:00 and, one second later, as 00:00:59, so the text is the
        // remaining hours, minutes and seconds.
        assertEquals("00:01:00", text(main, R.id.textTimer));
        later(1000);
        assertEquals("00:00:59", text(main, R.id.textTimer));

        // After 11 s have run, skipping to the next track restarts the countdown from the saved 60
        // 000 ms instead of continuing from 49 s.
        later(10_000);
        Host.click(main, R.id.buttonNextTrack);
        assertEquals("a new track gets the saved timer again", "00:01:00", text(main, R.id.textTimer));

        // From that restart, 59 s leaves one second and playback still on. The 60th second stops
        // playback, hides textTimer and resets the saved duration to 0.
        later(59_000);
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());
        later(1000);
        assertEquals(StreamService.State.STOPPED, Host.service.getState().getValue());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.textTimer).getVisibility());
        assertEquals(Long.valueOf(0), viewModel.getTimerDuration().getValue());
    }

    /** Timer rules: 0 cancels a running timer; an uneven time stops at its exact end. */
    @Test
    public void sleepTimerCancelsAndEndsExactly() throws Exception {
        openPlayer();
        // Drives the service directly with track 5. A 1500 ms timer shows 500 after 1000 ms, so
        // the remaining value is counted in milliseconds and is not rounded to whole seconds.
        Host.service.playStream(LullabyTrackList.getInstance().getTrackById(5));
        Host.service.setSleepTimer(1500);
        later(1000);
        assertEquals(Long.valueOf(500), Host.service.getTimerRemainingMillis().getValue());
        // Setting 0 cancels the running timer: 5000 ms later, well past its old end, the remaining
        // value is 0 and playback goes on.
        Host.service.setSleepTimer(0);
        later(5000);
        assertEquals(Long.valueOf(0), Host.service.getTimerRemainingMillis().getValue());
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());

        Host.service.playStream(LullabyTrackList.getInstance().getTrackById(5));
        // 700 ms is not a whole number of seconds, yet playback must still be on at 699 ms and
        // stop at exactly 700 ms.
        Host.service.setSleepTimer(700);
        later(699);
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());
        later(1);
        assertEquals(StreamService.State.STOPPED, Host.service.getState().getValue());
    }

    /** The light, the timer and the latest track survive a restart, and the timer runs again. */
    @Test
    public void preferencesSurviveARestart() throws Exception {
        // Keeps the controller so that the first activity can be taken through pause, stop and
        // destroy before the second launch.
        ActivityController<NewMainActivity> first = Host.launch();
        Host.click(first.get(), R.id.buttonPlay);
        PlayerViewModel viewModel = new ViewModelProvider(first.get()).get(PlayerViewModel.class);
        // Switches to night, moves from track 1 to track 3 and saves a 90 000 ms timer; the second
        // launch must restore all three.
        Host.click(first.get(), R.id.toggleDayNight);
        Host.click(first.get(), R.id.buttonNextTrack);
        Host.click(first.get(), R.id.buttonNextTrack);
        viewModel.setTimerDuration(90_000);
        first.pause().stop().destroy();

        NewMainActivity main = Host.launch().get();
        PlayerViewModel restored = new ViewModelProvider(main).get(PlayerViewModel.class);
        // The restored view model is read before the player opens: getLightToggle FALSE goes with
        // the night icon, and the duration is back at 90 000.
        assertEquals(Boolean.FALSE, restored.getLightToggle().getValue());
        assertEquals(Long.valueOf(90_000), restored.getTimerDuration().getValue());
        Host.click(main, R.id.buttonPlay);
        assertEquals("3. Rock-a-bye Baby", text(main, R.id.textTrackTitle));
        assertEquals(R.drawable.ic_night, drawableOf(main, R.id.toggleDayNight));
        // Playing after the restart starts track 3 with a fresh 90 000 ms countdown, shown as
        // 00:01:30.
        Host.click(main, R.id.buttonPlayPause);
        assertEquals(3, Host.service.getPlayingStream().getId());
        assertEquals(Long.valueOf(90_000), Host.service.getTimerRemainingMillis().getValue());
        assertEquals("00:01:30", text(main, R.id.textTimer));
    }

    /** LullabyTrackList wraps both ways and skips premium tracks unless premium is on. */
    @Test
    public void trackListWrapsAndSkipsPremium() throws Exception {
        Host.launch();
        LullabyTrackList list = LullabyTrackList.getInstance();
        // With premium off, ids 11 to 15 are skipped: next after 10 and after 12 is 1, previous
        // before 1 is 10, and 4 steps to 5.
        assertEquals(1, list.getNextTrack(10).getId());
        assertEquals(10, list.getPreviousTrack(1).getId());
        assertEquals(1, list.getNextTrack(12).getId());
        assertEquals(5, list.getNextTrack(4).getId());
        // Premium is a setting on the shared instance, so the finally block turns it off again for
        // the tests that follow. While it is on, 10 steps to 11, 1 goes back to 15, and 15 wraps
        // to 1.
        list.setPremiumEnabled(true);
        try {
            assertEquals(11, list.getNextTrack(10).getId());
            assertEquals(15, list.getPreviousTrack(1).getId());
            assertEquals(1, list.getNextTrack(15).getId());
        } finally {
            list.setPremiumEnabled(false);
        }
    }

    /** PlayerViewModel wraps ids within 1..15 and names the neighbours of the edges. */
    @Test
    public void viewModelWrapsTrackIds() throws Exception {
        // Unlike the track list, the view model wraps over all 15 ids with no premium check: 0
        // becomes 15, and next from 15 becomes 1.
        PlayerViewModel viewModel = new ViewModelProvider(Host.launch().get()).get(PlayerViewModel.class);
        viewModel.setCurrentTrackId(0);
        Host.idle();
        assertEquals(Integer.valueOf(15), viewModel.getCurrentTrackId().getValue());
        viewModel.skipTrack(true);
        Host.idle();
        assertEquals(Integer.valueOf(1), viewModel.getCurrentTrackId().getValue());
        // getAdjacentTrackIds(id, count) returns the previous id, then the next, with wraparound.
        // For 15 of 15 that is 14 and 1, for 1 it is 15 and 2, and 7 gives its plain neighbours 6
        // and 8.
        assertEquals("[14, 1]", Arrays.toString(viewModel.getAdjacentTrackIds(15, 15)));
        assertEquals("[15, 2]", Arrays.toString(viewModel.getAdjacentTrackIds(1, 15)));
        assertEquals("[6, 8]", Arrays.toString(viewModel.getAdjacentTrackIds(7, 15)));
    }
}
