/*
 * Drives the player screen: it wires the views, observes the PlayerViewModel's track id, light
 * toggle and timer duration, and forwards playback commands to StreamService. onStart starts and
 * binds the service, and the state observer attached on connection keeps the play icon, the
 * current track and the timer in step with playback. A completed track advances to the next one.
 * onStop unbinds, unregisters the local receiver and stores the last track id. Every call into the
 * service is guarded by a null check, because the binding may not exist yet or may have dropped.
 */
package com.evvano.lullabies4;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvano.lullabies.core.LullabyTrack;
import com.evvano.lullabies.core.StreamService;
import com.evvano.lullabies4.databinding.ActivityMainBinding;
import com.evvano.lullabies4.util.DebouncingTimedOnClickListener;
import com.evvano.lullabies4.util.InsetsHelper;
import com.evvano.lullabies4.util.Supplier;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TrackAdapter.OnTrackSelectedListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Window in which a second back press closes the activity.
     */
    private static final long DOUBLE_TAP_DELAY = 2000; // ms
    /**
     * Preference key under which onStop stores the current track id, or 0 when there is none.
     */
    private static final String LAST_STREAM_IDENTIFIER = "lastStreamId";

    /**
     * Guards unbindService in onStop, which throws if the connection is not bound.
     */
    private boolean boundToService = false;
    private StreamService streamService;

    ImageView imageBackground;
    TextView textTitle;
    ImageButton buttonList;
    ImageButton buttonSettings;
    Button buttonTimer;
    ImageButton buttonPlay;
    Button buttonLightToggle;
    RecyclerView recyclerPlaylist;
    DrawerLayout drawerLayout;
    View buttonNext;
    AdView adView;
    private String[] trackTitles;

    private List<LullabyTrack> lullabyTracks;
    private LullabyTrack currentLullabyTrack;
    private SharedPreferences preferences;
    private boolean backPressedOnce = false;
    /**
     * Resets backPressedOnce after DOUBLE_TAP_DELAY on the main thread.
     */
    private Handler handler = new Handler();

    private PlayerViewModel viewModel;
    private ContextThemeWrapper darkThemedContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(PlayerViewModel.class);

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        imageBackground = binding.image;
        textTitle = binding.title;
        buttonList = binding.list;
        buttonSettings = binding.settings;
        buttonTimer = binding.buttonTimer;
        buttonPlay = binding.play;
        buttonLightToggle = binding.buttonLightToggle;
        recyclerPlaylist = binding.recyclerPlaylist;
        drawerLayout = binding.drawerLayout;
        buttonNext = binding.next;
        adView = binding.adView;
        // Used by getThemedContext so popups follow the dark theme while the light is off.
        darkThemedContext = new ContextThemeWrapper(this, R.style.AppTheme_Dark);

        trackTitles = getResources().getStringArray(R.array.track_titles);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        InsetsHelper.with(getWindow())
                .insetViewsWithStatusBar(buttonList, buttonSettings, textTitle)
                .insetViewsWithNavBar(adView);

        adView.loadAd(new AdRequest.Builder().build());

        buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // The adapter pulls the current id lazily through the supplier, so it always highlights
        // whatever the view model holds at bind time.
        recyclerPlaylist.setAdapter(
                new TrackAdapter()
                    .withOnTrackSelectedListener(this)
                    .withCurrentTrackIdSupplier(currentTrackIdSupplier));

        buttonSettings.setOnClickListener(new DebouncingTimedOnClickListener() {
            @Override
            public void doClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getThemedContext(), v);
                popupMenu.setOnMenuItemClickListener(MainActivity.this);
                popupMenu.inflate(R.menu.menu_main);
                popupMenu.show();
            }
        });

        buttonTimer.setOnClickListener(new DebouncingTimedOnClickListener() {
            @Override
            public void doClick(View v) {
                new TimerDialogFragment().showNow(getSupportFragmentManager(), TimerDialogFragment.TAG);
            }
        });

        viewModel.getCurrentTrackId().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer currentTrackId) {
                // Ids are 1-based; a null id before the first selection leaves the screen
                // untouched.
                if (currentTrackId == null) {
                    return;
                }

                updateBackground(currentTrackId);

                // The id selects trackTitles[id - 1], so id 3 shows the third title. An id past
                // the array's end shows the app name instead.
                textTitle.setText(getString(
                        R.string.track_title_format,
                        currentTrackId,
                        currentTrackId-1 < trackTitles.length ? trackTitles[currentTrackId - 1] : getString(R.string.app_name)));
                // The payload lets the adapter redraw only the selection state of every row, not
                // rebind them fully.
                recyclerPlaylist.getAdapter().notifyItemRangeChanged(
                        0,
                        recyclerPlaylist.getAdapter().getItemCount(),
                        TrackAdapter.TRACK_CHANGE_PAYLOAD);
                recyclerPlaylist.smoothScrollToPosition(currentTrackId - 1);
            }
        });

        viewModel.getLightToggle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean lightOn) {
                // While the light is on, the button offers the opposite action, so the label
                // swaps. The background is reloaded because the image choice depends on the light
                // state.
                buttonLightToggle.setText(lightOn ? R.string.light_of : R.string.light_on);
                updateBackground(viewModel.getCurrentTrackId().getValue());
            }
        });

        viewModel.getTimerDuration().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long timerDuration) {
                if (timerDuration == null) {
                    return;
                }

                // An active timer (duration above 0) tints the button with the accent color, while
                // 0 returns it to white.
                final int color = timerDuration > 0
                        ? ContextCompat.getColor(MainActivity.this, R.color.colorAccent)
                        : ContextCompat.getColor(MainActivity.this, R.color.colorWhite);

                // Deferred with post so the tint is applied to the compound drawable on a later
                // UI-thread pass; a button with no left drawable is left unchanged.
                buttonTimer.post(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = buttonTimer.getCompoundDrawables()[0];
                        if (drawable != null) {
                            drawable = DrawableCompat.wrap(drawable);
                            DrawableCompat.setTint(drawable, color);
                            buttonTimer.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                            buttonTimer.setTextColor(color);
                        }
                    }
                });
                // The first emission is only the stored value being replayed, so it is not pushed
                // to the service. Later changes reach the service only while it is bound.
                if (!viewModel.isFirstTimerEmission() && streamService != null) {
                    streamService.setSleepTimer(timerDuration);
                }
            }
        });
    }

    private void updateBackground(int currentTrackId) {
        // Cancels loads still pending from this activity so an older image cannot land over the
        // new one.
        Picasso.get().cancelTag(this);
        // Looks up drawable "imageN" by name for the track; getIdentifier gives 0 when no such
        // drawable exists.
        int dayTimeSource = getResources().getIdentifier(
                String.format(Locale.US, "image%d", currentTrackId),
                "drawable",
                getPackageName());
        int nightTimeSource = R.drawable.background_night;
        int imageResId = viewModel.getLightToggle().getValue() ? dayTimeSource : nightTimeSource;
        Picasso.get().load(imageResId).tag(this).noPlaceholder().into(imageBackground);
        // Prefetches the day images of the ids the view model reports as adjacent into Picasso's
        // cache so switching tracks shows them quickly. Ids without a drawable resolve to 0 and
        // are skipped.
        for (int i: viewModel.getAdjacentTrackIds(currentTrackId, 10)) {
            int adjacentDayTimeSource = getResources().getIdentifier(
                    String.format(Locale.US, "image%d", i),
                    "drawable",
                    getPackageName());
            if (adjacentDayTimeSource != 0) {
                Picasso.get().load(adjacentDayTimeSource).tag(this).fetch();
            }
        }
    }

    /**
     * Reads the LiveData value on each call, so it can return null before any track is set.
     */
    private final Supplier<Integer> currentTrackIdSupplier = new Supplier<Integer>() {
        @Override
        public Integer get() {
            return viewModel.getCurrentTrackId().getValue();
        }
    };

    private boolean isServiceAlreadyRunning()
    {
        ActivityManager manager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (StreamService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service is started as well as bound, so it outlives the binding. Flag 0 omits
        // BIND_AUTO_CREATE, so the binding relies on this start.
        Intent i = new Intent(this, StreamService.class);
        startService(i);
        bindService(i, serviceConnection, 0);
        registerBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("stream_done_loading_intent");
        filter.addAction("timer_done_intent");
        filter.addAction("timer_update_intent");
        // Registered on each onStart and unregistered in onStop, keeping the pair balanced.
        LocalBroadcastManager.getInstance(getApplication()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (boundToService) {
            unbindService(serviceConnection);
            boundToService = false;
        }
        LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(broadcastReceiver);

        if (preferences != null) {
            // Only written when preferences has been assigned.
            preferences.edit()
                    .putInt(LAST_STREAM_IDENTIFIER, currentLullabyTrack != null ? currentLullabyTrack.getId() : 0)
                    .apply();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The first press arms the flag and shows a hint. A second press within
            // DOUBLE_TAP_DELAY finishes the activity, otherwise the delayed runnable disarms it.
            if (backPressedOnce) {
                finish();
            }
            else {
                backPressedOnce = true;
                Toast.makeText(
                        this,
                        getString(R.string.message_tap_back_again),
                        Toast.LENGTH_SHORT)
                        .show();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, DOUBLE_TAP_DELAY);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void setToPlaying(int track) {
        if (streamService == null) {
            return;
        }
        int resId = getResources().getIdentifier(String.format(Locale.US, "sound%d", track), "raw", getPackageName());
        String path = String.format("android.resource://%1$s/raw/%2$s", getPackageName(), resId);
        Uri uri = Uri.parse(path);

        // Re-applies the view model's timer duration to the service when a value is set.
        if (viewModel.getTimerDuration().getValue() != null) {
            streamService.setSleepTimer(viewModel.getTimerDuration().getValue());
        }
    }

    private void setToStopped() {

    }

    @Override
    public void onTrackSelected(int trackId) {
        drawerLayout.closeDrawers();
        viewModel.setCurrentTrackId(trackId);

        // Selecting a track only moves the selection unless the service is currently playing, in
        // which case playback switches to it.
        if (streamService != null && StreamService.State.PLAYING.equals(streamService.getState().getValue())) {
            setToPlaying(trackId);
        }
    }

    void onPlayToggleAction() {
        if (streamService == null) {
            return;
        }

        // Acts as a toggle: a playing service is stopped, and any other state starts the view
        // model's current track.
        if (StreamService.State.PLAYING.equals(streamService.getState().getValue())) {
            streamService.stopStreaming();
        } else {
            setToPlaying(viewModel.getCurrentTrackId().getValue());
        }
    }

    void onChangeTrackAction(View clicked) {
        if (streamService == null) {
            return;
        }

        int index = viewModel.getCurrentTrackId().getValue();
        // Wraps around tracks 1 to 15: next from 15 gives 16, which becomes 1, and previous from 1
        // gives 0, which becomes 15.
        index += clicked.getId() == R.id.next ? 1 : -1;
        index = index < 1 ? 15 : index > 15 ? 1 : index;

        // While playing, or just after a track completed, the new index is handed to setToPlaying.
        // Otherwise only the selection moves.
        if (streamService.getState().getValue() == StreamService.State.PLAYING ||
            streamService.getState().getValue() == StreamService.State.COMPLETED) {
            setToPlaying(index);
        } else {
            viewModel.setCurrentTrackId(index);
        }
    }

    void onLightToggle() {
        viewModel.toggleLight();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to StreamService; get the service instance from its binder
            StreamService.StreamBinder binder = (StreamService.StreamBinder) service;
            streamService = binder.getService();
            // Observers are removed first so a reconnect does not attach playerStateObserver
            // twice.
            streamService.getState().removeObservers(MainActivity.this);
            streamService.getState().observe(MainActivity.this, playerStateObserver);
            boundToService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            boundToService = false;
            streamService = null;
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private final Observer<StreamService.State> playerStateObserver = new Observer<StreamService.State>() {
        @Override
        public void onChanged(StreamService.State state) {
            // Only STOPPED shows the play icon; every other state shows pause.
            buttonPlay.setImageResource(state == StreamService.State.STOPPED ? R.drawable.ic_play : R.drawable.ic_pause);

            // While playing, the selection follows the stream the service reports.
            if (StreamService.State.PLAYING.equals(state) && streamService.getPlayingStream() != null) {
                viewModel.setCurrentTrackId(streamService.getPlayingStream().getId());
            } else if (StreamService.State.STOPPED.equals(state)) {
                // Stopping resets the timer to 0, which the timer observer turns into a white
                // button and, when bound, clears the service's sleep timer.
                viewModel.setTimerDuration(0L);
            } else if (state == StreamService.State.COMPLETED) {
                // On completion, passing buttonNext makes onChangeTrackAction take the "next"
                // branch, so the index advances by one with wraparound.
                onChangeTrackAction(buttonNext);
            }
        }
    };

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuRateApp) {
            LullabiesApp.viewPlayStorePage(this);
        } else if (itemId == R.id.menuShare) {
            LullabiesApp.shareApp(this);
        } else if (itemId == R.id.menuFeedback) {
            LullabiesApp.submitFeedback(this);
        }
        // Returns true for every item, so the click always counts as handled.
        return true;
    }

    public Context getThemedContext() {
        // Returns the activity itself while the light is on and the dark wrapper otherwise.
        return viewModel.getLightToggle().getValue() ? this : darkThemedContext;
    }
}
