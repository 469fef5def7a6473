/*
 * Binds layout_landing, a ConstraintLayout root with an ad view, a barrier and six images. inflate
 * inflates the layout unattached, optionally adds it to a parent, and calls bind. bind searches
 * the tree below the root for each of the eight required IDs in a fixed order and stops at the
 * first one absent. Only when every lookup succeeds is the root cast and the binding built, so
 * each public field is non-null for the binding's whole life.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvano.lullabies4.R;
import com.google.android.gms.ads.AdView;

/**
 * Each public field is a view of the landing layout, fixed at construction. The root stays private
 * and is reached through getRoot.
 */
public final class LayoutLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * A Barrier is a ConstraintLayout helper rather than a visible widget, yet bind still requires
   * it to exist under this ID.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView buttonMenu;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final ImageView buttonSettings;

  @NonNull
  public final ImageView customPromoImage;

  @NonNull
  public final ImageView imageBgDetails;

  @NonNull
  public final ImageView imageLogo;

  private LayoutLandingBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull Barrier bottomBarrier, @NonNull ImageView buttonMenu,
      @NonNull ImageView buttonPlay, @NonNull ImageView buttonSettings,
      @NonNull ImageView customPromoImage, @NonNull ImageView imageBgDetails,
      @NonNull ImageView imageLogo) {
    this.rootView = rootView;
    this.adView = adView;
    this.bottomBarrier = bottomBarrier;
    this.buttonMenu = buttonMenu;
    this.buttonPlay = buttonPlay;
    this.buttonSettings = buttonSettings;
    this.customPromoImage = customPromoImage;
    this.imageBgDetails = imageBgDetails;
    this.imageLogo = imageLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that contains all eight bound views.
    return rootView;
  }

  @NonNull
  public static LayoutLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the ConstraintLayout root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before searching, so a break leaves id pointing at the absent view.
    // Because the search order runs from adView to imageLogo, removing both buttonMenu and
    // imageLogo from the layout reports buttonMenu.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      // The barrier is found by the same child search as the images. If it is renamed or removed
      // from the layout, binding fails.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.buttonMenu;
      ImageView buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      ImageView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.customPromoImage;
      ImageView customPromoImage = ViewBindings.findChildViewById(rootView, id);
      if (customPromoImage == null) {
        break missingId;
      }

      id = R.id.imageBgDetails;
      ImageView imageBgDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageBgDetails == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // The cast happens last, so a missing child is reported before a wrong root type. A
      // non-ConstraintLayout root throws ClassCastException.
      return new LayoutLandingBinding((ConstraintLayout) rootView, adView, bottomBarrier,
          buttonMenu, buttonPlay, buttonSettings, customPromoImage, imageBgDetails, imageLogo);
    }
    // The message carries the resource name of the first missing view, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
