/*
 * Wraps the holder_my_shared layout in typed references to its root MaterialCardView and the
 * single RecyclerView child. Both inflate overloads end in bind. bind builds the binding only when
 * the RecyclerView is found and otherwise throws a NullPointerException naming its ID.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderMySharedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private HolderMySharedBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card with its concrete type, not the plain View the interface requires.
    return rootView;
  }

  @NonNull
  public static HolderMySharedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the card without parent-made LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMySharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned. If attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.holder_my_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMySharedBinding bind(@NonNull View rootView) {
    // Looks up the required child view; throws if it is missing.
    int id;
    // With a single lookup, the only ID the message can report is R.id.recycler_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a MaterialCardView.
      return new HolderMySharedBinding((MaterialCardView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
