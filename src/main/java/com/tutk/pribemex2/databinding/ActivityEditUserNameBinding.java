/*
 * Binds the activity_edit_user_name layout, exposing a text field, a clear icon and the action bar
 * as public final fields. inflate creates the view tree and defers to bind, which looks the three
 * views up by id in a fixed order and either builds the holder or throws for the first one not
 * found.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditUserNameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Non-null after construction, like the other public views, because bind rejects any missing one
   * before calling the constructor.
   */
  public final AppCompatEditText editName;

  public final AppCompatImageView imageClear;

  public final ActionbarLayout layoutActionbar;

  private ActivityEditUserNameBinding(ConstraintLayout rootView, AppCompatEditText editName,
      AppCompatImageView imageClear, ActionbarLayout layoutActionbar) {
    this.rootView = rootView;
    this.editName = editName;
    this.imageClear = imageClear;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEditUserNameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditUserNameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the flag below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_edit_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditUserNameBinding bind(View rootView) {
    int id;
    // The lookup order edit_name, image_clear, layout_actionbar decides which id the exception
    // reports when several are missing. With both image_clear and layout_actionbar absent, the
    // break happens at image_clear.
    missingId: {
      id = R.id.edit_name;
      AppCompatEditText editName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.image_clear;
      AppCompatImageView imageClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageClear == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      return new ActivityEditUserNameBinding((ConstraintLayout) rootView, editName, imageClear,
          layoutActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
