/*
 * Binds fragment_add_loading, a ConstraintLayout root holding a LoadingLayout and two text views,
 * to typed fields. inflate builds the tree, and bind resolves loading_layout, tv_loading_tips and
 * tv_loading_tips2 in turn. bind returns an instance only when all three are found and otherwise
 * throws a NullPointerException that names the first missing id.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.LoadingLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is set from the view at loading_layout after a cast, so that view must be a
   * LoadingLayout.
   */
  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final AppCompatTextView tvLoadingTips;

  @NonNull
  public final AppCompatTextView tvLoadingTips2;

  private FragmentAddLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingLayout loadingLayout, @NonNull AppCompatTextView tvLoadingTips,
      @NonNull AppCompatTextView tvLoadingTips2) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.tvLoadingTips = tvLoadingTips;
    this.tvLoadingTips2 = tvLoadingTips2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at addView. Passing false returns the
   * root without a parent.
   */
  @NonNull
  public static FragmentAddLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If tv_loading_tips is absent, the break leaves id at it and tv_loading_tips2 is not checked,
    // so the message names tv_loading_tips.
    missingId: {
      id = R.id.loading_layout;
      LoadingLayout loadingLayout = (LoadingLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      AppCompatTextView tvLoadingTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips2;
      AppCompatTextView tvLoadingTips2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips2 == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view. The root cast needs the layout's top view
      // to be a ConstraintLayout.
      return new FragmentAddLoadingBinding((ConstraintLayout) rootView, loadingLayout, tvLoadingTips,
          tvLoadingTips2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
