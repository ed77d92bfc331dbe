/*
 * Binds the activity_edit_user_info layout by inflating it, or by wrapping an already inflated
 * tree, and then resolving six child views by id into public final fields. The inflate overloads
 * build the tree and hand its root to bind. bind checks each required view in turn and either
 * constructs the holder or throws, naming the first id it could not find.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it receives to ConstraintLayout, so a layout
   * with a different root type fails with ClassCastException rather than with the missing-view
   * message.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView imageUserPhoto;

  public final ActionbarLayout layoutActionbar;

  public final AppCompatTextView tvAccountCancellation;

  public final AppCompatTextView tvChangePwd;

  public final AppCompatTextView tvUserAccount;

  public final AppCompatTextView tvUserName;

  private ActivityEditUserInfoBinding(ConstraintLayout rootView,
      AppCompatImageView imageUserPhoto, ActionbarLayout layoutActionbar,
      AppCompatTextView tvAccountCancellation, AppCompatTextView tvChangePwd,
      AppCompatTextView tvUserAccount, AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.imageUserPhoto = imageUserPhoto;
    this.layoutActionbar = layoutActionbar;
    this.tvAccountCancellation = tvAccountCancellation;
    this.tvChangePwd = tvChangePwd;
    this.tvUserAccount = tvUserAccount;
    this.tvUserName = tvUserName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEditUserInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. Attaching is done separately below, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditUserInfoBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this labelled
    // block past the return. id then still holds the failed lookup, so the error names the first
    // missing view in this order. Example: if tv_change_pwd is absent, the three earlier lookups
    // succeed, id is R.id.tv_change_pwd, and the message ends with id/tv_change_pwd.
    missingId: {
      id = R.id.image_user_photo;
      AppCompatImageView imageUserPhoto = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageUserPhoto == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.tv_account_cancellation;
      AppCompatTextView tvAccountCancellation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCancellation == null) {
        break missingId;
      }

      id = R.id.tv_change_pwd;
      AppCompatTextView tvChangePwd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangePwd == null) {
        break missingId;
      }

      id = R.id.tv_user_account;
      AppCompatTextView tvUserAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserAccount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ActivityEditUserInfoBinding((ConstraintLayout) rootView, imageUserPhoto,
          layoutActionbar, tvAccountCancellation, tvChangePwd, tvUserAccount, tvUserName);
    }
    // Reached only by a break. The String may share the label's name because labels and local
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
