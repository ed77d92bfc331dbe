/*
 * Holds typed references to the views of the activity_qr_code layout: two image buttons, three
 * text views and a ZXingView scanner under a ConstraintLayout root. Both inflate methods inflate
 * the layout and then pass it to bind, which can also take a view inflated elsewhere. bind
 * resolves every child by id before it builds the object, so a returned binding never holds a null
 * view. A missing child aborts with an exception naming its resource.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.tutk.zowee.R;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnLeft;

  @NonNull
  public final AppCompatImageButton btnRight;

  @NonNull
  public final AppCompatTextView tips1;

  @NonNull
  public final AppCompatTextView tipsQrQuestion;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ZXingView zxingView;

  private ActivityQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnLeft, @NonNull AppCompatImageButton btnRight,
      @NonNull AppCompatTextView tips1, @NonNull AppCompatTextView tipsQrQuestion,
      @NonNull AppCompatTextView tvTitle, @NonNull ZXingView zxingView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tips1 = tips1;
    this.tipsQrQuestion = tipsQrQuestion;
    this.tvTitle = tvTitle;
    this.zxingView = zxingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root, not the parent;
    // a given parent is still used to build layout params. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one has its id reported.
    int id;
    missingId: {
      id = R.id.btn_left;
      AppCompatImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tips_1;
      AppCompatTextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.tips_qr_question;
      AppCompatTextView tipsQrQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tipsQrQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.zxing_view;
      ZXingView zxingView = ViewBindings.findChildViewById(rootView, id);
      if (zxingView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // given view is not a ConstraintLayout.
      return new ActivityQrCodeBinding((ConstraintLayout) rootView, btnLeft, btnRight, tips1,
          tipsQrQuestion, tvTitle, zxingView);
    }
    // id still holds the failed lookup's id, so if tips_1 is absent the message names it in its
    // full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
