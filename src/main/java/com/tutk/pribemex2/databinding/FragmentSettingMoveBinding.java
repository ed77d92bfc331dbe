/*
 * Gives typed access to the 16 child views of the fragment_setting_move layout: one switch, four
 * image views with matching container layouts, a sensitivity container, a layout_sw container, an
 * action bar, three plain views and a hint text. Inflating goes through the two inflate overloads,
 * which end in bind. bind can also be called directly on a root inflated elsewhere. bind looks up
 * each id in a fixed order and returns a binding only when all are found, throwing for the first
 * one absent.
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

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.SwitchButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This file has a single switch, looked up under the id btn_switch; the other two files in this
   * package use per-feature switch ids.
   */
  @NonNull
  public final SwitchButton btnSwitch;

  /**
   * imageHight, imageLow, imageMax and imageMiddle are each found separately from the layouts with
   * the same suffixes, so removing either member of a pair from the layout breaks bind.
   */
  @NonNull
  public final AppCompatImageView imageHight;

  @NonNull
  public final AppCompatImageView imageLow;

  @NonNull
  public final AppCompatImageView imageMax;

  @NonNull
  public final AppCompatImageView imageMiddle;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutHight;

  @NonNull
  public final ConstraintLayout layoutLow;

  @NonNull
  public final ConstraintLayout layoutMax;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  @NonNull
  public final ConstraintLayout layoutSensitivity;

  /**
   * Stored as a ConstraintLayout, so the view with id layout_sw must be of that class or the cast
   * in bind throws.
   */
  @NonNull
  public final ConstraintLayout layoutSw;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView textHint;

  /**
   * This constructor is private so that only bind can create instances, after confirming all 16
   * children are non-null.
   */
  private FragmentSettingMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitch, @NonNull AppCompatImageView imageHight,
      @NonNull AppCompatImageView imageLow, @NonNull AppCompatImageView imageMax,
      @NonNull AppCompatImageView imageMiddle, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutHight, @NonNull ConstraintLayout layoutLow,
      @NonNull ConstraintLayout layoutMax, @NonNull ConstraintLayout layoutMiddle,
      @NonNull ConstraintLayout layoutSensitivity, @NonNull ConstraintLayout layoutSw,
      @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull AppCompatTextView textHint) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.imageHight = imageHight;
    this.imageLow = imageLow;
    this.imageMax = imageMax;
    this.imageMiddle = imageMiddle;
    this.layoutActionbar = layoutActionbar;
    this.layoutHight = layoutHight;
    this.layoutLow = layoutLow;
    this.layoutMax = layoutMax;
    this.layoutMiddle = layoutMiddle;
    this.layoutSensitivity = layoutSensitivity;
    this.layoutSw = layoutSw;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root view, not the parent, and that
    // root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_setting_move, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingMoveBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // A missing view breaks out of this labeled block with id still naming it. Only the return
    // inside the block skips the throw below.
    missingId: {
      id = R.id.btn_switch;
      // A view found under this id but of another class causes ClassCastException here instead of
      // the missing-view error.
      SwitchButton btnSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.image_hight;
      AppCompatImageView imageHight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageHight == null) {
        break missingId;
      }

      id = R.id.image_low;
      AppCompatImageView imageLow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLow == null) {
        break missingId;
      }

      id = R.id.image_max;
      AppCompatImageView imageMax = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageMax == null) {
        break missingId;
      }

      id = R.id.image_middle;
      AppCompatImageView imageMiddle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageMiddle == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_hight;
      ConstraintLayout layoutHight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHight == null) {
        break missingId;
      }

      id = R.id.layout_low;
      ConstraintLayout layoutLow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLow == null) {
        break missingId;
      }

      id = R.id.layout_max;
      ConstraintLayout layoutMax = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMax == null) {
        break missingId;
      }

      id = R.id.layout_middle;
      ConstraintLayout layoutMiddle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = R.id.layout_sensitivity;
      ConstraintLayout layoutSensitivity = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSensitivity == null) {
        break missingId;
      }

      id = R.id.layout_sw;
      ConstraintLayout layoutSw = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSw == null) {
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

      id = R.id.text_hint;
      AppCompatTextView textHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The root is cast too, so a rootView that is not a ConstraintLayout throws
      // ClassCastException even after every child lookup succeeds.
      return new FragmentSettingMoveBinding((ConstraintLayout) rootView, btnSwitch, imageHight,
          imageLow, imageMax, imageMiddle, layoutActionbar, layoutHight, layoutLow, layoutMax,
          layoutMiddle, layoutSensitivity, layoutSw, line1, line2, line3, textHint);
    }
    // For example, if every view up to layout_sensitivity is found but layout_sw is not, id equals
    // R.id.layout_sw here. getResourceName then gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a mismatch between this class and the layout
    // shows up only at runtime, when bind is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
