/*
 * Gives typed access to the activity_shared layout, whose ConstraintLayout root holds an
 * ActionbarLayout and a FrameLayout with id layout_result. Both inflate overloads finish in bind.
 * bind finds the two children by id and returns a binding only when both exist; otherwise it
 * throws with the missing id's resource name.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

public final class ActivitySharedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final FrameLayout layoutResult;

  private ActivitySharedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar, @NonNull FrameLayout layoutResult) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutResult = layoutResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shared, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; inflation used attachToRoot false, so the view is added here
      // instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one has its id reported.
    int id;
    missingId: {
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_result;
      FrameLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      // Reached only after both lookups returned views; rootView is cast, not looked up, so a root
      // that is not a ConstraintLayout throws ClassCastException.
      return new ActivitySharedBinding((ConstraintLayout) rootView, layoutActionbar, layoutResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
