/*
 * Holds the sleep-timer picker's views: cancel and OK buttons and two RecyclerViews, one for hours
 * and one for minutes, under a LinearLayout root. inflate creates the layout and calls bind, which
 * checks the four children by id in a fixed order. A layout lacking any of them fails at bind with
 * a message naming the first missing view rather than later with a null field.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvano.lullabies4.R;

public final class LayoutTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final RecyclerView recyclerHours;

  @NonNull
  public final RecyclerView recyclerMins;

  private LayoutTimePickerBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonOk, @NonNull RecyclerView recyclerHours,
      @NonNull RecyclerView recyclerMins) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.recyclerHours = recyclerHours;
    this.recyclerMins = recyclerMins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root keeps no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose: bind must receive this layout's root, which an attaching
    // inflate would not return.
    View root = inflater.inflate(R.layout.layout_time_picker, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; a null one with true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id still set
    // to that view. Order: buttonCancel, buttonOk, recyclerHours, recyclerMins. For example, a
    // layout without the minutes list gets through three lookups and reports recyclerMins.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.recyclerHours;
      RecyclerView recyclerHours = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHours == null) {
        break missingId;
      }

      id = R.id.recyclerMins;
      RecyclerView recyclerMins = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMins == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast
      // to hold.
      return new LayoutTimePickerBinding((LinearLayout) rootView, buttonCancel, buttonOk,
          recyclerHours, recyclerMins);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
