/*
 * Gives typed access to the fragment_setting_time layout: an action bar, a system-time row, an
 * image, a divider typed as plain View, a recycler view and three text views. Each inflate
 * overload builds the tree and delegates to bind. bind finds the eight children in a fixed order
 * and either constructs the binding or throws a NullPointerException naming the first absent id.
 * The binding holds no other state, and its fields never change after construction.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutSysTime;

  /**
   * Typed as plain View, so bind does not cast it, and any widget class at this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView txtTimeSetting;

  @NonNull
  public final AppCompatTextView txtTimeZoneSetting;

  private FragmentSettingTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageRight, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutSysTime, @NonNull View line,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView txtTimeSetting, @NonNull AppCompatTextView txtTimeZoneSetting) {
    this.rootView = rootView;
    this.imageRight = imageRight;
    this.layoutActionbar = layoutActionbar;
    this.layoutSysTime = layoutSysTime;
    this.line = line;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.txtTimeSetting = txtTimeSetting;
    this.txtTimeZoneSetting = txtTimeZoneSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). The result is detached, and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_time, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException, after inflation
    // has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingTimeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.image_right;
      // The order of these checks decides which id is reported when several are missing:
      // image_right is tested first, txt_time_zone_setting last.
      AppCompatImageView imageRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_sys_time;
      ConstraintLayout layoutSysTime = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSysTime == null) {
        break missingId;
      }

      id = R.id.line;
      // There is no cast here, so at this step only an absent id, not a wrong widget type, can
      // stop the bind.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.txt_time_setting;
      AppCompatTextView txtTimeSetting = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTimeSetting == null) {
        break missingId;
      }

      id = R.id.txt_time_zone_setting;
      AppCompatTextView txtTimeZoneSetting =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTimeZoneSetting == null) {
        break missingId;
      }

      // All eight children were found. rootView must itself be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new FragmentSettingTimeBinding((ConstraintLayout) rootView, imageRight,
          layoutActionbar, layoutSysTime, line, recyclerView, tvName, txtTimeSetting,
          txtTimeZoneSetting);
    }
    // Example: if recyclerView is absent, the four earlier lookups succeed, and id equals
    // R.id.recyclerView when the break jumps here. Its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
