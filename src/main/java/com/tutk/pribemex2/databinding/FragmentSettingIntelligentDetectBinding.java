/*
 * Gives typed access to the views of the fragment_setting_intelligent_detect layout, so callers
 * don't need their own findViewById calls and casts. Both inflate overloads build the view tree
 * and then hand its root to bind. Callers that already hold an inflated root can call bind
 * directly. bind looks up all 24 child ids in a fixed order and creates the binding only when
 * every one is found. If any id is absent, it throws an exception naming the first one missing,
 * and no object is created.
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

/**
 * Implementing ViewBinding lets generic fragment or adapter code call getRoot without knowing this
 * concrete layout type.
 */
public final class FragmentSettingIntelligentDetectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the five switches comes from its own id lookup in bind, so every one is non-null once
   * an instance exists.
   */
  @NonNull
  public final SwitchButton btnSwitchCry;

  @NonNull
  public final SwitchButton btnSwitchFall;

  @NonNull
  public final SwitchButton btnSwitchHumanoid;

  @NonNull
  public final SwitchButton btnSwitchMotion;

  @NonNull
  public final SwitchButton btnSwitchPet;

  /**
   * The four image views share the suffixes low, middle, hight and max with four ConstraintLayout
   * fields below. Each field is looked up on its own, so a layout that drops any one of them makes
   * bind fail.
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
  public final ConstraintLayout layoutCry;

  @NonNull
  public final ConstraintLayout layoutFall;

  @NonNull
  public final ConstraintLayout layoutHight;

  @NonNull
  public final ConstraintLayout layoutHumanoid;

  @NonNull
  public final ConstraintLayout layoutLow;

  @NonNull
  public final ConstraintLayout layoutMax;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  @NonNull
  public final ConstraintLayout layoutMotion;

  @NonNull
  public final ConstraintLayout layoutPet;

  @NonNull
  public final ConstraintLayout layoutSensitivity;

  /**
   * line1 to line3 are typed as plain View and are stored without a cast, so any view class
   * carrying those ids is accepted.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView textHint;

  /**
   * The constructor is private, so instances come only from bind, which checks every argument for
   * null first; the constructor itself only stores references.
   */
  private FragmentSettingIntelligentDetectBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitchCry, @NonNull SwitchButton btnSwitchFall,
      @NonNull SwitchButton btnSwitchHumanoid, @NonNull SwitchButton btnSwitchMotion,
      @NonNull SwitchButton btnSwitchPet, @NonNull AppCompatImageView imageHight,
      @NonNull AppCompatImageView imageLow, @NonNull AppCompatImageView imageMax,
      @NonNull AppCompatImageView imageMiddle, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutCry, @NonNull ConstraintLayout layoutFall,
      @NonNull ConstraintLayout layoutHight, @NonNull ConstraintLayout layoutHumanoid,
      @NonNull ConstraintLayout layoutLow, @NonNull ConstraintLayout layoutMax,
      @NonNull ConstraintLayout layoutMiddle, @NonNull ConstraintLayout layoutMotion,
      @NonNull ConstraintLayout layoutPet, @NonNull ConstraintLayout layoutSensitivity,
      @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull AppCompatTextView textHint) {
    this.rootView = rootView;
    this.btnSwitchCry = btnSwitchCry;
    this.btnSwitchFall = btnSwitchFall;
    this.btnSwitchHumanoid = btnSwitchHumanoid;
    this.btnSwitchMotion = btnSwitchMotion;
    this.btnSwitchPet = btnSwitchPet;
    this.imageHight = imageHight;
    this.imageLow = imageLow;
    this.imageMax = imageMax;
    this.imageMiddle = imageMiddle;
    this.layoutActionbar = layoutActionbar;
    this.layoutCry = layoutCry;
    this.layoutFall = layoutFall;
    this.layoutHight = layoutHight;
    this.layoutHumanoid = layoutHumanoid;
    this.layoutLow = layoutLow;
    this.layoutMax = layoutMax;
    this.layoutMiddle = layoutMiddle;
    this.layoutMotion = layoutMotion;
    this.layoutPet = layoutPet;
    this.layoutSensitivity = layoutSensitivity;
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
  public static FragmentSettingIntelligentDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container to take layout params from, and
    // the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingIntelligentDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root itself rather than
    // the parent, and bind needs that root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_setting_intelligent_detect, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so callers
    // passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingIntelligentDetectBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, which skips the return at the end. Control reaches the code after the block only through
    // such a break.
    missingId: {
      id = R.id.btn_switch_cry;
      // If the id exists but belongs to a view of another class, this cast throws
      // ClassCastException; only a null result takes the break path.
      SwitchButton btnSwitchCry = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCry == null) {
        break missingId;
      }

      id = R.id.btn_switch_fall;
      SwitchButton btnSwitchFall = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchFall == null) {
        break missingId;
      }

      id = R.id.btn_switch_humanoid;
      SwitchButton btnSwitchHumanoid = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchHumanoid == null) {
        break missingId;
      }

      id = R.id.btn_switch_motion;
      SwitchButton btnSwitchMotion = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchMotion == null) {
        break missingId;
      }

      id = R.id.btn_switch_pet;
      SwitchButton btnSwitchPet = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchPet == null) {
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

      id = R.id.layout_cry;
      ConstraintLayout layoutCry = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCry == null) {
        break missingId;
      }

      id = R.id.layout_fall;
      ConstraintLayout layoutFall = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFall == null) {
        break missingId;
      }

      id = R.id.layout_hight;
      ConstraintLayout layoutHight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHight == null) {
        break missingId;
      }

      id = R.id.layout_humanoid;
      ConstraintLayout layoutHumanoid = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHumanoid == null) {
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

      id = R.id.layout_motion;
      ConstraintLayout layoutMotion = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMotion == null) {
        break missingId;
      }

      id = R.id.layout_pet;
      ConstraintLayout layoutPet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPet == null) {
        break missingId;
      }

      id = R.id.layout_sensitivity;
      ConstraintLayout layoutSensitivity = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSensitivity == null) {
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

      // The root is cast as well, so bind also requires rootView to be a ConstraintLayout,
      // otherwise ClassCastException is thrown after all 24 lookups succeed.
      return new FragmentSettingIntelligentDetectBinding((ConstraintLayout) rootView, btnSwitchCry,
          btnSwitchFall, btnSwitchHumanoid, btnSwitchMotion, btnSwitchPet, imageHight, imageLow,
          imageMax, imageMiddle, layoutActionbar, layoutCry, layoutFall, layoutHight, layoutHumanoid,
          layoutLow, layoutMax, layoutMiddle, layoutMotion, layoutPet, layoutSensitivity, line1,
          line2, line3, textHint);
    }
    // For example, if btn_switch_cry is found but btn_switch_fall is not, id equals
    // R.id.btn_switch_fall here. getResourceName then turns it into the full package:type/entry
    // name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so callers need no try/catch, but the layout and this class
    // must stay in step or binding fails at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
