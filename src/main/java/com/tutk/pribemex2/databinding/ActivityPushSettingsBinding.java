/*
 * Binds the five child views of layout activity_push_settings to typed final fields. An inflate
 * method inflates the layout and passes its root to bind. bind looks up each id in order and
 * builds the instance only when all five are found; otherwise it throws, naming the first missing
 * one.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.SwitchButton;
import com.tutk.zowee.R;

public final class ActivityPushSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final FrameLayout layoutPushNotify;

  /**
   * Typed as plain View, so a view of any class with id line satisfies its lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvPushNotify;

  /**
   * Private, so only bind creates instances. It stores the views it receives unchecked.
   */
  private ActivityPushSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitch, @NonNull ActionbarLayout layoutActionbar,
      @NonNull FrameLayout layoutPushNotify, @NonNull View line,
      @NonNull AppCompatTextView tvPushNotify) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.layoutActionbar = layoutActionbar;
    this.layoutPushNotify = layoutPushNotify;
    this.line = line;
    this.tvPushNotify = tvPushNotify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the layout root rather than parent, and bind needs
   * that root. When attachToParent is true, parent must be non-null because addView is then called
   * on it.
   */
  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_push_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if layout_actionbar is missing, btn_switch is found first but discarded, and the
    // exception names layout_actionbar. line and tv_push_notify are never looked up.
    missingId: {
      id = R.id.btn_switch;
      SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_push_notify;
      FrameLayout layoutPushNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushNotify == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_push_notify;
      AppCompatTextView tvPushNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvPushNotify == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups succeed. A root of another
      // class throws ClassCastException here.
      return new ActivityPushSettingsBinding((ConstraintLayout) rootView, btnSwitch, layoutActionbar,
          layoutPushNotify, line, tvPushNotify);
    }
    // Reached only through a break. It turns the failing id into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
