/*
 * Inflates the fragment_calendar_pager layout and binds its one required child, a RecyclerView,
 * next to the ConstraintLayout root. inflate creates the root and passes it to bind. bind either
 * returns the binding or throws a NullPointerException naming recycler_view when that id is not
 * found.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCalendarPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCalendarPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the root is added to parent afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_calendar_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is recycler_view here, so a layout whose RecyclerView has only a different id fails
      // this lookup.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCalendarPagerBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
