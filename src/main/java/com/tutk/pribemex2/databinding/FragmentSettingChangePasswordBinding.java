/*
 * Inflates the change-password settings layout and binds eleven child views: three
 * AppCompatEditText fields, three AppCompatImageView icons, the ActionbarLayout, an inner
 * ConstraintLayout, two plain View separators and an AppCompatTextView. The inflate overloads
 * produce the root and hand it to bind. bind resolves each ID in a fixed order and stops at the
 * first absent one with a NullPointerException that names it. The private constructor runs only
 * when all eleven are present, so callers can use every public field without null checks.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editConfirmPassword;

  @NonNull
  public final AppCompatEditText editNewPassword;

  @NonNull
  public final AppCompatEditText editOldPassword;

  @NonNull
  public final AppCompatImageView imageConfirmClear;

  @NonNull
  public final AppCompatImageView imageNewClear;

  @NonNull
  public final AppCompatImageView imageOldClear;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutPassword;

  /**
   * Typed as plain View, so bind looks it up without a cast and accepts any view class that
   * carries this ID.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView tvConfirmPassword;

  /**
   * The parameter order must match the argument order in bind. Several neighbouring parameters
   * share a type, such as editConfirmPassword and editNewPassword, so a swap would still compile.
   */
  private FragmentSettingChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editConfirmPassword, @NonNull AppCompatEditText editNewPassword,
      @NonNull AppCompatEditText editOldPassword, @NonNull AppCompatImageView imageConfirmClear,
      @NonNull AppCompatImageView imageNewClear, @NonNull AppCompatImageView imageOldClear,
      @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutPassword,
      @NonNull View line1, @NonNull View line2, @NonNull AppCompatTextView tvConfirmPassword) {
    this.rootView = rootView;
    this.editConfirmPassword = editConfirmPassword;
    this.editNewPassword = editNewPassword;
    this.editOldPassword = editOldPassword;
    this.imageConfirmClear = imageConfirmClear;
    this.imageNewClear = imageNewClear;
    this.imageOldClear = imageOldClear;
    this.layoutActionbar = layoutActionbar;
    this.layoutPassword = layoutPassword;
    this.line1 = line1;
    this.line2 = line2;
    this.tvConfirmPassword = tvConfirmPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination in which the
    // null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_change_password, parent, false);
    // Attaching here instead of through the inflater keeps the return value as the inflated root.
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingChangePasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value can still be read after a break.
    int id;
    missingId: {
      // The lookups run in alphabetical ID order. If several views are absent, the error names
      // whichever comes first here; for example, edit_confirm_password is reported before
      // edit_old_password.
      id = R.id.edit_confirm_password;
      AppCompatEditText editConfirmPassword = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      AppCompatEditText editNewPassword = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_old_password;
      AppCompatEditText editOldPassword = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      id = R.id.image_confirm_clear;
      AppCompatImageView imageConfirmClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageConfirmClear == null) {
        break missingId;
      }

      id = R.id.image_new_clear;
      AppCompatImageView imageNewClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNewClear == null) {
        break missingId;
      }

      id = R.id.image_old_clear;
      AppCompatImageView imageOldClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOldClear == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_password;
      ConstraintLayout layoutPassword = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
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

      id = R.id.tv_confirm_password;
      AppCompatTextView tvConfirmPassword = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPassword == null) {
        break missingId;
      }

      return new FragmentSettingChangePasswordBinding((ConstraintLayout) rootView,
          editConfirmPassword, editNewPassword, editOldPassword, imageConfirmClear, imageNewClear,
          imageOldClear, layoutActionbar, layoutPassword, line1, line2, tvConfirmPassword);
    }
    // getResourceName turns the numeric ID into its package:type/name string, so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
