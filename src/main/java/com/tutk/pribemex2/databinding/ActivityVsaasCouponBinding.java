/*
 * Binds the activity_vsaas_coupon layout: a pay button, an edit field, an image, the action bar
 * and a details text view are looked up once and kept in final fields. Either inflate overload
 * builds the tree and passes it to bind, and bind either returns a complete binding or throws, so
 * no field is ever left null. getRoot returns the ConstraintLayout that owns the tree.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVsaasCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final AppCompatEditText editCoupon;

  @NonNull
  public final AppCompatImageView iamgeCoupon;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final AppCompatTextView textCouponDatails;

  private ActivityVsaasCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPay, @NonNull AppCompatEditText editCoupon,
      @NonNull AppCompatImageView iamgeCoupon, @NonNull ActionbarLayout layoutActionbar,
      @NonNull AppCompatTextView textCouponDatails) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.editCoupon = editCoupon;
    this.iamgeCoupon = iamgeCoupon;
    this.layoutActionbar = layoutActionbar;
    this.textCouponDatails = textCouponDatails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVsaasCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVsaasCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent provide layout params without adding the
    // view twice; the explicit addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vsaas_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVsaasCouponBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // A missing view jumps past the constructor call to the throw below, carrying the last id
    // assigned.
    missingId: {
      id = R.id.btn_pay;
      // findChildViewById is generic, so a view with this id that is not a MaterialButton fails
      // with ClassCastException at this assignment instead of taking the missing-id path.
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.edit_coupon;
      AppCompatEditText editCoupon = ViewBindings.findChildViewById(rootView, id);
      if (editCoupon == null) {
        break missingId;
      }

      id = R.id.iamge_coupon;
      AppCompatImageView iamgeCoupon = ViewBindings.findChildViewById(rootView, id);
      if (iamgeCoupon == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.text_coupon_datails;
      AppCompatTextView textCouponDatails = ViewBindings.findChildViewById(rootView, id);
      if (textCouponDatails == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the root must be a ConstraintLayout for the
      // cast to hold.
      return new ActivityVsaasCouponBinding((ConstraintLayout) rootView, btnPay, editCoupon,
          iamgeCoupon, layoutActionbar, textCouponDatails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks any required id fails at bind time rather than at
    // the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
