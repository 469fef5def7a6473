/*
 * Wraps the activity_main_new layout, whose root is itself the content FrameLayout. inflate
 * inflates the layout unattached, optionally adds it to a parent, and bind wraps the root with no
 * child lookups.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvano.lullabies4.R;

public final class ActivityMainNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  private ActivityMainNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContent) {
    this.rootView = rootView;
    this.frameContent = frameContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    // bind does no child lookups that could fail first, so this explicit check is what rejects a
    // null root, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameContent and rootView refer to the same object. The cast throws ClassCastException when
    // the root is not a FrameLayout.
    FrameLayout frameContent = (FrameLayout) rootView;

    return new ActivityMainNewBinding((FrameLayout) rootView, frameContent);
  }
}
