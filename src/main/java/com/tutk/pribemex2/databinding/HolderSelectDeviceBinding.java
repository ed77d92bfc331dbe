/*
 * Binds the holder_select_device layout, a ConstraintLayout root with one required button. inflate
 * creates the tree and passes the root to bind. bind returns a binding exposing the button, or
 * throws a NullPointerException naming the id when the button cannot be found.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderSelectDeviceBinding implements ViewBinding {
  /**
   * Root view from getRoot. bind obtains it by casting to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnType;

  private HolderSelectDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnType) {
    this.rootView = rootView;
    this.btnType = btnType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; placing the root is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs inflation here. A true attachToParent is carried out by addView below,
    // so it needs a real parent.
    View root = inflater.inflate(R.layout.holder_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSelectDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_type;
      // A null result, meaning no btn_type below rootView, sends control to the exception.
      AppCompatButton btnType = ViewBindings.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new HolderSelectDeviceBinding((ConstraintLayout) rootView, btnType);
    }
    // Only btn_type can fail here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
