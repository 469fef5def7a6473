package com.evvano.lullabies4.util;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Inset app bars to avoid collision with system bars for an edge-to-edge app
 */
public class InsetsHelper implements OnApplyWindowInsetsListener {

    private Window window;

    private View[] insetStatusBarViews;
    private View[] insetNavBarViews;
    private View[] insetNavBarGoneMarginViews;
    private boolean consumeSystemUiInsets;

    private int statusBarHeightPx;
    private int navBarHeightPx;


    private final Runnable applyInsetsFromWindowTask = new Runnable() {
        @Override
        public void run() {
            Rect rect = new Rect();
            Point point = new Point();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            window.getWindowManager().getDefaultDisplay().getRealSize(point);
            statusBarHeightPx = rect.top;
            navBarHeightPx = point.y - rect.bottom;
            if (insetStatusBarViews != null) {
                applyTopMarginInset(statusBarHeightPx, insetStatusBarViews);
            }
            if (insetNavBarViews != null) {
                applyBottomMarginInset(navBarHeightPx, insetNavBarViews);
            }
            if (insetNavBarGoneMarginViews != null) {
                applyBottomGoneMarginInset(navBarHeightPx, insetNavBarGoneMarginViews);
            }
        }
    };

    public static InsetsHelper with(Window window) {
        InsetsHelper insetsHelperInstance = new InsetsHelper();
        insetsHelperInstance.window = window;
        ViewGroup contentParent = window.findViewById(android.R.id.content);
        View contentView = contentParent.getChildAt(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsHelperInstance);
        } else {
            contentView.post(insetsHelperInstance.applyInsetsFromWindowTask);
        }
        return insetsHelperInstance;
    }

    /**
     * Views that will be padded with the top margin inset (status bar height)
     */
    public InsetsHelper insetViewsWithStatusBar(View... insetStatusBarViews) {
        this.insetStatusBarViews = insetStatusBarViews;
        return this;
    }

    /**
     * Views that will be padded with the bottom margin inset (navbar height)
     */
    public InsetsHelper insetViewsWithNavBar(View... insetNavBarViews) {
        this.insetNavBarViews = insetNavBarViews;
        return this;
    }

    /**
     * Whether the system window insets are consumed after they have been applied.
     */
    public InsetsHelper consumeSystemUiInsets(boolean consume) {
        this.consumeSystemUiInsets = consume;
        return this;
    }

    /**
     * Try to inset the status bar now instead of waiting for a window insets listener callback
     * @param target View(s)
     */
    public boolean insetViewsWithStatusBarNow(View... target) {
        if (statusBarHeightPx == 0) return false;
        applyTopMarginInset(statusBarHeightPx, target);
        return true;
    }

    /**
     * Try to inset the nav bar now instead of waiting for a window insets listener callback
     * @param target View(s)
     */
    public boolean insetViewsWithNavBarNow(View... target) {
        if (navBarHeightPx == 0) return false;
        applyBottomMarginInset(navBarHeightPx, target);
        return true;
    }

    /**
     * Try to inset the gone bottom margin now; if the nav bar height is not known yet,
     * the views are kept and inset once the insets arrive.
     * @param target View(s)
     */
    public boolean insetViewsWithNavBarGoneMarginNow(View... target) {
        if (navBarHeightPx == 0) {
            insetNavBarGoneMarginViews = target;
            return false;
        }
        applyBottomGoneMarginInset(navBarHeightPx, target);
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        statusBarHeightPx = insets.getSystemWindowInsetTop();
        navBarHeightPx = insets.getSystemWindowInsetBottom();
        if (insetStatusBarViews != null) {
            applyTopMarginInset(statusBarHeightPx, insetStatusBarViews);
        }
        if (insetNavBarViews != null) {
            applyBottomMarginInset(navBarHeightPx, insetNavBarViews);
        }
        if (insetNavBarGoneMarginViews != null) {
            applyBottomGoneMarginInset(navBarHeightPx, insetNavBarGoneMarginViews);
        }
        ViewCompat.setOnApplyWindowInsetsListener(v, null);
        if (consumeSystemUiInsets) {
            return insets.consumeSystemWindowInsets();
        }
        return insets;
    }

    private void applyTopMarginInset(int topMarginIncrement, View... viewsToInset) {
        for (View view : viewsToInset) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin += topMarginIncrement;
        }
    }

    private void applyBottomMarginInset(int bottomMarginIncrement, View... viewsToInset) {
        for (View view : viewsToInset) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin += bottomMarginIncrement;
        }
    }

    private void applyBottomGoneMarginInset(int bottomMarginIncrement, View... viewsToInset) {
            for (View view : viewsToInset) {
                ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) view.getLayoutParams());
                layoutParams.goneBottomMargin += (layoutParams.bottomMargin + bottomMarginIncrement);
            }
    }

}
