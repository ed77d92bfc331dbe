/*
 * Wraps the activity_album_detail layout so callers get typed references to its ConstraintLayout
 * root and twelve required child views. Both inflate overloads end in bind, and a caller that
 * already has the view tree can call bind directly. bind looks up each child by ID in a fixed
 * order and builds an instance only when every lookup succeeds, so a constructed binding never
 * holds a null view. Every field is final and set once in the private constructor, so the
 * references stay tied to the tree that was bound.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAlbumDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, as the ViewBinding
   * contract requires.
   */
  private final ConstraintLayout rootView;

  public final AppCompatButton btnDelete;

  public final AppCompatButton btnDownload;

  public final AppCompatImageView imageNoData;

  public final ActionbarLayout layoutActionbar;

  public final ConstraintLayout layoutControl;

  public final View line;

  public final ProgressBar progressDownload;

  public final RecyclerView recyclerView;

  public final AppCompatTextView textNoData;

  public final AppCompatTextView textNumber;

  public final AppCompatTextView textTips;

  public final AppCompatTextView tvItemDate;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * passed here.
   */
  private ActivityAlbumDetailBinding(ConstraintLayout rootView, AppCompatButton btnDelete,
      AppCompatButton btnDownload, AppCompatImageView imageNoData, ActionbarLayout layoutActionbar,
      ConstraintLayout layoutControl, View line, ProgressBar progressDownload,
      RecyclerView recyclerView, AppCompatTextView textNoData, AppCompatTextView textNumber,
      AppCompatTextView textTips, AppCompatTextView tvItemDate) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.imageNoData = imageNoData;
    this.layoutActionbar = layoutActionbar;
    this.layoutControl = layoutControl;
    this.line = line;
    this.progressDownload = progressDownload;
    this.recyclerView = recyclerView;
    this.textNoData = textNoData;
    this.textNumber = textNumber;
    this.textTips = textTips;
    this.tvItemDate = tvItemDate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must place getRoot() itself.
   */
  public static ActivityAlbumDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAlbumDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so inflate returns the layout's own
    // root rather than the parent. A non-null parent here only supplies layout params that suit
    // that container.
    View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a failed lookup throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Binds an existing tree whose root must be a ConstraintLayout, because the root is cast when
   * the instance is built. Any other root type throws ClassCastException, but only after all
   * twelve lookups have passed.
   */
  public static ActivityAlbumDetailBinding bind(View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field order, and id always holds the ID of the lookup in progress, so after a
    // break it names the first missing view. For example, if both btn_download and text_tips were
    // absent, only btn_download would be reported.
    missingId: {
      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.image_no_data;
      AppCompatImageView imageNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageNoData == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_control;
      ConstraintLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      AppCompatTextView textNoData = ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.text_number;
      AppCompatTextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_tips;
      AppCompatTextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      AppCompatTextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      return new ActivityAlbumDetailBinding((ConstraintLayout) rootView, btnDelete, btnDownload,
          imageNoData, layoutActionbar, layoutControl, line, progressDownload, recyclerView,
          textNoData, textNumber, textTips, tvItemDate);
    }
    // getResourceName turns the numeric ID back into its full resource name, so the message shows
    // the layout's ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
