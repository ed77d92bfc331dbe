/*
 * Gives typed access to the vertical seek bar layout. Its FrameLayout root contains a CardView,
 * views for the bar background and progress, a thumb FrameLayout, three placeholder image views
 * and two placeholder FrameLayouts. inflate reads layout_verticalseekbar and passes the root to
 * bind. bind looks up nine children by id in a fixed order and reuses the root itself as the
 * container field. A binding is made only when every lookup succeeds; the first absent id is named
 * in a NullPointerException.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutVerticalseekbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View barBackground;

  @NonNull
  public final CardView barCardView;

  @NonNull
  public final View barProgress;

  /**
   * Refers to the same object as rootView and getRoot, not to a separate child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView maxPlaceholder;

  @NonNull
  public final FrameLayout maxPlaceholderLayout;

  @NonNull
  public final AppCompatImageView minPlaceholder;

  @NonNull
  public final FrameLayout minPlaceholderLayout;

  @NonNull
  public final FrameLayout thumb;

  @NonNull
  public final AppCompatImageView thumbPlaceholder;

  private LayoutVerticalseekbarBinding(@NonNull FrameLayout rootView,
      @NonNull View barBackground, @NonNull CardView barCardView, @NonNull View barProgress,
      @NonNull FrameLayout container, @NonNull AppCompatImageView maxPlaceholder,
      @NonNull FrameLayout maxPlaceholderLayout, @NonNull AppCompatImageView minPlaceholder,
      @NonNull FrameLayout minPlaceholderLayout, @NonNull FrameLayout thumb,
      @NonNull AppCompatImageView thumbPlaceholder) {
    this.rootView = rootView;
    this.barBackground = barBackground;
    this.barCardView = barCardView;
    this.barProgress = barProgress;
    this.container = container;
    this.maxPlaceholder = maxPlaceholder;
    this.maxPlaceholderLayout = maxPlaceholderLayout;
    this.minPlaceholder = minPlaceholder;
    this.minPlaceholderLayout = minPlaceholderLayout;
    this.thumb = thumb;
    this.thumbPlaceholder = thumbPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalseekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalseekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the FrameLayout root; with attachToParent true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_verticalseekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's children and their descendants but never
   * matches the root itself, so the container is taken by casting rootView rather than by a
   * lookup.
   */
  @NonNull
  public static LayoutVerticalseekbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookup order matters for the error: if barCardView and thumb are both missing, the
      // exception names barCardView because it is checked earlier.
      id = R.id.barBackground;
      View barBackground = ViewBindings.findChildViewById(rootView, id);
      if (barBackground == null) {
        break missingId;
      }

      id = R.id.barCardView;
      CardView barCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (barCardView == null) {
        break missingId;
      }

      id = R.id.barProgress;
      View barProgress = ViewBindings.findChildViewById(rootView, id);
      if (barProgress == null) {
        break missingId;
      }

      // The root itself is the container view.
      FrameLayout container = (FrameLayout) rootView;

      // Because the root is cast to FrameLayout before this lookup, a root of another type throws
      // a ClassCastException even when later ids are missing.
      id = R.id.maxPlaceholder;
      AppCompatImageView maxPlaceholder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (maxPlaceholder == null) {
        break missingId;
      }

      id = R.id.maxPlaceholderLayout;
      FrameLayout maxPlaceholderLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (maxPlaceholderLayout == null) {
        break missingId;
      }

      id = R.id.minPlaceholder;
      AppCompatImageView minPlaceholder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (minPlaceholder == null) {
        break missingId;
      }

      id = R.id.minPlaceholderLayout;
      FrameLayout minPlaceholderLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (minPlaceholderLayout == null) {
        break missingId;
      }

      id = R.id.thumb;
      FrameLayout thumb = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbPlaceholder;
      AppCompatImageView thumbPlaceholder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbPlaceholder == null) {
        break missingId;
      }

      // rootView is passed in effect twice, once as the root and once as container, so both fields
      // share one FrameLayout.
      return new LayoutVerticalseekbarBinding((FrameLayout) rootView, barBackground, barCardView,
          barProgress, container, maxPlaceholder, maxPlaceholderLayout, minPlaceholder,
          minPlaceholderLayout, thumb, thumbPlaceholder);
    }
    // Reached after a break from any of the nine lookups; id still holds the id that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
