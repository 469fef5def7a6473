/*
 * Binds item_track, a FrameLayout holding two images and a title. inflate inflates the layout
 * unattached, adds it to a parent if asked, and hands the root to bind. bind resolves the three
 * children by ID before building the immutable binding, and a missing child aborts bind with an
 * exception that names its resource.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvano.lullabies4.R;

public final class ItemTrackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconPremium;

  @NonNull
  public final ImageView imageArt;

  @NonNull
  public final TextView textTitle;

  private ItemTrackBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconPremium,
      @NonNull ImageView imageArt, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.iconPremium = iconPremium;
    this.imageArt = imageArt;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the FrameLayout root is returned, with parent used only
    // for layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so it names the missing view after a break. Children are
    // checked in the order iconPremium, imageArt, textTitle, and the first missing one in that
    // order is the one reported.
    missingId: {
      id = R.id.iconPremium;
      ImageView iconPremium = ViewBindings.findChildViewById(rootView, id);
      if (iconPremium == null) {
        break missingId;
      }

      id = R.id.imageArt;
      ImageView imageArt = ViewBindings.findChildViewById(rootView, id);
      if (imageArt == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children were found. A root that is not a
      // FrameLayout throws ClassCastException here.
      return new ItemTrackBinding((FrameLayout) rootView, iconPremium, imageArt, textTitle);
    }
    // The ID left in id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
