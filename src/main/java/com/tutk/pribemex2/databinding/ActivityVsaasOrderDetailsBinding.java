/*
 * Binds the activity_vsaas_order_details layout, a long screen of paired text views plus a buy
 * button, action bar and three divider views. inflate builds the tree from the layout resource and
 * always hands it to bind; bind resolves twenty-six child views in id name order and passes them,
 * with the root, to the private constructor. A missing id ends bind with a NullPointerException
 * naming that id, so a returned binding always has every field set. getRoot exposes the
 * ConstraintLayout so the caller can install it as the content view.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVsaasOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final AppCompatTextView textDeviceId;

  @NonNull
  public final AppCompatTextView textDeviceName;

  @NonNull
  public final AppCompatTextView textOrderNumber;

  @NonNull
  public final AppCompatTextView textOrderPayment;

  @NonNull
  public final AppCompatTextView textOrderPrice;

  @NonNull
  public final AppCompatTextView textOrderTime;

  @NonNull
  public final AppCompatTextView textServiceContent;

  @NonNull
  public final AppCompatTextView textServiceName;

  @NonNull
  public final AppCompatTextView textServiceTime;

  @NonNull
  public final AppCompatTextView tipsBind;

  @NonNull
  public final AppCompatTextView tipsDeviceId;

  @NonNull
  public final AppCompatTextView tipsDeviceName;

  @NonNull
  public final AppCompatTextView tipsOrder;

  @NonNull
  public final AppCompatTextView tipsOrderNumber;

  @NonNull
  public final AppCompatTextView tipsOrderPayment;

  @NonNull
  public final AppCompatTextView tipsOrderPrice;

  @NonNull
  public final AppCompatTextView tipsOrderTime;

  @NonNull
  public final AppCompatTextView tipsService;

  @NonNull
  public final AppCompatTextView tipsServiceContent;

  @NonNull
  public final AppCompatTextView tipsServiceName;

  @NonNull
  public final AppCompatTextView tipsServiceTime;

  @NonNull
  public final View viewLine01;

  @NonNull
  public final View viewLine02;

  @NonNull
  public final View viewLine03;

  private ActivityVsaasOrderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuy, @NonNull ActionbarLayout layoutActionbar,
      @NonNull AppCompatTextView textDeviceId, @NonNull AppCompatTextView textDeviceName,
      @NonNull AppCompatTextView textOrderNumber, @NonNull AppCompatTextView textOrderPayment,
      @NonNull AppCompatTextView textOrderPrice, @NonNull AppCompatTextView textOrderTime,
      @NonNull AppCompatTextView textServiceContent, @NonNull AppCompatTextView textServiceName,
      @NonNull AppCompatTextView textServiceTime, @NonNull AppCompatTextView tipsBind,
      @NonNull AppCompatTextView tipsDeviceId, @NonNull AppCompatTextView tipsDeviceName,
      @NonNull AppCompatTextView tipsOrder, @NonNull AppCompatTextView tipsOrderNumber,
      @NonNull AppCompatTextView tipsOrderPayment, @NonNull AppCompatTextView tipsOrderPrice,
      @NonNull AppCompatTextView tipsOrderTime, @NonNull AppCompatTextView tipsService,
      @NonNull AppCompatTextView tipsServiceContent, @NonNull AppCompatTextView tipsServiceName,
      @NonNull AppCompatTextView tipsServiceTime, @NonNull View viewLine01,
      @NonNull View viewLine02, @NonNull View viewLine03) {
    // Only stores references; the constructor is private so the checks in bind cannot be skipped.
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.layoutActionbar = layoutActionbar;
    this.textDeviceId = textDeviceId;
    this.textDeviceName = textDeviceName;
    this.textOrderNumber = textOrderNumber;
    this.textOrderPayment = textOrderPayment;
    this.textOrderPrice = textOrderPrice;
    this.textOrderTime = textOrderTime;
    this.textServiceContent = textServiceContent;
    this.textServiceName = textServiceName;
    this.textServiceTime = textServiceTime;
    this.tipsBind = tipsBind;
    this.tipsDeviceId = tipsDeviceId;
    this.tipsDeviceName = tipsDeviceName;
    this.tipsOrder = tipsOrder;
    this.tipsOrderNumber = tipsOrderNumber;
    this.tipsOrderPayment = tipsOrderPayment;
    this.tipsOrderPrice = tipsOrderPrice;
    this.tipsOrderTime = tipsOrderTime;
    this.tipsService = tipsService;
    this.tipsServiceContent = tipsServiceContent;
    this.tipsServiceName = tipsServiceName;
    this.tipsServiceTime = tipsServiceTime;
    this.viewLine01 = viewLine01;
    this.viewLine02 = viewLine02;
    this.viewLine03 = viewLine03;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, not a new view, so repeated calls give the same tree.
    return rootView;
  }

  @NonNull
  public static ActivityVsaasOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no parent layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVsaasOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here on purpose: the parent only supplies layout params,
    // and the addView below performs the attach, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_vsaas_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVsaasOrderDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step assigns id first and searches second, so when a break fires id holds exactly the
    // id that was not found.
    missingId: {
      // With btn_buy checked first, a layout lacking both btn_buy and view_line_03 reports
      // btn_buy, since the order follows the id names alphabetically.
      id = R.id.btn_buy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so the ids must be on descendants of the root
      // rather than on the root view itself.
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // The nine text_ lookups come before the twelve tips_ lookups because text sorts before
      // tips; each must resolve to an AppCompatTextView or the assignment throws
      // ClassCastException.
      id = R.id.text_device_id;
      AppCompatTextView textDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceId == null) {
        break missingId;
      }

      id = R.id.text_device_name;
      AppCompatTextView textDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceName == null) {
        break missingId;
      }

      id = R.id.text_order_number;
      AppCompatTextView textOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (textOrderNumber == null) {
        break missingId;
      }

      id = R.id.text_order_payment;
      AppCompatTextView textOrderPayment = ViewBindings.findChildViewById(rootView, id);
      if (textOrderPayment == null) {
        break missingId;
      }

      id = R.id.text_order_price;
      AppCompatTextView textOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOrderPrice == null) {
        break missingId;
      }

      id = R.id.text_order_time;
      AppCompatTextView textOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (textOrderTime == null) {
        break missingId;
      }

      id = R.id.text_service_content;
      AppCompatTextView textServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (textServiceContent == null) {
        break missingId;
      }

      id = R.id.text_service_name;
      AppCompatTextView textServiceName = ViewBindings.findChildViewById(rootView, id);
      if (textServiceName == null) {
        break missingId;
      }

      id = R.id.text_service_time;
      AppCompatTextView textServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (textServiceTime == null) {
        break missingId;
      }

      // From here the tips_ ids are checked; a layout that renames one of them, such as
      // tips_order_time, fails here with that name in the message.
      id = R.id.tips_bind;
      AppCompatTextView tipsBind = ViewBindings.findChildViewById(rootView, id);
      if (tipsBind == null) {
        break missingId;
      }

      id = R.id.tips_device_id;
      AppCompatTextView tipsDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tipsDeviceId == null) {
        break missingId;
      }

      id = R.id.tips_device_name;
      AppCompatTextView tipsDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tipsDeviceName == null) {
        break missingId;
      }

      id = R.id.tips_order;
      AppCompatTextView tipsOrder = ViewBindings.findChildViewById(rootView, id);
      if (tipsOrder == null) {
        break missingId;
      }

      id = R.id.tips_order_number;
      AppCompatTextView tipsOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tipsOrderNumber == null) {
        break missingId;
      }

      id = R.id.tips_order_payment;
      AppCompatTextView tipsOrderPayment = ViewBindings.findChildViewById(rootView, id);
      if (tipsOrderPayment == null) {
        break missingId;
      }

      id = R.id.tips_order_price;
      AppCompatTextView tipsOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tipsOrderPrice == null) {
        break missingId;
      }

      id = R.id.tips_order_time;
      AppCompatTextView tipsOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tipsOrderTime == null) {
        break missingId;
      }

      id = R.id.tips_service;
      AppCompatTextView tipsService = ViewBindings.findChildViewById(rootView, id);
      if (tipsService == null) {
        break missingId;
      }

      id = R.id.tips_service_content;
      AppCompatTextView tipsServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tipsServiceContent == null) {
        break missingId;
      }

      id = R.id.tips_service_name;
      AppCompatTextView tipsServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tipsServiceName == null) {
        break missingId;
      }

      id = R.id.tips_service_time;
      AppCompatTextView tipsServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tipsServiceTime == null) {
        break missingId;
      }

      // Declared as View, so any widget with this id passes; only absence can fail these last
      // three checks.
      id = R.id.view_line_01;
      View viewLine01 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine01 == null) {
        break missingId;
      }

      id = R.id.view_line_02;
      View viewLine02 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine02 == null) {
        break missingId;
      }

      id = R.id.view_line_03;
      View viewLine03 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine03 == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order, since many share the
      // AppCompatTextView type and a swap would compile but bind the wrong widget to a field.
      return new ActivityVsaasOrderDetailsBinding((ConstraintLayout) rootView, btnBuy,
          layoutActionbar, textDeviceId, textDeviceName, textOrderNumber, textOrderPayment,
          textOrderPrice, textOrderTime, textServiceContent, textServiceName, textServiceTime,
          tipsBind, tipsDeviceId, tipsDeviceName, tipsOrder, tipsOrderNumber, tipsOrderPayment,
          tipsOrderPrice, tipsOrderTime, tipsService, tipsServiceContent, tipsServiceName,
          tipsServiceTime, viewLine01, viewLine02, viewLine03);
    }
    // Looks up the readable name for the failing numeric id, so the message reads like Missing
    // required view with ID: followed by a name ending in id/text_order_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
