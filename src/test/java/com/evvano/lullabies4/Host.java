package com.evvano.lullabies4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evvano.lullabies.core.StreamService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The host's part: what Android does around the app, which Robolectric leaves to the test. It
 * creates StreamService for binding, gives MediaPlayer's shadow the sounds' length, and starts the
 * app from its launcher intent.
 */
public final class Host {
    /**
     * Each sound plays for three minutes.
     */
    public static final int SOUND_MILLIS = 180_000;

    public static StreamService service;

    private Host() {
    }

    public static ActivityController<NewMainActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Frames wait for the clock, as on a device, instead of moving it on.
        ShadowChoreographer.setPaused(true);
        // A process has one Application; Robolectric makes one per test, and AndroidX keeps the
        // first in a static factory that would hand it to the view models.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
        service = Robolectric.buildService(StreamService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, StreamService.class), service.onBind(null));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ActivityController<NewMainActivity> main =
                Robolectric.buildActivity(NewMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return main;
    }

    /**
     * Clicks the view and lets what it starts run.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The screen shown in the main activity's content frame.
     */
    public static Fragment content(NewMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameContent);
    }

    /**
     * Runs what is due on the main thread, and what falls due within the next few frames.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
