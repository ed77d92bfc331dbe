/*
 * Wraps the pull-refresh layout, whose root is an AppCompatImageView with no bound children;
 * inflate reads the layout, and bind just checks the root for null and casts it.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutPullRefreshBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private LayoutPullRefreshBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPullRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPullRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pull_refresh, parent, false);
    // Requires a non-null parent when the flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPullRefreshBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatImageView makes this cast throw a ClassCastException.
    return new LayoutPullRefreshBinding((AppCompatImageView) rootView);
  }
}
