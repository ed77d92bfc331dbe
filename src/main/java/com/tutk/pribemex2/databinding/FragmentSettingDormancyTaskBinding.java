/*
 * Gives typed access to the views of the fragment_setting_dormancy_task layout, whose root must be
 * a ConstraintLayout. The views include two WheelView pickers from the app's wheelview package
 * alongside text views, images and nested layouts. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up each of twenty-six required views by ID and hands
 * them to the private constructor. The binding keeps only final references to one tree, and
 * getRoot exposes that tree's root; no other state is shared.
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

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.wheelview.WheelView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingDormancyTaskBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the layout root to that class;
   * reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named as a button, this is bound as an AppCompatTextView, as are the other btn*
   * fields except btnDelete, so the layout must declare these IDs with AppCompatTextView or a
   * subclass.
   */
  @NonNull
  public final AppCompatTextView btnCancel;

  /**
   * The only MaterialButton in this binding; a plain text view under btn_delete would make its
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final AppCompatTextView btnEveryday;

  @NonNull
  public final AppCompatTextView btnOnce;

  @NonNull
  public final AppCompatTextView btnTimeCancel;

  @NonNull
  public final AppCompatTextView btnTimeOk;

  @NonNull
  public final AppCompatTextView btnWeekend;

  @NonNull
  public final AppCompatTextView btnWorkdays;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final AppCompatImageView imageRight2;

  @NonNull
  public final AppCompatImageView imageRight3;

  /**
   * Typed as the app's ActionbarLayout, so the layout must use that class or a subclass for this
   * ID.
   */
  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * Shares its ID name with a field of the other dormancy binding, but bind searches only inside
   * the root it is given, so each binding gets the view from its own tree.
   */
  @NonNull
  public final ConstraintLayout layoutOff;

  @NonNull
  public final ConstraintLayout layoutOn;

  @NonNull
  public final ConstraintLayout layoutRepeat;

  @NonNull
  public final ConstraintLayout layoutSetRepeat;

  @NonNull
  public final ConstraintLayout layoutSetTime;

  @NonNull
  public final ConstraintLayout layoutSetTimeTop;

  /**
   * Held as plain Views, so only base View methods are available through line1 and line2.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView txtEndTime;

  @NonNull
  public final AppCompatTextView txtRepeat;

  @NonNull
  public final AppCompatTextView txtSetTimeHint;

  @NonNull
  public final AppCompatTextView txtStateTime;

  /**
   * Typed as the app's WheelView, as is wheelMinute; nothing in this class configures the wheels'
   * items or listeners, so the caller sets them up after binding.
   */
  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  /**
   * Private so that instances come only from bind, which has already verified all twenty-six
   * references; it stores them without further checks.
   */
  private FragmentSettingDormancyTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull MaterialButton btnDelete,
      @NonNull AppCompatTextView btnEveryday, @NonNull AppCompatTextView btnOnce,
      @NonNull AppCompatTextView btnTimeCancel, @NonNull AppCompatTextView btnTimeOk,
      @NonNull AppCompatTextView btnWeekend, @NonNull AppCompatTextView btnWorkdays,
      @NonNull AppCompatImageView imageRight, @NonNull AppCompatImageView imageRight2,
      @NonNull AppCompatImageView imageRight3, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutOff, @NonNull ConstraintLayout layoutOn,
      @NonNull ConstraintLayout layoutRepeat, @NonNull ConstraintLayout layoutSetRepeat,
      @NonNull ConstraintLayout layoutSetTime, @NonNull ConstraintLayout layoutSetTimeTop,
      @NonNull View line1, @NonNull View line2, @NonNull AppCompatTextView txtEndTime,
      @NonNull AppCompatTextView txtRepeat, @NonNull AppCompatTextView txtSetTimeHint,
      @NonNull AppCompatTextView txtStateTime, @NonNull WheelView wheelHour,
      @NonNull WheelView wheelMinute) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnEveryday = btnEveryday;
    this.btnOnce = btnOnce;
    this.btnTimeCancel = btnTimeCancel;
    this.btnTimeOk = btnTimeOk;
    this.btnWeekend = btnWeekend;
    this.btnWorkdays = btnWorkdays;
    this.imageRight = imageRight;
    this.imageRight2 = imageRight2;
    this.imageRight3 = imageRight3;
    this.layoutActionbar = layoutActionbar;
    this.layoutOff = layoutOff;
    this.layoutOn = layoutOn;
    this.layoutRepeat = layoutRepeat;
    this.layoutSetRepeat = layoutSetRepeat;
    this.layoutSetTime = layoutSetTime;
    this.layoutSetTimeTop = layoutSetTimeTop;
    this.line1 = line1;
    this.line2 = line2;
    this.txtEndTime = txtEndTime;
    this.txtRepeat = txtRepeat;
    this.txtSetTimeHint = txtSetTimeHint;
    this.txtStateTime = txtStateTime;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
  }

  /**
   * Returns the ConstraintLayout that bind received, letting generic ViewBinding callers get the
   * root without knowing this class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_* attributes are not resolved against any
   * container; prefer the three-argument form when a parent exists.
   */
  @NonNull
  public static FragmentSettingDormancyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDormancyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned View is the layout's root rather than the parent,
    // while a non-null parent still supplies LayoutParams; attaching happens by hand below, so
    // bind always gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_setting_dormancy_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains all twenty-six IDs below rootView; the lookups do not
   * match rootView itself. A view found under an ID but of the wrong class throws
   * ClassCastException on assignment, not the missing-view error.
   */
  @NonNull
  public static FragmentSettingDormancyTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the ID that failed.
    // Lookups run in field order: if both wheel_hour and txt_repeat are missing, txt_repeat is
    // checked first and is the one reported.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_everyday;
      AppCompatTextView btnEveryday = ViewBindings.findChildViewById(rootView, id);
      if (btnEveryday == null) {
        break missingId;
      }

      id = R.id.btn_once;
      AppCompatTextView btnOnce = ViewBindings.findChildViewById(rootView, id);
      if (btnOnce == null) {
        break missingId;
      }

      id = R.id.btn_time_cancel;
      AppCompatTextView btnTimeCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeCancel == null) {
        break missingId;
      }

      id = R.id.btn_time_ok;
      AppCompatTextView btnTimeOk = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeOk == null) {
        break missingId;
      }

      id = R.id.btn_weekend;
      AppCompatTextView btnWeekend = ViewBindings.findChildViewById(rootView, id);
      if (btnWeekend == null) {
        break missingId;
      }

      id = R.id.btn_workdays;
      AppCompatTextView btnWorkdays = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkdays == null) {
        break missingId;
      }

      id = R.id.image_right;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.image_right2;
      AppCompatImageView imageRight2 = ViewBindings.findChildViewById(rootView, id);
      if (imageRight2 == null) {
        break missingId;
      }

      id = R.id.image_right3;
      AppCompatImageView imageRight3 = ViewBindings.findChildViewById(rootView, id);
      if (imageRight3 == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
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

      id = R.id.layout_repeat;
      ConstraintLayout layoutRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepeat == null) {
        break missingId;
      }

      id = R.id.layout_set_repeat;
      ConstraintLayout layoutSetRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetRepeat == null) {
        break missingId;
      }

      id = R.id.layout_set_time;
      ConstraintLayout layoutSetTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetTime == null) {
        break missingId;
      }

      id = R.id.layout_set_time_top;
      ConstraintLayout layoutSetTimeTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetTimeTop == null) {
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

      id = R.id.txt_end_time;
      AppCompatTextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTime == null) {
        break missingId;
      }

      id = R.id.txt_repeat;
      AppCompatTextView txtRepeat = ViewBindings.findChildViewById(rootView, id);
      if (txtRepeat == null) {
        break missingId;
      }

      id = R.id.txt_set_time_hint;
      AppCompatTextView txtSetTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (txtSetTimeHint == null) {
        break missingId;
      }

      id = R.id.txt_state_time;
      AppCompatTextView txtStateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStateTime == null) {
        break missingId;
      }

      // Only the presence and class of the hour and minute wheels are checked here; their ranges
      // and values are left to the caller.
      id = R.id.wheel_hour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_minute;
      WheelView wheelMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinute == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout, even though all children were found.
      return new FragmentSettingDormancyTaskBinding((ConstraintLayout) rootView, btnCancel,
          btnDelete, btnEveryday, btnOnce, btnTimeCancel, btnTimeOk, btnWeekend, btnWorkdays,
          imageRight, imageRight2, imageRight3, layoutActionbar, layoutOff, layoutOn, layoutRepeat,
          layoutSetRepeat, layoutSetTime, layoutSetTimeTop, line1, line2, txtEndTime, txtRepeat,
          txtSetTimeHint, txtStateTime, wheelHour, wheelMinute);
    }
    // Converts the failing numeric ID into a readable package:id/entry name; for example, a
    // missing btn_once yields a name ending in id/btn_once.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a layout missing a required view fails when bind
    // runs, before any caller can read a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
