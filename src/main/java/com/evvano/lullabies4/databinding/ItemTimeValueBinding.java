/*
 * Wraps item_time_value, a layout that consists of a single TextView. inflate inflates it
 * unattached, optionally adds it to a parent, and bind exposes the root as tvText.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvano.lullabies4.R;

public final class ItemTimeValueBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private ItemTimeValueBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the TextView itself is returned. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_time_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeValueBinding bind(@NonNull View rootView) {
    // With nothing to look up, this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvText is the root view itself, so setting its text changes the whole item. Any other root
    // type fails here with ClassCastException.
    TextView tvText = (TextView) rootView;

    return new ItemTimeValueBinding((TextView) rootView, tvText);
  }
}
