/*
 * Binds layout_player, a ConstraintLayout screen with an ad view, layout helpers, track controls,
 * a timer and title text, and a day/night toggle. inflate inflates the layout unattached,
 * optionally adds it to a parent, and hands the root to bind. bind looks up all fourteen child IDs
 * in a fixed order and fails on the first missing one with an exception naming its resource. Only
 * a complete set reaches the private constructor, so every public field of a binding is non-null.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvano.lullabies4.R;
import com.google.android.gms.ads.AdView;

/**
 * The fields mirror the player layout one to one and are never reassigned. Holding a binding keeps
 * the whole view tree reachable.
 */
public final class LayoutPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * bottomBarrier and bottomSpace are layout helpers, not controls, but bind requires both, so
   * removing either from the layout breaks binding.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final Space bottomSpace;

  /**
   * The player's controls are ImageViews rather than ImageButtons, so their click handling is set
   * on plain image views.
   */
  @NonNull
  public final ImageView buttonMenu;

  @NonNull
  public final ImageView buttonNextTrack;

  @NonNull
  public final ImageView buttonPlayPause;

  @NonNull
  public final ImageView buttonPrevTrack;

  @NonNull
  public final ImageView buttonSettings;

  @NonNull
  public final ImageView buttonTimer;

  @NonNull
  public final ImageView customPromoImage;

  @NonNull
  public final ImageView image;

  /**
   * textTimer and textTrackTitle are the only text views. All other non-helper children are
   * images.
   */
  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textTrackTitle;

  @NonNull
  public final ImageView toggleDayNight;

  /**
   * Only bind calls this, after verifying each of the fifteen arguments it passes.
   */
  private LayoutPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull Barrier bottomBarrier, @NonNull Space bottomSpace, @NonNull ImageView buttonMenu,
      @NonNull ImageView buttonNextTrack, @NonNull ImageView buttonPlayPause,
      @NonNull ImageView buttonPrevTrack, @NonNull ImageView buttonSettings,
      @NonNull ImageView buttonTimer, @NonNull ImageView customPromoImage,
      @NonNull ImageView image, @NonNull TextView textTimer, @NonNull TextView textTrackTitle,
      @NonNull ImageView toggleDayNight) {
    this.rootView = rootView;
    this.adView = adView;
    this.bottomBarrier = bottomBarrier;
    this.bottomSpace = bottomSpace;
    this.buttonMenu = buttonMenu;
    this.buttonNextTrack = buttonNextTrack;
    this.buttonPlayPause = buttonPlayPause;
    this.buttonPrevTrack = buttonPrevTrack;
    this.buttonSettings = buttonSettings;
    this.buttonTimer = buttonTimer;
    this.customPromoImage = customPromoImage;
    this.image = image;
    this.textTimer = textTimer;
    this.textTrackTitle = textTrackTitle;
    this.toggleDayNight = toggleDayNight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root holding all fourteen bound children.
    return rootView;
  }

  @NonNull
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. A true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every search, so after a break it names the view that was absent. The
    // checks run from adView to toggleDayNight; with textTimer and buttonTimer both missing,
    // buttonTimer is reported because it is checked earlier.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      // A Space is found by the same child search as visible views.
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.buttonMenu;
      ImageView buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.buttonNextTrack;
      ImageView buttonNextTrack = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextTrack == null) {
        break missingId;
      }

      id = R.id.buttonPlayPause;
      ImageView buttonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      id = R.id.buttonPrevTrack;
      ImageView buttonPrevTrack = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevTrack == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      ImageView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.buttonTimer;
      ImageView buttonTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimer == null) {
        break missingId;
      }

      id = R.id.customPromoImage;
      ImageView customPromoImage = ViewBindings.findChildViewById(rootView, id);
      if (customPromoImage == null) {
        break missingId;
      }

      // The ID image is shared by name with activity_main, but each lookup is resolved within this
      // layout's own tree.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textTimer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.textTrackTitle;
      TextView textTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTrackTitle == null) {
        break missingId;
      }

      id = R.id.toggleDayNight;
      ImageView toggleDayNight = ViewBindings.findChildViewById(rootView, id);
      if (toggleDayNight == null) {
        break missingId;
      }

      // The root is cast only after all fourteen children were found, so a wrong root type is
      // detected last, as a ClassCastException.
      return new LayoutPlayerBinding((ConstraintLayout) rootView, adView, bottomBarrier,
          bottomSpace, buttonMenu, buttonNextTrack, buttonPlayPause, buttonPrevTrack,
          buttonSettings, buttonTimer, customPromoImage, image, textTimer, textTrackTitle,
          toggleDayNight);
    }
    // The failing ID is converted to its resource name so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
