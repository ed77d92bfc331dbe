/*
 * Binds the holder_my_subscribe layout to typed view references. inflate builds the view tree and
 * hands its root to bind. bind looks up one image and five text views by id, stopping at the first
 * one that is absent, and passes the found views with the root to the private constructor. Callers
 * then reach each view through a final field instead of searching for it again. A missing child
 * ends binding with a NullPointerException that names the missing id.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderMySubscribeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvType01;

  @NonNull
  public final AppCompatTextView tvType02;

  @NonNull
  public final AppCompatTextView tvValid;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded, and the
   * fields are never null afterwards.
   */
  private HolderMySubscribeBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imageLogo, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvType01,
      @NonNull AppCompatTextView tvType02, @NonNull AppCompatTextView tvValid) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvType01 = tvType01;
    this.tvType02 = tvType02;
    this.tvValid = tvValid;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but always with false, so it can size the root for that parent
    // without adding it. Adding happens just below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.holder_my_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMySubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_logo;
      // findChildViewById searches the views below rootView and returns null rather than throwing
      // when the id is absent, which is what the break relies on.
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_type01;
      AppCompatTextView tvType01 = ViewBindings.findChildViewById(rootView, id);
      if (tvType01 == null) {
        break missingId;
      }

      id = R.id.tv_type02;
      AppCompatTextView tvType02 = ViewBindings.findChildViewById(rootView, id);
      if (tvType02 == null) {
        break missingId;
      }

      id = R.id.tv_valid;
      AppCompatTextView tvValid = ViewBindings.findChildViewById(rootView, id);
      if (tvValid == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a MaterialCardView, and it runs only
      // after every child was found.
      return new HolderMySubscribeBinding((MaterialCardView) rootView, imageLogo, tvDate, tvDetail,
          tvType01, tvType02, tvValid);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // tv_detail is absent after image_logo and tv_date were found, the message names tv_detail and
    // the two found views are discarded. getResourceName gives the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
