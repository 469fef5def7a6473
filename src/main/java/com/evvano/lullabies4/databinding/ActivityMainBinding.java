/*
 * Gives typed access to the views of the activity_main layout. Both inflate overloads inflate the
 * layout without attaching it, add the root to a parent only on request, and then pass the root to
 * bind. bind looks up every required child by ID and hands them all to the private constructor.
 * The root must be a DrawerLayout, which the binding keeps privately while exposing each child as
 * a public final field. If any required child is missing, bind throws before an instance exists,
 * so callers never receive a partly filled binding.
 */
package com.evvano.lullabies4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvano.lullabies4.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds one reference per required view of the layout. Every field is set once in the constructor
 * and never reassigned, so a binding stays tied to the single view tree it was built from.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button buttonLightToggle;

  @NonNull
  public final Button buttonTimer;

  @NonNull
  public final LinearLayout controls;

  /**
   * This is the same object as the private root. bind takes it by casting the root instead of
   * searching for it, because ViewBindings.findChildViewById skips the view it is given and would
   * not find the root's own ID.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton list;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton previous;

  @NonNull
  public final RecyclerView recyclerPlaylist;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which calls this only after every child lookup has
   * returned a non-null view.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AdView adView,
      @NonNull Button buttonLightToggle, @NonNull Button buttonTimer,
      @NonNull LinearLayout controls, @NonNull DrawerLayout drawerLayout, @NonNull ImageView image,
      @NonNull ImageButton list, @NonNull NavigationView navView, @NonNull ImageButton next,
      @NonNull ImageButton play, @NonNull ImageButton previous,
      @NonNull RecyclerView recyclerPlaylist, @NonNull ImageButton settings,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adView = adView;
    this.buttonLightToggle = buttonLightToggle;
    this.buttonTimer = buttonTimer;
    this.controls = controls;
    this.drawerLayout = drawerLayout;
    this.image = image;
    this.list = list;
    this.navView = navView;
    this.next = next;
    this.play = play;
    this.previous = previous;
    this.recyclerPlaylist = recyclerPlaylist;
    this.settings = settings;
    this.title = title;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. The parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup the ID is written to id, so that after a break out of this block id still
    // names the view that was not found. The lookups run in a fixed order: if both adView and
    // title are missing, only adView is reported.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.buttonLightToggle;
      Button buttonLightToggle = ViewBindings.findChildViewById(rootView, id);
      if (buttonLightToggle == null) {
        break missingId;
      }

      id = R.id.buttonTimer;
      Button buttonTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimer == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a DrawerLayout. No lookup
      // is needed here because the root is the drawer.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      ImageButton list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.recyclerPlaylist;
      RecyclerView recyclerPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPlaylist == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all thirteen child lookups succeed. The root is cast again for the
      // private rootView field.
      return new ActivityMainBinding((DrawerLayout) rootView, adView, buttonLightToggle, buttonTimer,
          controls, drawerLayout, image, list, navView, next, play, previous, recyclerPlaylist,
          settings, title);
    }
    // The numeric ID is turned into its resource name so the message identifies the missing view.
    // The failure is reported as a NullPointerException rather than a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
