/*
 * Gives typed access to the ten child views of the fragment_setting_motion_tracking layout: three
 * switches, an action bar, three container layouts and three plain views. The inflate overloads
 * create the view tree and then pass its root to bind, which looks up every id in order. bind
 * builds the binding only when all ten are present, and otherwise throws naming the first missing
 * id.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.SwitchButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingMotionTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three switches are non-null for the life of an instance, since bind constructs only after
   * finding each one.
   */
  @NonNull
  public final SwitchButton btnSwitchHumanoid;

  @NonNull
  public final SwitchButton btnSwitchObject;

  @NonNull
  public final SwitchButton btnSwitchSound;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutHumanoid;

  @NonNull
  public final ConstraintLayout layoutObject;

  @NonNull
  public final ConstraintLayout layoutSound;

  /**
   * Held as plain View, so the lookups for line_1 to line_3 apply no cast and any view class is
   * accepted.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * This constructor is reached only from bind, which has already null-checked every argument, so
   * it just stores them.
   */
  private FragmentSettingMotionTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitchHumanoid, @NonNull SwitchButton btnSwitchObject,
      @NonNull SwitchButton btnSwitchSound, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutHumanoid, @NonNull ConstraintLayout layoutObject,
      @NonNull ConstraintLayout layoutSound, @NonNull View line1, @NonNull View line2,
      @NonNull View line3) {
    this.rootView = rootView;
    this.btnSwitchHumanoid = btnSwitchHumanoid;
    this.btnSwitchObject = btnSwitchObject;
    this.btnSwitchSound = btnSwitchSound;
    this.layoutActionbar = layoutActionbar;
    this.layoutHumanoid = layoutHumanoid;
    this.layoutObject = layoutObject;
    this.layoutSound = layoutSound;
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
  public static FragmentSettingMotionTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params come from a container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingMotionTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so this call returns the inflated root rather than
    // the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_setting_motion_tracking, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingMotionTrackingBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Every null lookup breaks to the code after this block with id set to the failing id. The
    // block's only normal exit is the return, so the throw runs only after a break.
    missingId: {
      id = R.id.btn_switch_humanoid;
      SwitchButton btnSwitchHumanoid = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchHumanoid == null) {
        break missingId;
      }

      id = R.id.btn_switch_object;
      SwitchButton btnSwitchObject = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchObject == null) {
        break missingId;
      }

      id = R.id.btn_switch_sound;
      SwitchButton btnSwitchSound = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchSound == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_humanoid;
      ConstraintLayout layoutHumanoid = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHumanoid == null) {
        break missingId;
      }

      id = R.id.layout_object;
      ConstraintLayout layoutObject = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutObject == null) {
        break missingId;
      }

      id = R.id.layout_sound;
      ConstraintLayout layoutSound = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSound == null) {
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

      // Casting the root means bind also throws ClassCastException when rootView is not a
      // ConstraintLayout, even if all ten children were found.
      return new FragmentSettingMotionTrackingBinding((ConstraintLayout) rootView,
          btnSwitchHumanoid, btnSwitchObject, btnSwitchSound, layoutActionbar, layoutHumanoid,
          layoutObject, layoutSound, line1, line2, line3);
    }
    // For example, a layout that lacks only layout_sound leaves id equal to R.id.layout_sound, so
    // the message ends with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
