/*
 * Binds the holder_permission layout, whose only required child is one text view under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind either returns a
 * binding holding that view or throws a NullPointerException naming the id it could not find.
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

public final class HolderPermissionBinding implements ViewBinding {
  /**
   * Root view from getRoot. Its type is fixed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPermission;

  private HolderPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvPermission) {
    this.rootView = rootView;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, non-attaching inflate; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The add happens only through the branch below,
    // which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.holder_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_permission;
      // Returns null when no view with this id exists below rootView. That null leads to the break
      // and the exception.
      AppCompatTextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new HolderPermissionBinding((ConstraintLayout) rootView, tvPermission);
    }
    // With a single lookup, id can only be tv_permission here, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
