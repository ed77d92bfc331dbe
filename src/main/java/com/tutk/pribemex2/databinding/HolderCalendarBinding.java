/*
 * Wraps the holder_calendar layout in typed references to its root ConstraintLayout, the
 * image_today view and the tv_day text view. Both inflate overloads end in bind, which finds the
 * two children by ID and builds the binding only if both exist. Otherwise it throws a
 * NullPointerException naming the missing ID.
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

public final class HolderCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageToday;

  @NonNull
  public final AppCompatTextView tvDay;

  private HolderCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageToday, @NonNull AppCompatTextView tvDay) {
    this.rootView = rootView;
    this.imageToday = imageToday;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams, so layout_ attributes on the root element are
    // not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; the optional attachment
    // follows.
    View root = inflater.inflate(R.layout.holder_calendar, parent, false);
    // addView is called directly on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // id tracks the lookup in progress; if image_today is missing, the break leaves id at
    // R.id.image_today and tv_day is not searched.
    missingId: {
      id = R.id.image_today;
      AppCompatImageView imageToday = ViewBindings.findChildViewById(rootView, id);
      if (imageToday == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new HolderCalendarBinding((ConstraintLayout) rootView, imageToday, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
