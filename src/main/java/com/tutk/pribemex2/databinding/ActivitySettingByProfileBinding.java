/*
 * Binds the activity_setting_by_profile layout, a ConstraintLayout holding an ActionbarLayout and
 * three LinearLayout groups, to an object with one final field per view. Inflation through either
 * inflate overload ends in bind. bind resolves the four children by id and throws with the missing
 * child's resource name if any is absent.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

public final class ActivitySettingByProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * The three groups share the type LinearLayout and differ only in id, so swapping their ids in
   * the layout would swap the fields without any error.
   */
  @NonNull
  public final LinearLayout layoutGroup01;

  @NonNull
  public final LinearLayout layoutGroup02;

  @NonNull
  public final LinearLayout layoutGroup03;

  private ActivitySettingByProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar, @NonNull LinearLayout layoutGroup01,
      @NonNull LinearLayout layoutGroup02, @NonNull LinearLayout layoutGroup03) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutGroup01 = layoutGroup01;
    this.layoutGroup02 = layoutGroup02;
    this.layoutGroup03 = layoutGroup03;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingByProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingByProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_by_profile, parent, false);
    if (attachToParent) {
      // addView runs only after inflation finished with attachToRoot false, so the returned view
      // is the layout root; a true flag with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingByProfileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one has its id reported.
    int id;
    missingId: {
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_group_01;
      LinearLayout layoutGroup01 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup01 == null) {
        break missingId;
      }

      id = R.id.layout_group_02;
      LinearLayout layoutGroup02 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup02 == null) {
        break missingId;
      }

      id = R.id.layout_group_03;
      LinearLayout layoutGroup03 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup03 == null) {
        break missingId;
      }

      // All four lookups succeeded, so the constructor receives non-null views; the root must be a
      // ConstraintLayout for the cast to hold.
      return new ActivitySettingByProfileBinding((ConstraintLayout) rootView, layoutActionbar,
          layoutGroup01, layoutGroup02, layoutGroup03);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
