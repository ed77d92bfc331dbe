/*
 * Connects the fragment_my_shared layout to typed fields for a logo image, a no-data container, a
 * RecyclerView and a text view. inflate loads the layout and passes the root to bind. bind
 * resolves the four children by ID and constructs the binding. If any child is absent, bind throws
 * a NullPointerException with that child's resource name, so a returned binding always has all
 * four fields set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMySharedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final ConstraintLayout layoutNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvHowToShared;

  /**
   * Private, so the only route to an instance is bind, which has checked each argument against
   * null.
   */
  private FragmentMySharedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageLogo, @NonNull ConstraintLayout layoutNoData,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvHowToShared) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.layoutNoData = layoutNoData;
    this.recyclerView = recyclerView;
    this.tvHowToShared = tvHowToShared;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent.
   */
  @NonNull
  public static FragmentMySharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so that this call returns the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_my_shared, parent, false);
    // A true flag with a null parent would fail at addView, so callers must pair true with a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySharedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If image_logo and recycler_view are both missing, only image_logo is reported, because it
      // is checked first.
      id = R.id.image_logo;
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_no_data;
      ConstraintLayout layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_how_to_shared;
      AppCompatTextView tvHowToShared = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToShared == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new FragmentMySharedBinding((ConstraintLayout) rootView, imageLogo, layoutNoData,
          recyclerView, tvHowToShared);
    }
    // Resolves the failing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
