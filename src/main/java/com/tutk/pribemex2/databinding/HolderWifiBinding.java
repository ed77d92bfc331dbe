/*
 * Binds the holder_wifi layout, a ConstraintLayout row with a selection image, a plain line view
 * and a text view. inflate builds the tree and passes its root to bind. bind finds each child by
 * id and creates the binding only when all three are present. The first absent id ends binding
 * with a NullPointerException naming it.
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

public final class HolderWifiBinding implements ViewBinding {
  /**
   * Root from getRoot, typed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageSelect;

  /**
   * Plain View, so any view class carrying the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvSsid;

  /**
   * Private; instances exist only after bind found all three children.
   */
  private HolderWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageSelect, @NonNull View line,
      @NonNull AppCompatTextView tvSsid) {
    this.rootView = rootView;
    this.imageSelect = imageSelect;
    this.line = line;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The explicit add below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_select;
      AppCompatImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as View, so this step fails only when no view with this id exists below rootView.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      AppCompatTextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new HolderWifiBinding((ConstraintLayout) rootView, imageSelect, line, tvSsid);
    }
    // id names the first gap. For example, if image_select was found but line is absent, the
    // message names line and tv_ssid is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
