/*
 * Wraps the activity_device_shared layout with typed references to its ConstraintLayout root and
 * six required children. Two of those children are plain View instances and one is a MyViewPager.
 * Inflation always ends in bind, which resolves the children by ID in field order. bind throws
 * NullPointerException naming the first missing child, so a returned binding has no null fields.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.MyViewPager;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDeviceSharedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ActionbarLayout layoutActionbar;

  public final AppCompatTextView tvDeviceMy;

  public final AppCompatTextView tvDeviceShared;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  public final View viewNotify;

  public final MyViewPager viewPager;

  /**
   * Also a plain View; no narrower type is known to the binding.
   */
  public final View viewTag;

  /**
   * Private, so every instance comes from bind with all views already found.
   */
  private ActivityDeviceSharedBinding(ConstraintLayout rootView,
      ActionbarLayout layoutActionbar, AppCompatTextView tvDeviceMy,
      AppCompatTextView tvDeviceShared, View viewNotify, MyViewPager viewPager, View viewTag) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.tvDeviceMy = tvDeviceMy;
    this.tvDeviceShared = tvDeviceShared;
    this.viewNotify = viewNotify;
    this.viewPager = viewPager;
    this.viewTag = viewTag;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflate: the root stays detached and gets no layout params from a container.
   */
  public static ActivityDeviceSharedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDeviceSharedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root. Attaching is done afterwards
    // only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_device_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeviceSharedBinding bind(View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    // If several views are missing, only the first in this order is reported, because id is
    // overwritten just before each lookup.
    missingId: {
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.tv_device_my;
      AppCompatTextView tvDeviceMy = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMy == null) {
        break missingId;
      }

      id = R.id.tv_device_shared;
      AppCompatTextView tvDeviceShared = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceShared == null) {
        break missingId;
      }

      id = R.id.view_notify;
      View viewNotify = ViewBindings.findChildViewById(rootView, id);
      if (viewNotify == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_tag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // The cast succeeds only when the given root is a ConstraintLayout.
      return new ActivityDeviceSharedBinding((ConstraintLayout) rootView, layoutActionbar,
          tvDeviceMy, tvDeviceShared, viewNotify, viewPager, viewTag);
    }
    // The numeric ID is mapped back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
