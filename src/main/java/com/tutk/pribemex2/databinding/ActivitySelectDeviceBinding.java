/*
 * Provides typed access to the activity_select_device layout: an ActionbarLayout, two
 * RecyclerViews and two text views inside a ConstraintLayout root. Callers inflate it through
 * either inflate overload, both of which hand the inflated root to bind, or call bind on a view
 * that already shows this layout. bind fetches the children by id in a fixed order and either
 * returns a fully populated binding or throws, so the public fields never need null checks.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

public final class ActivitySelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final RecyclerView recyclerAddType;

  @NonNull
  public final RecyclerView recyclerDeviceType;

  @NonNull
  public final AppCompatTextView tvAddTypeTips;

  @NonNull
  public final AppCompatTextView tvDeviceTypeTips;

  private ActivitySelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar, @NonNull RecyclerView recyclerAddType,
      @NonNull RecyclerView recyclerDeviceType, @NonNull AppCompatTextView tvAddTypeTips,
      @NonNull AppCompatTextView tvDeviceTypeTips) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.recyclerAddType = recyclerAddType;
    this.recyclerDeviceType = recyclerDeviceType;
    this.tvAddTypeTips = tvAddTypeTips;
    this.tvDeviceTypeTips = tvDeviceTypeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though the inflater does not attach; attaching happens
    // below, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.activity_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDeviceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one has its id reported.
    int id;
    missingId: {
      // layout_actionbar is a custom view class, so a layout that puts another view type under
      // this id fails the assignment with ClassCastException rather than returning null.
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.recycler_add_type;
      RecyclerView recyclerAddType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAddType == null) {
        break missingId;
      }

      id = R.id.recycler_device_type;
      RecyclerView recyclerDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_add_type_tips;
      AppCompatTextView tvAddTypeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTypeTips == null) {
        break missingId;
      }

      id = R.id.tv_device_type_tips;
      AppCompatTextView tvDeviceTypeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTypeTips == null) {
        break missingId;
      }

      // Every argument is a non-null result of the lookups above; rootView itself is reused as the
      // root rather than looked up.
      return new ActivitySelectDeviceBinding((ConstraintLayout) rootView, layoutActionbar,
          recyclerAddType, recyclerDeviceType, tvAddTypeTips, tvDeviceTypeTips);
    }
    // The reported name has package:type/entry form, for example ending in id/tv_device_type_tips
    // when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
