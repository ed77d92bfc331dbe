/*
 * Inflates the fragment_add_success layout and gathers nine required child views, including a
 * nested ConstraintLayout, into public final fields alongside the root. inflate creates the root
 * and then delegates to bind. bind checks the views one at a time in a fixed order and stops at
 * the first id it cannot find. The resulting object has no mutable state and does nothing beyond
 * handing out these references.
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

import com.google.android.material.button.MaterialButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final AppCompatImageView imageLogo;

  /**
   * A ConstraintLayout nested inside the root; it is found by its own id and is a different object
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutCloud;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvBackHome;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvNoCloudTips01;

  @NonNull
  public final AppCompatTextView tvNoCloudTips02;

  @NonNull
  public final AppCompatTextView tvSuccessTips;

  /**
   * Only stores references; all null checks happen in bind before this is called.
   */
  private FragmentAddSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuy, @NonNull AppCompatImageView imageLogo,
      @NonNull ConstraintLayout layoutCloud, @NonNull View line,
      @NonNull AppCompatTextView tvBackHome, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvNoCloudTips01, @NonNull AppCompatTextView tvNoCloudTips02,
      @NonNull AppCompatTextView tvSuccessTips) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.imageLogo = imageLogo;
    this.layoutCloud = layoutCloud;
    this.line = line;
    this.tvBackHome = tvBackHome;
    this.tvDeviceName = tvDeviceName;
    this.tvNoCloudTips01 = tvNoCloudTips01;
    this.tvNoCloudTips02 = tvNoCloudTips02;
    this.tvSuccessTips = tvSuccessTips;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root itself. Attachment, when asked for,
    // is a separate addView call that needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_add_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks straight to the throw below, skipping the remaining
    // lookups and the constructor.
    missingId: {
      // Order matters only for the error. With tv_device_name and tv_success_tips both absent, id
      // stops at tv_device_name and only that name is reported.
      id = R.id.btn_buy;
      MaterialButton btnBuy = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.image_logo;
      AppCompatImageView imageLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_cloud;
      ConstraintLayout layoutCloud = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCloud == null) {
        break missingId;
      }

      // line is typed as plain View, so no cast can fail on it.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_back_home;
      AppCompatTextView tvBackHome = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_tips_01;
      AppCompatTextView tvNoCloudTips01 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_tips_02;
      AppCompatTextView tvNoCloudTips02 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudTips02 == null) {
        break missingId;
      }

      id = R.id.tv_success_tips;
      AppCompatTextView tvSuccessTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTips == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new FragmentAddSuccessBinding((ConstraintLayout) rootView, btnBuy, imageLogo,
          layoutCloud, line, tvBackHome, tvDeviceName, tvNoCloudTips01, tvNoCloudTips02,
          tvSuccessTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
