/*
 * Binds the dialog_ok_cancle layout: three MaterialButtons, a content text view and a vertical
 * divider view under a ConstraintLayout root. Either inflate overload feeds the new tree to bind,
 * which requires each of the five ids and stores them in final fields. Callers then reach the
 * widgets directly and use getRoot as the dialog content.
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
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogOkCancleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLeft;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final MaterialButton btnSingle;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final View viewVertical;

  private DialogOkCancleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLeft, @NonNull MaterialButton btnRight,
      @NonNull MaterialButton btnSingle, @NonNull AppCompatTextView tvContent,
      @NonNull View viewVertical) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnSingle = btnSingle;
    this.tvContent = tvContent;
    this.viewVertical = viewVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOkCancleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOkCancleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent only provides layout params, and addView attaches the root
    // when attachToParent is set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ok_cancle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOkCancleBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run left, right, single, content, divider, and the first absent id is the one
    // reported.
    missingId: {
      // The left, right and single buttons are all required here, so a layout variant that drops
      // any of them fails at bind even if the caller would only show some of them.
      id = R.id.btn_left;
      MaterialButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      MaterialButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_single;
      MaterialButton btnSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Declared as View, so any widget class with this id is accepted.
      id = R.id.view_vertical;
      View viewVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewVertical == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new DialogOkCancleBinding((ConstraintLayout) rootView, btnLeft, btnRight, btnSingle,
          tvContent, viewVertical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so every field of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
