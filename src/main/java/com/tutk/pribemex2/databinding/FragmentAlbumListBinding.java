/*
 * Inflates the fragment_album_list layout and resolves eleven required child views, among them a
 * RecyclerView, a ProgressBar and an ActionbarLayout, into public final fields. The inflate
 * overloads create the root and hand it to bind. bind looks each view up by id in declaration
 * order and builds the object only when all are present. A missing id ends in a
 * NullPointerException naming it, and a view of an unexpected class ends in a ClassCastException
 * from the casts in bind.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAlbumListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final AppCompatImageView imageNoData;

  /**
   * bind casts the found view to ActionbarLayout and calls nothing on it.
   */
  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutControl;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textDeviceNumber;

  @NonNull
  public final AppCompatTextView textNoData;

  @NonNull
  public final AppCompatTextView textTips;

  /**
   * Assigns the eleven views in the same order as the fields. It is private, so instances come
   * only from bind.
   */
  private FragmentAlbumListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDelete, @NonNull AppCompatButton btnDownload,
      @NonNull AppCompatImageView imageNoData, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutControl, @NonNull View line,
      @NonNull ProgressBar progressDownload, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textDeviceNumber, @NonNull AppCompatTextView textNoData,
      @NonNull AppCompatTextView textTips) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.imageNoData = imageNoData;
    this.layoutActionbar = layoutActionbar;
    this.layoutControl = layoutControl;
    this.line = line;
    this.progressDownload = progressDownload;
    this.recyclerView = recyclerView;
    this.textDeviceNumber = textDeviceNumber;
    this.textNoData = textNoData;
    this.textTips = textTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout reference that was passed to bind, not a new view.
    return rootView;
  }

  @NonNull
  public static FragmentAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the root View; if a parent is given, its layout
    // params are still applied to the root.
    View root = inflater.inflate(R.layout.fragment_album_list, parent, false);
    if (attachToParent) {
      // Attaches by hand; a true flag paired with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumListBinding bind(@NonNull View rootView) {
    // Outlives the labeled block, so after a break it still names the view whose lookup returned
    // null.
    int id;
    missingId: {
      // Lookups run in field order. If btn_delete and btn_download exist but image_no_data does
      // not, the third step breaks and image_no_data is the id reported; later views are never
      // searched.
      id = R.id.btn_delete;
      AppCompatButton btnDelete = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.image_no_data;
      AppCompatImageView imageNoData = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNoData == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_control;
      ConstraintLayout layoutControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      // line is bound as a plain View, so any view class with this id is accepted.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      // This id is recyclerView, unlike the snake_case ids used for the other views here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_device_number;
      AppCompatTextView textDeviceNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textDeviceNumber == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      AppCompatTextView textNoData = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.text_tips;
      AppCompatTextView textTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentAlbumListBinding((ConstraintLayout) rootView, btnDelete, btnDownload,
          imageNoData, layoutActionbar, layoutControl, line, progressDownload, recyclerView,
          textDeviceNumber, textNoData, textTips);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
