/*
 * Gives typed access to the fragment_shared layout: a MaterialButton, an edit text, three images,
 * two constraint-layout rows and four text views. The inflate overloads create the tree, and bind
 * checks eleven ids in declaration order. If all are present, the private constructor stores each
 * view with the root. If one is absent, bind throws a NullPointerException naming it. A returned
 * binding therefore never holds a null view, and its fields are final for the binding's lifetime.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSharedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The button's class comes from the Material Components library, so the layout must declare a
   * MaterialButton or a subclass at btn_shared for the cast in bind to succeed.
   */
  @NonNull
  public final MaterialButton btnShared;

  @NonNull
  public final AppCompatEditText editSharedAccount;

  @NonNull
  public final AppCompatImageView imageClear;

  @NonNull
  public final AppCompatImageView imageCloud;

  @NonNull
  public final AppCompatImageView imageLiveview;

  @NonNull
  public final ConstraintLayout layoutCloud;

  @NonNull
  public final ConstraintLayout layoutLiveview;

  @NonNull
  public final AppCompatTextView tvCloud;

  @NonNull
  public final AppCompatTextView tvCloudTips;

  @NonNull
  public final AppCompatTextView tvLiveview;

  @NonNull
  public final AppCompatTextView tvLiveviewTips;

  /**
   * Private, so callers obtain instances only through bind or inflate, which verify every view
   * before this runs.
   */
  private FragmentSharedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnShared, @NonNull AppCompatEditText editSharedAccount,
      @NonNull AppCompatImageView imageClear, @NonNull AppCompatImageView imageCloud,
      @NonNull AppCompatImageView imageLiveview, @NonNull ConstraintLayout layoutCloud,
      @NonNull ConstraintLayout layoutLiveview, @NonNull AppCompatTextView tvCloud,
      @NonNull AppCompatTextView tvCloudTips, @NonNull AppCompatTextView tvLiveview,
      @NonNull AppCompatTextView tvLiveviewTips) {
    this.rootView = rootView;
    this.btnShared = btnShared;
    this.editSharedAccount = editSharedAccount;
    this.imageClear = imageClear;
    this.imageCloud = imageCloud;
    this.imageLiveview = imageLiveview;
    this.layoutCloud = layoutCloud;
    this.layoutLiveview = layoutLiveview;
    this.tvCloud = tvCloud;
    this.tvCloudTips = tvCloudTips;
    this.tvLiveview = tvLiveview;
    this.tvLiveviewTips = tvLiveviewTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for LayoutParams but not attached. addView below
    // attaches it only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.btn_shared;
      // btn_shared is checked first, so it is the id reported when the whole layout lacks the
      // expected children.
      MaterialButton btnShared = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnShared == null) {
        break missingId;
      }

      id = R.id.edit_shared_account;
      // An AppCompatEditText is required. A plain EditText at this id fails the cast with
      // ClassCastException rather than breaking out.
      AppCompatEditText editSharedAccount =
          (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editSharedAccount == null) {
        break missingId;
      }

      id = R.id.image_clear;
      AppCompatImageView imageClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageClear == null) {
        break missingId;
      }

      id = R.id.image_cloud;
      AppCompatImageView imageCloud = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCloud == null) {
        break missingId;
      }

      id = R.id.image_liveview;
      AppCompatImageView imageLiveview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLiveview == null) {
        break missingId;
      }

      id = R.id.layout_cloud;
      ConstraintLayout layoutCloud = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCloud == null) {
        break missingId;
      }

      id = R.id.layout_liveview;
      ConstraintLayout layoutLiveview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveview == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      AppCompatTextView tvCloud = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_cloud_tips;
      AppCompatTextView tvCloudTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTips == null) {
        break missingId;
      }

      id = R.id.tv_liveview;
      AppCompatTextView tvLiveview = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveview == null) {
        break missingId;
      }

      id = R.id.tv_liveview_tips;
      AppCompatTextView tvLiveviewTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLiveviewTips == null) {
        break missingId;
      }

      // Reached only after all eleven checks pass. The argument order must match the constructor's
      // parameter order, since several of them share the same type and a swap would still compile.
      return new FragmentSharedBinding((ConstraintLayout) rootView, btnShared, editSharedAccount,
          imageClear, imageCloud, imageLiveview, layoutCloud, layoutLiveview, tvCloud, tvCloudTips,
          tvLiveview, tvLiveviewTips);
    }
    // Example: if tv_cloud_tips is missing, id holds R.id.tv_cloud_tips at the break, and
    // getResourceName yields its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
