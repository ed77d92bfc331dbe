/*
 * Wraps the activity_cloud layout with typed references to its ConstraintLayout root and six
 * required children, including a BannerView and a RecyclerView. Both inflate overloads end in
 * bind, which finds each child by ID. It constructs the binding only when all six are present, and
 * otherwise throws with the name of the first missing ID.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.BannerView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCloudBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ActionbarLayout layoutActionbar;

  public final ConstraintLayout layoutBanner;

  public final BannerView layoutPribemex;

  public final ConstraintLayout layoutList;

  public final RecyclerView recyclerView;

  public final AppCompatTextView tvHaveCoupon;

  /**
   * Private; bind is the only caller and has null-checked every argument.
   */
  private ActivityCloudBinding(ConstraintLayout rootView, ActionbarLayout layoutActionbar,
      ConstraintLayout layoutBanner, BannerView layoutPribemex, ConstraintLayout layoutList,
      RecyclerView recyclerView, AppCompatTextView tvHaveCoupon) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutBanner = layoutBanner;
    this.layoutPribemex = layoutPribemex;
    this.layoutList = layoutList;
    this.recyclerView = recyclerView;
    this.tvHaveCoupon = tvHaveCoupon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout params.
   */
  public static ActivityCloudBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCloudBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root is returned. A non-null parent only
    // shapes the root's layout params, and attaching happens next only when requested.
    View root = inflater.inflate(R.layout.activity_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCloudBinding bind(View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    // The lookup order decides which ID is reported: id is set before each search, so a break
    // leaves it on the first view not found.
    missingId: {
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layout_pribemex;
      BannerView layoutPribemex = ViewBindings.findChildViewById(rootView, id);
      if (layoutPribemex == null) {
        break missingId;
      }

      id = R.id.layout_list;
      ConstraintLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      // This layout uses the ID recycler_view, while the album detail layout uses recyclerView.
      // Each layout's IDs must therefore match its own binding.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_have_coupon;
      AppCompatTextView tvHaveCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveCoupon == null) {
        break missingId;
      }

      // The cast requires the top element of activity_cloud to be a ConstraintLayout; otherwise it
      // throws ClassCastException after all lookups pass.
      return new ActivityCloudBinding((ConstraintLayout) rootView, layoutActionbar, layoutBanner,
          layoutPribemex, layoutList, recyclerView, tvHaveCoupon);
    }
    // Maps the numeric ID back to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
