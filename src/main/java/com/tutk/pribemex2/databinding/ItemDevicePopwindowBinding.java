/*
 * Binds the item_device_popwindow layout, a ConstraintLayout root with one required text view.
 * inflate builds the tree and passes the root to bind. bind returns a binding exposing that text
 * view, or throws a NullPointerException naming its id when it is missing.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDevicePopwindowBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind obtains it by casting to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemDevicePopwindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so placement is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A true flag is handled by addView below and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_device_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePopwindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_name;
      // Returns null when no tv_name exists below rootView, which leads to the exception.
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemDevicePopwindowBinding((ConstraintLayout) rootView, tvName);
    }
    // Only tv_name is looked up, so any failure message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
