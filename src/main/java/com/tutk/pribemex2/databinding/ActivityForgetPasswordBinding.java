/*
 * Binds the activity_forget_password layout, whose only required child is the action bar. inflate
 * produces the tree and bind turns it into the holder, throwing if the action bar id is absent.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ActionbarLayout layoutActionbar;

  private ActivityForgetPasswordBinding(ConstraintLayout rootView,
      ActionbarLayout layoutActionbar) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityForgetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the return value is the layout root itself; it is added to parent
    // afterwards only on request.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityForgetPasswordBinding bind(View rootView) {
    int id;
    // With one lookup, the only way out of this block other than the return is a null action bar,
    // so the thrown message names layout_actionbar whenever it is reached.
    missingId: {
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout; bind does not check this
      // beforehand.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, layoutActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
