/*
 * Binds the eight child views of layout activity_pay_result to typed final fields of a holder that
 * never changes after construction. Each inflate method inflates the layout and passes its root to
 * bind. bind looks up each id in turn and calls the private constructor only when all eight are
 * found; otherwise it throws, naming the first missing id. The root is stored apart from the child
 * fields and returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.zowee.R;

public final class ActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once and is never null, because bind refuses to construct the
   * object while any lookup returns null.
   */
  @NonNull
  public final AppCompatImageView imageFailedLogo;

  @NonNull
  public final ConstraintLayout layoutPayFailed;

  @NonNull
  public final ConstraintLayout layoutPaySuccess;

  @NonNull
  public final AppCompatTextView tvCloudFaq;

  @NonNull
  public final AppCompatTextView tvFailedTips;

  @NonNull
  public final AppCompatTextView tvTipsSuccess;

  @NonNull
  public final AppCompatTextView tvValidityPeriod;

  @NonNull
  public final AppCompatTextView tvView;

  /**
   * Private, so bind is its only caller. It stores the views it receives without checking them.
   */
  private ActivityPayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageFailedLogo, @NonNull ConstraintLayout layoutPayFailed,
      @NonNull ConstraintLayout layoutPaySuccess, @NonNull AppCompatTextView tvCloudFaq,
      @NonNull AppCompatTextView tvFailedTips, @NonNull AppCompatTextView tvTipsSuccess,
      @NonNull AppCompatTextView tvValidityPeriod, @NonNull AppCompatTextView tvView) {
    this.rootView = rootView;
    this.imageFailedLogo = imageFailedLogo;
    this.layoutPayFailed = layoutPayFailed;
    this.layoutPaySuccess = layoutPaySuccess;
    this.tvCloudFaq = tvCloudFaq;
    this.tvFailedTips = tvFailedTips;
    this.tvTipsSuccess = tvTipsSuccess;
    this.tvValidityPeriod = tvValidityPeriod;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root, not parent, comes back for bind. The root
   * is added to parent by hand only when attachToParent is true, so parent must be non-null in
   * that case.
   */
  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if only tv_view is missing, the first seven lookups succeed, id ends as
    // R.id.tv_view, and the exception names that resource.
    missingId: {
      id = R.id.image_failed_logo;
      AppCompatImageView imageFailedLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageFailedLogo == null) {
        break missingId;
      }

      id = R.id.layout_pay_failed;
      ConstraintLayout layoutPayFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayFailed == null) {
        break missingId;
      }

      id = R.id.layout_pay_success;
      ConstraintLayout layoutPaySuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaySuccess == null) {
        break missingId;
      }

      id = R.id.tv_cloud_faq;
      AppCompatTextView tvCloudFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudFaq == null) {
        break missingId;
      }

      id = R.id.tv_failed_tips;
      AppCompatTextView tvFailedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_success;
      AppCompatTextView tvTipsSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsSuccess == null) {
        break missingId;
      }

      id = R.id.tv_validity_period;
      AppCompatTextView tvValidityPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityPeriod == null) {
        break missingId;
      }

      id = R.id.tv_view;
      AppCompatTextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after every lookup succeeded. A root of another
      // class fails here with ClassCastException instead of the missing-view message.
      return new ActivityPayResultBinding((ConstraintLayout) rootView, imageFailedLogo,
          layoutPayFailed, layoutPaySuccess, tvCloudFaq, tvFailedTips, tvTipsSuccess,
          tvValidityPeriod, tvView);
    }
    // Reached only through a break. id still holds the failing lookup's id, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
