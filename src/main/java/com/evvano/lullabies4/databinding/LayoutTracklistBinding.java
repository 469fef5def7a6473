/*
 * Holds the track list sheet's views: a cancel button, a promo image, the track RecyclerView and a
 * premium promo text, under a LinearLayout root. inflate creates the layout and passes its root to
 * bind. bind looks up each of the four children by id in turn and returns a binding with every
 * field non-null, or throws naming the first id it did not find.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvano.lullabies4.R;

public final class LayoutTracklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final ImageView customPromoImage;

  @NonNull
  public final RecyclerView recyclerTracklist;

  @NonNull
  public final TextView textPromoPremium;

  private LayoutTracklistBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull ImageView customPromoImage, @NonNull RecyclerView recyclerTracklist,
      @NonNull TextView textPromoPremium) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.customPromoImage = customPromoImage;
    this.recyclerTracklist = recyclerTracklist;
    this.textPromoPremium = textPromoPremium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTracklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTracklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the value handed to bind is the
    // layout's own root and not the parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.layout_tracklist, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTracklistBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order buttonCancel, customPromoImage, recyclerTracklist,
    // textPromoPremium. Each stores its id before searching, so a break reports exactly the first
    // absent view; with the image missing, the cancel button has been found and the message names
    // customPromoImage.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.customPromoImage;
      ImageView customPromoImage = ViewBindings.findChildViewById(rootView, id);
      if (customPromoImage == null) {
        break missingId;
      }

      id = R.id.recyclerTracklist;
      RecyclerView recyclerTracklist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTracklist == null) {
        break missingId;
      }

      id = R.id.textPromoPremium;
      TextView textPromoPremium = ViewBindings.findChildViewById(rootView, id);
      if (textPromoPremium == null) {
        break missingId;
      }

      // Every field is set from a successful lookup. The root has to be a LinearLayout or the cast
      // throws.
      return new LayoutTracklistBinding((LinearLayout) rootView, buttonCancel, customPromoImage,
          recyclerTracklist, textPromoPremium);
    }
    // The error message uses the id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
