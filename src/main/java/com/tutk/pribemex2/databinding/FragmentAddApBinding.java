/*
 * Binds fragment_add_ap to typed fields: a next button, name and password edit texts, two text
 * views and two plain views. inflate builds the tree, and bind resolves the seven ids in a fixed
 * order, stopping at the first one that cannot be found and throwing a NullPointerException with
 * its resource name. When all seven resolve, the private constructor stores them once and getRoot
 * returns the ConstraintLayout root.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddApBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final AppCompatEditText editPwd;

  @NonNull
  public final AppCompatTextView tvAddTips;

  @NonNull
  public final AppCompatTextView tvForgetPassword;

  /**
   * view_line_01 and view_line_02 are kept as plain View, so no cast is made for them and any view
   * type under those ids is accepted.
   */
  @NonNull
  public final View viewLine01;

  @NonNull
  public final View viewLine02;

  private FragmentAddApBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext,
      @NonNull AppCompatEditText editName, @NonNull AppCompatEditText editPwd,
      @NonNull AppCompatTextView tvAddTips, @NonNull AppCompatTextView tvForgetPassword,
      @NonNull View viewLine01, @NonNull View viewLine02) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editName = editName;
    this.editPwd = editPwd;
    this.tvAddTips = tvAddTips;
    this.tvForgetPassword = tvForgetPassword;
    this.viewLine01 = viewLine01;
    this.viewLine02 = viewLine02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; attachToParent only decides whether
   * parent.addView runs afterwards, so a null parent is allowed only with false.
   */
  @NonNull
  public static FragmentAddApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddApBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in the order of the constructor arguments. With btn_next and edit_name present
    // but edit_pwd absent, id ends as edit_pwd and the four later lookups are skipped.
    missingId: {
      id = R.id.btn_next;
      // If the view under this id is not a MaterialButton, the cast throws ClassCastException
      // instead of the missing-view error.
      MaterialButton btnNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_name;
      AppCompatEditText editName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      AppCompatEditText editPwd = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.tv_add_tips;
      AppCompatTextView tvAddTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddTips == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      AppCompatTextView tvForgetPassword = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.view_line_01;
      View viewLine01 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine01 == null) {
        break missingId;
      }

      id = R.id.view_line_02;
      View viewLine02 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine02 == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast of rootView requires the
      // layout's root to be a ConstraintLayout.
      return new FragmentAddApBinding((ConstraintLayout) rootView, btnNext, editName, editPwd,
          tvAddTips, tvForgetPassword, viewLine01, viewLine02);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
