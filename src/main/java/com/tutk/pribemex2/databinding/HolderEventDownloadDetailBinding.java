/*
 * Wraps the holder_event_download_detail layout in typed references to its root ConstraintLayout
 * and four children: two image views, a nested ConstraintLayout and a text view. Inflation and
 * binding are split. The inflate overloads only produce the view tree, and bind resolves every
 * child by ID before calling the private constructor. A binding therefore exists only when all
 * four views were found, and any absent one stops binding with a NullPointerException naming its
 * ID.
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

public final class HolderEventDownloadDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageLogo;

  /**
   * Unlike the other children this field is a layout container, a ConstraintLayout nested inside
   * the root, not a single widget.
   */
  @NonNull
  public final ConstraintLayout layoutCheck;

  @NonNull
  public final AppCompatTextView tvTime;

  private HolderEventDownloadDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView imageLogo,
      @NonNull ConstraintLayout layoutCheck, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.image = image;
    this.imageLogo = imageLogo;
    this.layoutCheck = layoutCheck;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderEventDownloadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderEventDownloadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.holder_event_download_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderEventDownloadDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // id records each ID just before its lookup, so the break carries the missing one out. For
    // example, a layout lacking layout_check ends with id equal to R.id.layout_check, and tv_time
    // is skipped.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_logo;
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_check;
      // The generic lookup casts to ConstraintLayout at this assignment, so a view with this ID
      // but another type throws ClassCastException.
      ConstraintLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Both the root cast and the nested layout field require ConstraintLayout; the root cast
      // throws if the layout's outer element is anything else.
      return new HolderEventDownloadDetailBinding((ConstraintLayout) rootView, image, imageLogo,
          layoutCheck, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
