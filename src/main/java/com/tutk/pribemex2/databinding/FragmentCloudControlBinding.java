/*
 * Inflates the fragment_cloud_control layout and binds its single required child, a
 * CloudControlView, to a public final field beside the ConstraintLayout root. Both inflate
 * overloads end in bind, which throws a NullPointerException naming cloudControlView if the lookup
 * returns null.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.CloudControlView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCloudControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloudControlView cloudControlView;

  private FragmentCloudControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloudControlView cloudControlView) {
    this.rootView = rootView;
    this.cloudControlView = cloudControlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment, when requested, is a later addView on parent, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_cloud_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cloudControlView;
      // The found view is cast to CloudControlView, so a view of another class with this id throws
      // ClassCastException.
      CloudControlView cloudControlView = (CloudControlView) ViewBindings.findChildViewById(rootView, id);
      if (cloudControlView == null) {
        break missingId;
      }

      return new FragmentCloudControlBinding((ConstraintLayout) rootView, cloudControlView);
    }
    // Only reached after the break above, when id still holds cloudControlView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
