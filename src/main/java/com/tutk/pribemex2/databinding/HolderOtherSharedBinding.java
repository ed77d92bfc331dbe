/*
 * Binds the holder_other_shared layout, a card holding three images and three text views. inflate
 * creates the tree and passes its root to bind. bind resolves the children one id at a time in a
 * fixed order and builds the binding only when all six exist. The public final fields then give
 * adapters direct access to those views. The first absent id aborts with a NullPointerException
 * carrying that id's resource name.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderOtherSharedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imageDevice;

  @NonNull
  public final AppCompatImageView imageNext;

  @NonNull
  public final AppCompatImageView imageRed;

  @NonNull
  public final AppCompatTextView tvDeviceFrom;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvFrom;

  /**
   * Only bind calls this, after all six lookups have succeeded. The fields are assigned once here
   * and never change.
   */
  private HolderOtherSharedBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imageDevice, @NonNull AppCompatImageView imageNext,
      @NonNull AppCompatImageView imageRed, @NonNull AppCompatTextView tvDeviceFrom,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvFrom) {
    this.rootView = rootView;
    this.imageDevice = imageDevice;
    this.imageNext = imageNext;
    this.imageRed = imageRed;
    this.tvDeviceFrom = tvDeviceFrom;
    this.tvDeviceName = tvDeviceName;
    this.tvFrom = tvFrom;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderOtherSharedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching. Adding the returned root to a
    // container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderOtherSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is added by the
    // explicit addView below, so a null parent with true cannot work.
    View root = inflater.inflate(R.layout.holder_other_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderOtherSharedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imageDevice;
      // Lookups run in the order imageDevice, imageNext, imageRed, tvDeviceFrom, tvDeviceName,
      // tvFrom. If both imageRed and tvFrom are absent, only imageRed is reported, because the
      // walk stops at the first gap.
      AppCompatImageView imageDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageDevice == null) {
        break missingId;
      }

      id = R.id.imageNext;
      AppCompatImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.imageRed;
      AppCompatImageView imageRed = ViewBindings.findChildViewById(rootView, id);
      if (imageRed == null) {
        break missingId;
      }

      id = R.id.tvDeviceFrom;
      AppCompatTextView tvDeviceFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFrom == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      AppCompatTextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      // Reached only with every child non-null. A root that is not a MaterialCardView throws
      // ClassCastException here instead of the missing-view error.
      return new HolderOtherSharedBinding((MaterialCardView) rootView, imageDevice, imageNext,
          imageRed, tvDeviceFrom, tvDeviceName, tvFrom);
    }
    // id holds the failed lookup at this point. getResourceName turns it into a readable name, so
    // the exception message points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
