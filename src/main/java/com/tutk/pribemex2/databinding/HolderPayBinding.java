/*
 * Binds the holder_pay layout, a ConstraintLayout row with two images and a text view. inflate
 * builds it and passes the root to bind. bind finds each child by id and constructs the binding
 * once all three are present. The first child that is not found stops binding with a
 * NullPointerException naming its id.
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

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageCheck;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private constructor; instances only exist after bind has found all three children.
   */
  private HolderPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageCheck, @NonNull AppCompatImageView imageLogo,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.imageLogo = imageLogo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the returned root still has to be placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is false, and the add is done separately below. A true
    // flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_check;
      AppCompatImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.image_logo;
      // R.id.image_logo is the same constant other layouts in this package use. The search is
      // limited to this rootView's children, so it finds this row's own view.
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Built only when check image, logo and name were all found.
      return new HolderPayBinding((ConstraintLayout) rootView, imageCheck, imageLogo, tvName);
    }
    // id names the first absent child. For example, with image_check present but image_logo
    // missing, the message reports image_logo and tv_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
