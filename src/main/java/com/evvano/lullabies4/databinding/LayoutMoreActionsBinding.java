/*
 * Binds layout_more_actions, whose root is a RoundRectView from the shapeofview library holding
 * seven TextView actions. inflate inflates the layout unattached, adds it to a parent on request,
 * and passes the root to bind. bind requires every action view, looking them up by ID in a fixed
 * order; the first one missing ends the method with an exception that names it, and no binding is
 * created.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvano.lullabies4.R;
import io.github.florent37.shapeofview.shapes.RoundRectView;

/**
 * The seven action fields are all TextViews, so each action is a text item whose behaviour is
 * attached by callers. Every field is final and set once.
 */
public final class LayoutMoreActionsBinding implements ViewBinding {
  @NonNull
  private final RoundRectView rootView;

  @NonNull
  public final TextView actionContact;

  @NonNull
  public final TextView actionMoreApps;

  @NonNull
  public final TextView actionPrivacy;

  @NonNull
  public final TextView actionRateApp;

  @NonNull
  public final TextView actionRemoveAds;

  @NonNull
  public final TextView actionShareApp;

  @NonNull
  public final TextView actionTerms;

  /**
   * Callers cannot construct this directly; bind supplies all eight references after checking
   * them.
   */
  private LayoutMoreActionsBinding(@NonNull RoundRectView rootView,
      @NonNull TextView actionContact, @NonNull TextView actionMoreApps,
      @NonNull TextView actionPrivacy, @NonNull TextView actionRateApp,
      @NonNull TextView actionRemoveAds, @NonNull TextView actionShareApp,
      @NonNull TextView actionTerms) {
    this.rootView = rootView;
    this.actionContact = actionContact;
    this.actionMoreApps = actionMoreApps;
    this.actionPrivacy = actionPrivacy;
    this.actionRateApp = actionRateApp;
    this.actionRemoveAds = actionRemoveAds;
    this.actionShareApp = actionShareApp;
    this.actionTerms = actionTerms;
  }

  @Override
  @NonNull
  public RoundRectView getRoot() {
    // Returns the RoundRectView root, so code that needs the rounded container reaches it through
    // this method.
    return rootView;
  }

  @NonNull
  public static LayoutMoreActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_more_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreActionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched, so the code after this block can name the view that
    // broke out. Lookups go from actionContact to actionTerms, so if actionPrivacy and actionTerms
    // are both missing, only actionPrivacy appears in the message.
    missingId: {
      id = R.id.actionContact;
      TextView actionContact = ViewBindings.findChildViewById(rootView, id);
      if (actionContact == null) {
        break missingId;
      }

      id = R.id.actionMoreApps;
      TextView actionMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (actionMoreApps == null) {
        break missingId;
      }

      id = R.id.actionPrivacy;
      TextView actionPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (actionPrivacy == null) {
        break missingId;
      }

      id = R.id.actionRateApp;
      TextView actionRateApp = ViewBindings.findChildViewById(rootView, id);
      if (actionRateApp == null) {
        break missingId;
      }

      // The remove-ads entry is required like the others, so a layout variant without it cannot be
      // bound.
      id = R.id.actionRemoveAds;
      TextView actionRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (actionRemoveAds == null) {
        break missingId;
      }

      id = R.id.actionShareApp;
      TextView actionShareApp = ViewBindings.findChildViewById(rootView, id);
      if (actionShareApp == null) {
        break missingId;
      }

      id = R.id.actionTerms;
      TextView actionTerms = ViewBindings.findChildViewById(rootView, id);
      if (actionTerms == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a RoundRectView.
      return new LayoutMoreActionsBinding((RoundRectView) rootView, actionContact, actionMoreApps,
          actionPrivacy, actionRateApp, actionRemoveAds, actionShareApp, actionTerms);
    }
    // The resource name makes the failure readable; the exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
