/*
 * Wraps the holder_my_shared_head layout in typed references to its root ConstraintLayout, one
 * image view and two text views. The inflate overloads produce the view tree and pass it to bind.
 * bind resolves image_device, tv_device_name and tv_device_udid in that order and creates the
 * binding through the private constructor only when all three exist. The first missing one is
 * reported in a NullPointerException.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderMySharedHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageDevice;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvDeviceUdid;

  private HolderMySharedHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageDevice, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvDeviceUdid) {
    this.rootView = rootView;
    this.imageDevice = imageDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceUdid = tvDeviceUdid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMySharedHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams and its layout_ attributes are
    // lost.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMySharedHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's root as the return value; attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.holder_my_shared_head, parent, false);
    // addView runs on parent without a null check, so attachToParent true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMySharedHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // id holds the ID being searched, so after a break it names the absent view. For example, with
    // tv_device_name missing, the message names tv_device_name and tv_device_udid is not looked
    // up.
    missingId: {
      id = R.id.image_device;
      AppCompatImageView imageDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_udid;
      AppCompatTextView tvDeviceUdid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUdid == null) {
        break missingId;
      }

      // All three children exist at this point. The root must be a ConstraintLayout for the cast
      // to succeed.
      return new HolderMySharedHeadBinding((ConstraintLayout) rootView, imageDevice, tvDeviceName,
          tvDeviceUdid);
    }
    // Resolves the numeric ID into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
