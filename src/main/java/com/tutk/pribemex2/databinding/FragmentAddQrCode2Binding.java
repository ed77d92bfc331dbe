/*
 * Inflates the fragment_add_qr_code2 layout, or takes an already inflated root, and resolves seven
 * required child views into public final fields. Both inflate overloads end in bind, which looks
 * the views up by id in a fixed order. It either builds the binding or throws, naming the first id
 * it could not find. The root view must be a ConstraintLayout.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddQrCode2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final AppCompatCheckBox cbHint;

  @NonNull
  public final AppCompatImageView imageHint;

  @NonNull
  public final AppCompatImageView imageQrcode;

  @NonNull
  public final FrameLayout layout;

  /**
   * Bound as a plain View, so bind applies no cast and accepts any view type with this id.
   */
  @NonNull
  public final View layoutBg;

  @NonNull
  public final AppCompatTextView tvHint;

  private FragmentAddQrCode2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull AppCompatCheckBox cbHint,
      @NonNull AppCompatImageView imageHint, @NonNull AppCompatImageView imageQrcode,
      @NonNull FrameLayout layout, @NonNull View layoutBg, @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbHint = cbHint;
    this.imageHint = imageHint;
    this.imageQrcode = imageQrcode;
    this.layout = layout;
    this.layoutBg = layoutBg;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddQrCode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddQrCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the root View itself comes back rather than the parent. A
    // non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_add_qr_code2, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, so attaching needs a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddQrCode2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and the first null result breaks out of this
    // block, so id names the earliest missing view in this order. For example, if btn_next is
    // found but cb_hint is not, id is left at cb_hint and the message names that id.
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_hint;
      AppCompatCheckBox cbHint = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbHint == null) {
        break missingId;
      }

      id = R.id.image_hint;
      AppCompatImageView imageHint = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageHint == null) {
        break missingId;
      }

      id = R.id.image_qrcode;
      AppCompatImageView imageQrcode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageQrcode == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      View layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; each child cast above
      // does the same for a view of another type.
      return new FragmentAddQrCode2Binding((ConstraintLayout) rootView, btnNext, cbHint, imageHint,
          imageQrcode, layout, layoutBg, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
