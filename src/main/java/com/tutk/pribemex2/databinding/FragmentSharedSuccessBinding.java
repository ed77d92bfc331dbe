/*
 * Gives typed access to the fragment_shared_success layout: one image and two text views under a
 * constraint-layout root. inflate builds the tree and calls bind, which looks up the three
 * children in order and returns a binding only when all are present. Otherwise it throws, naming
 * the first missing id.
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

public final class FragmentSharedSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageSuccessLogo;

  @NonNull
  public final AppCompatTextView tvSuccessTimeTips;

  @NonNull
  public final AppCompatTextView tvSuccessTips;

  private FragmentSharedSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageSuccessLogo,
      @NonNull AppCompatTextView tvSuccessTimeTips, @NonNull AppCompatTextView tvSuccessTips) {
    this.rootView = rootView;
    this.imageSuccessLogo = imageSuccessLogo;
    this.tvSuccessTimeTips = tvSuccessTimeTips;
    this.tvSuccessTips = tvSuccessTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached, and its layout_*
    // attributes have no container to take LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shared_success, parent, false);
    // Because attachToParent true is honoured with addView, parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedSuccessBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.image_success_logo;
      AppCompatImageView imageSuccessLogo =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      // A null result ends the block with id still set to R.id.image_success_logo, which the
      // exception below reports.
      if (imageSuccessLogo == null) {
        break missingId;
      }

      id = R.id.tv_success_time_tips;
      AppCompatTextView tvSuccessTimeTips =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTimeTips == null) {
        break missingId;
      }

      id = R.id.tv_success_tips;
      AppCompatTextView tvSuccessTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTips == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. Casting rootView assumes the layout's root
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentSharedSuccessBinding((ConstraintLayout) rootView, imageSuccessLogo,
          tvSuccessTimeTips, tvSuccessTips);
    }
    // Example: with tv_success_tips absent, the first two lookups pass, and this line resolves
    // R.id.tv_success_tips into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
