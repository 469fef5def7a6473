/*
 * Opens a URL in whatever activity handles a view intent for it.
 */
package com.evvano.lullabies4.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ContentUtils {

    /**
     * Only static helpers; instances are not meant to exist.
     */
    private ContentUtils() {
    }

    /**
     * Opens the url in the browser.
     */
    public static void openBrowser(Context context, String url) {
        // No chooser is shown and nothing is caught, so any ActivityNotFoundException reaches the
        // caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
