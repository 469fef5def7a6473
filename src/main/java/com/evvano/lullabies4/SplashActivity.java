/*
 * Starts NewMainActivity and finishes itself at once, so this activity only opens the app's main
 * screen.
 */
package com.evvano.lullabies4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }
}
