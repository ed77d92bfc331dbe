/*
 * Builds a binding for the fragment_add_qr_code layout by finding eight required child views by id
 * and holding them in public final fields next to the ConstraintLayout root. The two inflate
 * overloads inflate the layout and pass its root to bind, and bind can also be called on a root
 * inflated elsewhere. A missing view stops construction with a NullPointerException carrying its
 * resource name, so a returned binding never has a null field.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddQrCodeBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnChange;

  @NonNull
  public final MaterialButton btnCreateQrCode;

  @NonNull
  public final AppCompatCheckBox cbPwVisible;

  @NonNull
  public final AppCompatEditText editPwd;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvWifi;

  @NonNull
  public final View viewLine01;

  @NonNull
  public final View viewLine02;

  /**
   * Private, so bind is the only path to an instance, and bind has already checked every argument
   * for null.
   */
  private FragmentAddQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnChange, @NonNull MaterialButton btnCreateQrCode,
      @NonNull AppCompatCheckBox cbPwVisible, @NonNull AppCompatEditText editPwd,
      @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvWifi,
      @NonNull View viewLine01, @NonNull View viewLine02) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnCreateQrCode = btnCreateQrCode;
    this.cbPwVisible = cbPwVisible;
    this.editPwd = editPwd;
    this.tvTips = tvTips;
    this.tvWifi = tvWifi;
    this.viewLine01 = viewLine01;
    this.viewLine02 = viewLine02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the root is added to
    // parent afterwards, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_add_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddQrCodeBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so it survives the break and still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.btn_change;
      AppCompatImageButton btnChange = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_create_qr_code;
      MaterialButton btnCreateQrCode = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCreateQrCode == null) {
        break missingId;
      }

      id = R.id.cb_pw_visible;
      AppCompatCheckBox cbPwVisible = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbPwVisible == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      AppCompatEditText editPwd = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      AppCompatTextView tvWifi = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      // viewLine01 and viewLine02 are typed as plain View, so no cast is applied to them.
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

      return new FragmentAddQrCodeBinding((ConstraintLayout) rootView, btnChange, btnCreateQrCode,
          cbPwVisible, editPwd, tvTips, tvWifi, viewLine01, viewLine02);
    }
    // Reached only by a break, and the numeric id is turned into its resource name. A layout
    // lacking edit_pwd, say, yields a message naming edit_pwd, while every lookup before it
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
