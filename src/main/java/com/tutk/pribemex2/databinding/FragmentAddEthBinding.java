/*
 * Binds fragment_add_eth to typed fields with the same set of views as FragmentAddApBinding: a
 * next button, name and password edit texts, tips and forgot-password texts, and two plain views.
 * Both inflate overloads end in bind, which resolves the seven ids one after another. It either
 * returns a fully filled instance or throws a NullPointerException naming the first id it could
 * not find, so no instance holds a null field.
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

public final class FragmentAddEthBinding implements ViewBinding {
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

  @NonNull
  public final View viewLine01;

  @NonNull
  public final View viewLine02;

  private FragmentAddEthBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext,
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
  public static FragmentAddEthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws a NullPointerException at addView.
   * With false the parent may be null, and the root is returned unattached.
   */
  @NonNull
  public static FragmentAddEthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_eth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // When several views are missing, only the first in lookup order is reported. If edit_name and
    // view_line_02 are both absent, the break after edit_name leaves id at edit_name.
    missingId: {
      id = R.id.btn_next;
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
      // No cast is made here, so the only check for the line views is that something with the id
      // exists.
      View viewLine01 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine01 == null) {
        break missingId;
      }

      id = R.id.view_line_02;
      View viewLine02 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine02 == null) {
        break missingId;
      }

      return new FragmentAddEthBinding((ConstraintLayout) rootView, btnNext, editName, editPwd,
          tvAddTips, tvForgetPassword, viewLine01, viewLine02);
    }
    // Reached only through a break, since the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
