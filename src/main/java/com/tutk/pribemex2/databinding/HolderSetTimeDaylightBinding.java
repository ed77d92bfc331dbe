/*
 * Binds the holder_set_time_daylight layout, a ConstraintLayout row with one image and two text
 * views. inflate builds the tree and hands the root to bind. bind resolves the three children by
 * id in order and builds the binding when all are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

public final class HolderSetTimeDaylightBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The cast in bind fixes its type, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageNormal;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textUtcOffset;

  /**
   * Only bind constructs this, after every child lookup returned non-null.
   */
  private HolderSetTimeDaylightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageNormal, @NonNull AppCompatTextView textName,
      @NonNull AppCompatTextView textUtcOffset) {
    this.rootView = rootView;
    this.imageNormal = imageNormal;
    this.textName = textName;
    this.textUtcOffset = textUtcOffset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSetTimeDaylightBinding inflate(@NonNull LayoutInflater inflater) {
    // Non-attaching inflate without a parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSetTimeDaylightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attaches. Attaching is done by addView below and so needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.holder_set_time_daylight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSetTimeDaylightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_normal;
      // findChildViewById looks only below rootView and yields null when image_normal is absent,
      // triggering the break.
      AppCompatImageView imageNormal = ViewBindings.findChildViewById(rootView, id);
      if (imageNormal == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_utc_offset;
      AppCompatTextView textUtcOffset = ViewBindings.findChildViewById(rootView, id);
      if (textUtcOffset == null) {
        break missingId;
      }

      // Built once image_normal, text_name and text_utc_offset are all present.
      return new HolderSetTimeDaylightBinding((ConstraintLayout) rootView, imageNormal, textName,
          textUtcOffset);
    }
    // id holds the failed lookup. For example, if text_name is missing, image_normal was found and
    // dropped, text_utc_offset was never searched, and the message names text_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
