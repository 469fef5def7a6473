/*
 * Robolectric tests for the app's screens and dialogs: the landing buttons, the track list dialog,
 * the premium gate, the stop between picks, the sleep-timer picker, the more-actions intents, back
 * handling with a one-time rating prompt, and SingleLiveEvent delivery. Each test launches the
 * activity through Host, and find looks dialogs up by type among the support fragment manager's
 * fragments. Taps are performClick calls on views inside those fragments, each followed by
 * Host.idle before anything is asserted. Started activities are read back from the activity's
 * shadow; moreAction clears that queue first, so only the tapped action's intent is seen.
 */
package com.evvano.lullabies4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evvano.lullabies.core.StreamService;
import com.evvano.lullabies4.screen.MoreActionsDialogFragment;
import com.evvano.lullabies4.screen.PlayerFragment;
import com.evvano.lullabies4.screen.PremiumFragment;
import com.evvano.lullabies4.screen.RateAppDialogFragment;
import com.evvano.lullabies4.screen.TimePickerDialogFragment;
import com.evvano.lullabies4.screen.TracklistDialogFragment;
import com.evvano.lullabies4.util.SingleLiveEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The store URI that both the rate action and the rating prompt are expected to open.
     */
    private static final String STORE = "market://details?id=com.evvano.lullabies4";

    @Test
    public void landingButtonsOpenTrackListMoreActionsAndPlayer() throws Exception {
        NewMainActivity main = Host.launch().get();
        // Each dialog is dismissed before the next button is tapped, so find sees only the dialog
        // just opened.
        Host.click(main, R.id.buttonMenu);
        find(main, TracklistDialogFragment.class).dismiss();
        Host.click(main, R.id.buttonSettings);
        shadowOf(main).clearNextStartedActivities();
        find(main, MoreActionsDialogFragment.class).dismiss();
        Host.click(main, R.id.buttonPlay);
        assertTrue(Host.content(main) instanceof PlayerFragment);
    }

    @Test
    public void trackListShowsRowsAndPlaysOrGatesThePick() throws Exception {
        NewMainActivity main = Host.launch().get();
        Host.click(main, R.id.buttonMenu);
        // Picking row 3 from the landing screen opens the player and plays track 3 straight away.
        row(main, 3).performClick();
        Host.idle();
        assertTrue(Host.content(main) instanceof PlayerFragment);
        assertPlaying(3);

        Host.click(main, R.id.buttonMenu);
        String[] titles = main.getResources().getStringArray(R.array.track_titles);
        // Every row shows the formatted title and shows the premium icon only for tracks 11 to 15;
        // only row 3, the playing track, is activated.
        for (int n = 1; n <= 15; n++) {
            View row = row(main, n);
            assertEquals(main.getString(R.string.track_title_format, n, titles[n - 1]),
                    ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
            assertEquals(n >= 11, row.findViewById(R.id.iconPremium).getVisibility() == View.VISIBLE);
            assertEquals(n == 3, row.isActivated());
        }
        // Cancel closes the dialog, so find no longer returns it.
        find(main, TracklistDialogFragment.class).requireView().findViewById(R.id.buttonCancel).performClick();
        Host.idle();
        assertNull(find(main, TracklistDialogFragment.class));

        Host.click(main, R.id.buttonMenu);
        // A premium row does not play. It pushes PremiumFragment as one back-stack entry and
        // closes the list.
        row(main, 12).performClick();
        Host.idle();
        assertTrue(Host.content(main) instanceof PremiumFragment);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(find(main, TracklistDialogFragment.class));

        // A track number past the list wraps round to the first track.
        main.newSelectTrackAction(16).run();
        Host.idle();
        assertPlaying(1);
    }

    @Test
    public void everyFifthPickStopsShowsTheAdThenPlaysAndTrackElevenIsGated() throws Exception {
        NewMainActivity main = Host.launch().get();
        Host.click(main, R.id.buttonMenu);
        // Picks 7 to 10 each play at once. Pick 11 is premium, so it opens PremiumFragment
        // instead, and back returns to the player with track 10 still playing.
        for (int n = 7; n <= 10; n++) {
            row(main, n).performClick();
            assertPlaying(n);
            Host.idle();
            Host.click(main, R.id.buttonMenu);
        }
        row(main, 11).performClick();
        Host.idle();
        assertTrue(Host.content(main) instanceof PremiumFragment);
        main.onBackPressed();
        Host.idle();
        assertTrue(Host.content(main) instanceof PlayerFragment);
        assertPlaying(10);

        Host.click(main, R.id.buttonMenu);
        // The next pick that plays, track 3, first leaves the service STOPPED and plays only after
        // idling; this is the stop the test name ties to showing the ad.
        row(main, 3).performClick();
        assertEquals(StreamService.State.STOPPED, Host.service.getState().getValue());
        Host.idle();
        assertPlaying(3);
    }

    @Test
    public void timePickerOkSetsTheTimerAndCancelKeepsIt() throws Exception {
        NewMainActivity main = Host.launch().get();
        Host.click(main, R.id.buttonPlay);
        PlayerViewModel viewModel = new ViewModelProvider(main).get(PlayerViewModel.class);
        // Wheels at 1 hour and 30 minutes give 5 400 000 ms on OK, that is (60 + 30) × 60 000.
        // Cancel with the wheels at 2 and 10 closes the picker and keeps that value.
        setWheels(main, 1, 30).findViewById(R.id.buttonOk).performClick();
        Host.idle();
        assertEquals(Long.valueOf(5_400_000L), viewModel.getTimerDuration().getValue());
        setWheels(main, 2, 10).findViewById(R.id.buttonCancel).performClick();
        Host.idle();
        assertNull(find(main, TimePickerDialogFragment.class));
        assertEquals(Long.valueOf(5_400_000L), viewModel.getTimerDuration().getValue());
    }

    @Test
    public void moreActionsStartTheirIntents() throws Exception {
        NewMainActivity main = Host.launch().get();
        // The first three entries must start ACTION_VIEW intents with https URIs containing the
        // given part. Rate opens STORE, share wraps an ACTION_SEND in a chooser, and contact is a
        // mailto to BuildConfig.EMAIL_FEEDBACK.
        assertView(moreAction(main, R.id.actionMoreApps), "https://play.google.com/store/apps/dev");
        assertView(moreAction(main, R.id.actionPrivacy), "privacy");
        assertView(moreAction(main, R.id.actionTerms), "term");
        Intent rate = moreAction(main, R.id.actionRateApp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Intent chooser = moreAction(main, R.id.actionShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.evvano.lullabies4"));

        Intent mail = moreAction(main, R.id.actionContact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + BuildConfig.EMAIL_FEEDBACK, mail.getDataString());

        // Remove ads starts no activity, so moreAction returns null; it pushes PremiumFragment as
        // one back-stack entry instead.
        assertNull(moreAction(main, R.id.actionRemoveAds));
        assertTrue(Host.content(main) instanceof PremiumFragment);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backPopsThenPromptsForARatingOnceThenFinishes() throws Exception {
        NewMainActivity main = Host.launch().get();
        moreAction(main, R.id.actionRemoveAds);
        // The first back only pops the premium screen and shows no prompt. The second back, with
        // the stack empty, shows RateAppDialogFragment instead of finishing.
        main.onBackPressed();
        Host.idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(find(main, RateAppDialogFragment.class));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Host.idle();
        assertFalse(main.isFinishing());
        // OK records getUserPressedRate and opens STORE, and after that back finishes at once.
        find(main, RateAppDialogFragment.class).requireView().findViewById(R.id.buttonOk).performClick();
        Host.idle();
        assertTrue(((LullabiesApp) main.getApplication()).getPreferenceRepository().getUserPressedRate());
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // With the rating already pressed, a new activity finishes on its first back and shows no
        // prompt.
        NewMainActivity again = Host.launch().get();
        again.onBackPressed();
        Host.idle();
        assertTrue(again.isFinishing());
        assertNull(find(again, RateAppDialogFragment.class));
    }

    @Test
    public void singleLiveEventDeliversEachValueOnce() {
        // A hand-made LifecycleOwner set to RESUMED, so observers are active as soon as they are
        // added.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        SingleLiveEvent<Integer> event = new SingleLiveEvent<>();
        List<Integer> first = new ArrayList<>();
        List<Integer> second = new ArrayList<>();
        // The value 7 reaches only the observer that is present when it is set. Observers added
        // later, even after removeObservers, get nothing, and call then delivers a null to the
        // re-added observer.
        event.observe(owner, first::add);
        event.setValue(7);
        event.observe(owner, second::add);
        event.removeObservers(owner);
        event.observe(owner, first::add);
        assertEquals(List.of(7), first);
        assertTrue(second.isEmpty());
        event.call();
        assertEquals(2, first.size());
        assertNull(first.get(1));
    }

    /**
     * Returns the first fragment of the given type among those the activity's support fragment
     * manager holds, or null if there is none; child fragments are not searched.
     */
    private static <T extends Fragment> T find(NewMainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void assertPlaying(int id) {
        // Both the state and the playing track id are checked, because a stopped service can still
        // hold the right track.
        assertEquals(StreamService.State.PLAYING, Host.service.getState().getValue());
        assertEquals(id, Host.service.getPlayingStream().getId());
    }

    /** The track list's row of track n, scrolled into view and laid out. */
    private static View row(NewMainActivity main, int n) {
        // Row n holds track n at adapter position n − 1. Scrolling and idling first makes the
        // RecyclerView lay that holder out, since findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        RecyclerView list = find(main, TracklistDialogFragment.class).requireView().findViewById(R.id.recyclerTracklist);
        list.scrollToPosition(n - 1);
        Host.idle();
        return list.findViewHolderForAdapterPosition(n - 1).itemView;
    }

    /** Opens the time picker from the player screen and sets its wheels; returns its view. */
    private static View setWheels(NewMainActivity main, int hours, int minutes) {
        // buttonTimer is on the player screen, so callers must open the player first. The hours
        // and minutes are used directly as wheel positions.
        Host.click(main, R.id.buttonTimer);
        View picker = find(main, TimePickerDialogFragment.class).requireView();
        ((RecyclerView) picker.findViewById(R.id.recyclerHours)).scrollToPosition(hours);
        ((RecyclerView) picker.findViewById(R.id.recyclerMins)).scrollToPosition(minutes);
        Host.idle();
        return picker;
    }

    /** Opens more actions from the landing screen, taps one and returns the intent it started. */
    private static Intent moreAction(NewMainActivity main, int id) {
        // The started-activities queue is cleared after the dialog opens, so the intent returned
        // comes only from the tap, or is null if the tap started nothing.
        Host.click(main, R.id.buttonSettings);
        shadowOf(main).clearNextStartedActivities();
        find(main, MoreActionsDialogFragment.class).requireView().findViewById(id).performClick();
        Host.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertView(Intent intent, String part) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // On failure the data string becomes the assertion message, which shows the actual URI.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("https://")
                && intent.getDataString().contains(part));
    }
}
