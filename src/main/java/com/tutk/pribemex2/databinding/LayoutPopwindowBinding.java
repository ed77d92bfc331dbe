/*
 * Wraps the popwindow layout, whose root is a RecyclerView with no child views bound, so bind only
 * checks for null and casts the root.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutPopwindowBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private LayoutPopwindowBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is not attached here so the returned view is the RecyclerView itself; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopwindowBinding bind(@NonNull View rootView) {
    // A null root gives a NullPointerException labelled rootView, and a root that is not a
    // RecyclerView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPopwindowBinding((RecyclerView) rootView);
  }
}
