package com.evvano.lullabies4;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvano.lullabies.core.LullabyTrack;
import com.evvano.lullabies.core.LullabyTrackList;
import com.evvano.lullabies.core.RemoteConfigBehavior;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

/**
 * Builds the preferences and the playlist, and starts remote config, once per process.
 */
public class LullabiesApp extends Application {

    private static final int[] SOUNDS = {
            R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5,
            R.raw.sound6, R.raw.sound7, R.raw.sound8, R.raw.sound9, R.raw.sound10,
            R.raw.sound11, R.raw.sound12, R.raw.sound13, R.raw.sound14, R.raw.sound15
    };
    /**
     * Tracks from this id on need premium.
     */
    private static final int FIRST_PREMIUM_TRACK_ID = 11;

    /**
     * Picasso's singleton can be set once per process, and a host may create the app more than once.
     */
    private static boolean picassoReady;

    private PreferenceRepository preferenceRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        // No provider hands Picasso its Context here, so the app does.
        if (!picassoReady) {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
            picassoReady = true;
        }
        preferenceRepository = new PreferenceRepository(getSharedPreferences("lullabies", MODE_PRIVATE));

        LullabyTrackList trackList = LullabyTrackList.getInstance();
        if (trackList.getTrackList().isEmpty()) {
            for (int id = 1; id <= SOUNDS.length; id++) {
                trackList.addTrack(new LullabyTrack(id, id >= FIRST_PREMIUM_TRACK_ID, SOUNDS[id - 1]));
            }
        }
        RemoteConfigBehavior.init();
    }

    public PreferenceRepository getPreferenceRepository() {
        return preferenceRepository;
    }

    /**
     * Opens this app's page in the store app, or on the web where no store app answers.
     */
    public static void viewPlayStorePage(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(context))));
        }
    }

    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.text_share_app) + " " + storeUrl(context));
        context.startActivity(Intent.createChooser(send, context.getString(R.string.menu_share)));
    }

    public static void submitFeedback(Context context) {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + BuildConfig.EMAIL_FEEDBACK))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{BuildConfig.EMAIL_FEEDBACK})
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(email);
    }

    private static String storeUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
