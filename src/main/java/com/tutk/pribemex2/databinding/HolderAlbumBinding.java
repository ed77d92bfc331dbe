/*
 * Wraps the holder_album layout in typed references to its root ConstraintLayout and four child
 * views. Both inflate overloads build the view tree and pass it to bind. bind looks up every child
 * by ID and calls the private constructor only after all of them are found, so an instance never
 * holds a missing view and its fields never change afterwards.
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

public final class HolderAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imagePlay;

  @NonNull
  public final AppCompatImageView imageSelect;

  @NonNull
  public final AppCompatTextView tvTime;

  private HolderAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView imagePlay,
      @NonNull AppCompatImageView imageSelect, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.image = image;
    this.imagePlay = imagePlay;
    this.imageSelect = imageSelect;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, so the root's layout_
    // sizes from the XML are dropped until some container supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams. Attaching
    // happens just below, which keeps the returned root as the inflated view and not the parent.
    View root = inflater.inflate(R.layout.holder_album, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found. For example, if image_play is absent, id equals R.id.image_play and the message below
    // reports that view. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_play;
      AppCompatImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.imageSelect;
      AppCompatImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new HolderAlbumBinding((ConstraintLayout) rootView, image, imagePlay, imageSelect,
          tvTime);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
