/*
 * Wraps the holder_device layout in typed references to its root MaterialCardView and six
 * children: two image buttons, two image views and two text views. The inflate overloads create
 * the tree and defer to bind. bind checks the children one by one in declaration order and
 * constructs the binding only after all six are found, so every public field is non-null for the
 * binding's lifetime. A missing child ends binding with a NullPointerException carrying its
 * resource name.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderDeviceBinding implements ViewBinding {
  /**
   * The root is typed as MaterialCardView, not ConstraintLayout, and getRoot returns that narrower
   * type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton btnToSettings;

  @NonNull
  public final AppCompatImageButton btnToShared;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final ShapeableImageView imageThumbnail;

  @NonNull
  public final MaterialTextView tvCloud;

  @NonNull
  public final AppCompatTextView tvDisplayName;

  private HolderDeviceBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageButton btnToSettings, @NonNull AppCompatImageButton btnToShared,
      @NonNull AppCompatImageView imageLogo, @NonNull ShapeableImageView imageThumbnail,
      @NonNull MaterialTextView tvCloud, @NonNull AppCompatTextView tvDisplayName) {
    this.rootView = rootView;
    this.btnToSettings = btnToSettings;
    this.btnToShared = btnToShared;
    this.imageLogo = imageLogo;
    this.imageThumbnail = imageThumbnail;
    this.tvCloud = tvCloud;
    this.tvDisplayName = tvDisplayName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card itself with its concrete type, so callers can use card-specific methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static HolderDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the card gets no parent-generated LayoutParams and its XML layout_
    // values are discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the return value is the card and not the parent. The parent,
    // if present, is used only to build LayoutParams.
    View root = inflater.inflate(R.layout.holder_device, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers pair it with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // Each lookup overwrites id before searching, so the break leaves id pointing at the first
    // absent view. For example, if btn_to_settings and btn_to_shared exist but image_logo does
    // not, the exception names image_logo, and image_thumbnail, tv_cloud and tv_display_name are
    // never looked up.
    missingId: {
      id = R.id.btn_to_settings;
      AppCompatImageButton btnToSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnToSettings == null) {
        break missingId;
      }

      id = R.id.btn_to_shared;
      AppCompatImageButton btnToShared = ViewBindings.findChildViewById(rootView, id);
      if (btnToShared == null) {
        break missingId;
      }

      id = R.id.image_logo;
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      // findChildViewById is generic, so the cast to ShapeableImageView happens at this
      // assignment. A view with that ID but another class throws ClassCastException here instead
      // of returning null.
      ShapeableImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      // As with the thumbnail, a view with this ID must really be a MaterialTextView or the
      // assignment throws.
      MaterialTextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      AppCompatTextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded. The root must be a MaterialCardView for the cast
      // to hold.
      return new HolderDeviceBinding((MaterialCardView) rootView, btnToSettings, btnToShared,
          imageLogo, imageThumbnail, tvCloud, tvDisplayName);
    }
    // The numeric ID from the failed lookup is resolved to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
