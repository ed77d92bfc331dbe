/*
 * Holds typed references to the views of the fragment_setting_night_vision layout: three image
 * views, three constraint-layout rows, three plain views and the custom action bar. Both inflate
 * overloads funnel into bind, which finds each child by ID in a fixed order and either builds the
 * holder or throws on the first one that is absent. The fields are final and set once in the
 * constructor, so a binding always points at the tree it was built from.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

public final class FragmentSettingNightVisionBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the only reference to the top of the tree this binding covers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageAuto;

  @NonNull
  public final AppCompatImageView imageOff;

  @NonNull
  public final AppCompatImageView imageOn;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutAuto;

  @NonNull
  public final ConstraintLayout layoutOff;

  @NonNull
  public final ConstraintLayout layoutOn;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Reachable only from bind, after every view has passed its null check.
   */
  private FragmentSettingNightVisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageAuto, @NonNull AppCompatImageView imageOff,
      @NonNull AppCompatImageView imageOn, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutAuto, @NonNull ConstraintLayout layoutOff,
      @NonNull ConstraintLayout layoutOn, @NonNull View line1, @NonNull View line2,
      @NonNull View line3) {
    this.rootView = rootView;
    this.imageAuto = imageAuto;
    this.imageOff = imageOff;
    this.imageOn = imageOn;
    this.layoutActionbar = layoutActionbar;
    this.layoutAuto = layoutAuto;
    this.layoutOff = layoutOff;
    this.layoutOn = layoutOn;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingNightVisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the returned root is detached and has
    // no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingNightVisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused during inflation and done afterwards by hand, so the parent only
    // supplies layout params here. A true attachToParent with a null parent fails in addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting_night_vision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingNightVisionBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the code after the block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.image_auto;
      // Each lookup searches below rootView. A null result breaks out at once, so later IDs are
      // not searched once one is missing.
      AppCompatImageView imageAuto = ViewBindings.findChildViewById(rootView, id);
      if (imageAuto == null) {
        break missingId;
      }

      id = R.id.image_off;
      AppCompatImageView imageOff = ViewBindings.findChildViewById(rootView, id);
      if (imageOff == null) {
        break missingId;
      }

      id = R.id.image_on;
      AppCompatImageView imageOn = ViewBindings.findChildViewById(rootView, id);
      if (imageOn == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_auto;
      // The generic lookup is cast to ConstraintLayout on assignment; if the view with this ID is
      // of another type, ClassCastException is thrown instead of the missing-view error.
      ConstraintLayout layoutAuto = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuto == null) {
        break missingId;
      }

      id = R.id.layout_off;
      ConstraintLayout layoutOff = ViewBindings.findChildViewById(rootView, id);
      if (layoutOff == null) {
        break missingId;
      }

      id = R.id.layout_on;
      ConstraintLayout layoutOn = ViewBindings.findChildViewById(rootView, id);
      if (layoutOn == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself must be a ConstraintLayout or
      // the cast throws.
      return new FragmentSettingNightVisionBinding((ConstraintLayout) rootView, imageAuto, imageOff,
          imageOn, layoutActionbar, layoutAuto, layoutOff, layoutOn, line1, line2, line3);
    }
    // Example: with image_auto and image_off present but image_on absent, id holds R.id.image_on,
    // and the message ends with a resource name of the form package:id/image_on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
