/*
 * Binds the dialog_pay layout: cancel and ok buttons, a RecyclerView, and text views for
 * agreement, price and payment choice under a ConstraintLayout. inflate creates the tree and
 * passes it to bind, which resolves all six ids or throws with the first missing name. Nothing
 * here sets an adapter or text; the caller fills the RecyclerView and text views after binding.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final RecyclerView recyclerViewPay;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvSelectPayment;

  private DialogPayBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOk, @NonNull RecyclerView recyclerViewPay,
      @NonNull AppCompatTextView tvAgree, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvSelectPayment) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.recyclerViewPay = recyclerViewPay;
    this.tvAgree = tvAgree;
    this.tvPrice = tvPrice;
    this.tvSelectPayment = tvSelectPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is updated before each lookup so the throw below always names the id that failed.
    missingId: {
      // The two buttons are AppCompatButton rather than MaterialButton, so a view with this id
      // must be an AppCompatButton or subclass or the assignment throws ClassCastException.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Checked after the buttons, so a layout lacking both btn_ok and recycler_view_pay reports
      // btn_ok.
      id = R.id.recycler_view_pay;
      RecyclerView recyclerViewPay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPay == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_select_payment;
      AppCompatTextView tvSelectPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPayment == null) {
        break missingId;
      }

      // All six views have been found by this point; the root must be a ConstraintLayout for the
      // cast.
      return new DialogPayBinding((ConstraintLayout) rootView, btnCancel, btnOk, recyclerViewPay,
          tvAgree, tvPrice, tvSelectPayment);
    }
    // Converts the numeric id into its package:id/entry name so the message ends with, for
    // example, id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
