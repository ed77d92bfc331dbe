/*
 * Binds the activity_how_shared layout, which holds an image view and the action bar. The static
 * inflate methods create the views and pass the root to bind, which resolves both children by id
 * and fails at once if either is absent.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHowSharedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView imageLogo;

  public final ActionbarLayout layoutActionbar;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private ActivityHowSharedBinding(ConstraintLayout rootView, AppCompatImageView imageLogo,
      ActionbarLayout layoutActionbar) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the tree is left detached and bound on its own.
   */
  public static ActivityHowSharedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHowSharedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_how_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHowSharedBinding bind(View rootView) {
    int id;
    // image_logo is checked before layout_actionbar, so if both are missing the exception names
    // image_logo.
    missingId: {
      id = R.id.image_logo;
      AppCompatImageView imageLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      return new ActivityHowSharedBinding((ConstraintLayout) rootView, imageLogo, layoutActionbar);
    }
    // getResources on the root view turns the numeric id back into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
