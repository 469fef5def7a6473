package com.evvano.lullabies4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the app as a launcher does and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NewMainActivity main = Host.launch().get();
        System.out.println(main.getClass().getSimpleName() + " shows " + main.getSupportFragmentManager()
                .findFragmentById(R.id.frameContent).getClass().getSimpleName());
    }
}
