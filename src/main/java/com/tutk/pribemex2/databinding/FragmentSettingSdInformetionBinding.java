/*
 * Gives typed access to the fragment_setting_sd_informetion layout: an action bar, three
 * constraint-layout rows, a loading layout, an image and five text views. inflate creates the
 * tree, and bind resolves the eleven children by id in a fixed order and passes them with the root
 * to the private constructor. Lookups stop at the first null, so a layout missing two ids reports
 * only the one checked earlier. bind is the constructor's only caller, so every public field of a
 * returned binding is non-null.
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

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.LoadingLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingSdInformetionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageResult;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutFree;

  @NonNull
  public final ConstraintLayout layoutSdFormat;

  @NonNull
  public final ConstraintLayout layoutTotal;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final AppCompatTextView textAllSpace;

  @NonNull
  public final AppCompatTextView textAvailableSpace;

  @NonNull
  public final AppCompatTextView textResult;

  @NonNull
  public final AppCompatTextView tvFormatNote;

  @NonNull
  public final AppCompatTextView tvSdState;

  /**
   * Parameter order matches the order of the lookups in bind. Because the constructor is private,
   * a caller cannot build an instance around views that bind did not check.
   */
  private FragmentSettingSdInformetionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageResult, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutFree, @NonNull ConstraintLayout layoutSdFormat,
      @NonNull ConstraintLayout layoutTotal, @NonNull LoadingLayout loadingLayout,
      @NonNull AppCompatTextView textAllSpace, @NonNull AppCompatTextView textAvailableSpace,
      @NonNull AppCompatTextView textResult, @NonNull AppCompatTextView tvFormatNote,
      @NonNull AppCompatTextView tvSdState) {
    this.rootView = rootView;
    this.imageResult = imageResult;
    this.layoutActionbar = layoutActionbar;
    this.layoutFree = layoutFree;
    this.layoutSdFormat = layoutSdFormat;
    this.layoutTotal = layoutTotal;
    this.loadingLayout = loadingLayout;
    this.textAllSpace = textAllSpace;
    this.textAvailableSpace = textAvailableSpace;
    this.textResult = textResult;
    this.tvFormatNote = tvFormatNote;
    this.tvSdState = tvSdState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingSdInformetionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingSdInformetionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create LayoutParams for the root even though it is not
    // attached. Attachment happens only through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_sd_informetion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingSdInformetionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.image_result;
      // Each cast assumes the layout declares this id on a compatible widget class. A different
      // class at this id throws ClassCastException instead of breaking out to the missing-view
      // message.
      AppCompatImageView imageResult = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageResult == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // These ids are camelCase while the others are snake_case. Each lookup uses the exact R.id
      // constant, so the names must match the layout resource as written.
      id = R.id.layoutFree;
      ConstraintLayout layoutFree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFree == null) {
        break missingId;
      }

      id = R.id.layoutSdFormat;
      ConstraintLayout layoutSdFormat = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSdFormat == null) {
        break missingId;
      }

      id = R.id.layoutTotal;
      ConstraintLayout layoutTotal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTotal == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingLayout loadingLayout = (LoadingLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.text_all_space;
      AppCompatTextView textAllSpace = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textAllSpace == null) {
        break missingId;
      }

      id = R.id.text_available_space;
      AppCompatTextView textAvailableSpace =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textAvailableSpace == null) {
        break missingId;
      }

      id = R.id.text_result;
      AppCompatTextView textResult = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      id = R.id.tvFormatNote;
      AppCompatTextView tvFormatNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFormatNote == null) {
        break missingId;
      }

      id = R.id.tvSdState;
      AppCompatTextView tvSdState = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSdState == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast of rootView throws
      // ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentSettingSdInformetionBinding((ConstraintLayout) rootView, imageResult,
          layoutActionbar, layoutFree, layoutSdFormat, layoutTotal, loadingLayout, textAllSpace,
          textAvailableSpace, textResult, tvFormatNote, tvSdState);
    }
    // Example: if text_result is absent, lookups for image_result through text_available_space
    // succeed, and the break leaves id equal to R.id.text_result. getResourceName then turns it
    // into the full resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
