/*
 * Binds the activity_input_password layout: a password edit field, an action bar, a tip text and a
 * plain View named viewLine01. Inflating defers to bind, which resolves the four children by id in
 * a fixed order and throws for the first one not found. As a result, a returned instance holds no
 * null view.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityInputPasswordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatEditText editPwd;

  public final ActionbarLayout layoutActionbar;

  public final AppCompatTextView textTips;

  /**
   * Held as a plain View; bind takes whatever view carries view_line_01 without a cast.
   */
  public final View viewLine01;

  private ActivityInputPasswordBinding(ConstraintLayout rootView, AppCompatEditText editPwd,
      ActionbarLayout layoutActionbar, AppCompatTextView textTips, View viewLine01) {
    this.rootView = rootView;
    this.editPwd = editPwd;
    this.layoutActionbar = layoutActionbar;
    this.textTips = textTips;
    this.viewLine01 = viewLine01;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityInputPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView
   * directly.
   */
  public static ActivityInputPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInputPasswordBinding bind(View rootView) {
    int id;
    // A null lookup breaks to the code after this block, with id left at that lookup's value.
    // Example: a layout lacking text_tips passes edit_pwd and layout_actionbar, then breaks with
    // id equal to R.id.text_tips, and view_line_01 is never searched.
    missingId: {
      id = R.id.edit_pwd;
      AppCompatEditText editPwd = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.text_tips;
      AppCompatTextView textTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.view_line_01;
      View viewLine01 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine01 == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root cast requires the layout's top
      // view to be a ConstraintLayout.
      return new ActivityInputPasswordBinding((ConstraintLayout) rootView, editPwd, layoutActionbar,
          textTips, viewLine01);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
