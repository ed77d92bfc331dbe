/*
 * Binds fragment_add_failed, a ConstraintLayout root with a logo image and two text views, to
 * typed fields. bind resolves image_failed_logo, tv_failed_tips and tv_normal_network_config in
 * that order and returns an instance only when all three exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first one missing. inflate is the usual
 * entry and feeds the new tree to bind.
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

public final class FragmentAddFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageFailedLogo;

  @NonNull
  public final AppCompatTextView tvFailedTips;

  @NonNull
  public final AppCompatTextView tvNormalNetworkConfig;

  private FragmentAddFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageFailedLogo, @NonNull AppCompatTextView tvFailedTips,
      @NonNull AppCompatTextView tvNormalNetworkConfig) {
    this.rootView = rootView;
    this.imageFailedLogo = imageFailedLogo;
    this.tvFailedTips = tvFailedTips;
    this.tvNormalNetworkConfig = tvNormalNetworkConfig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent controls a separate addView after inflation, so a true value needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentAddFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFailedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If only tv_normal_network_config is missing, the first two lookups succeed, id is left at
    // that third id, and the message names it.
    missingId: {
      id = R.id.image_failed_logo;
      AppCompatImageView imageFailedLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFailedLogo == null) {
        break missingId;
      }

      id = R.id.tv_failed_tips;
      AppCompatTextView tvFailedTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTips == null) {
        break missingId;
      }

      id = R.id.tv_normal_network_config;
      AppCompatTextView tvNormalNetworkConfig = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNormalNetworkConfig == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the given tree is not a
      // ConstraintLayout, even when all three children were found.
      return new FragmentAddFailedBinding((ConstraintLayout) rootView, imageFailedLogo, tvFailedTips,
          tvNormalNetworkConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
