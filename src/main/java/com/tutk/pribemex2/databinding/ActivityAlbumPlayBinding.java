/*
 * Wraps the activity_album_play layout, giving typed references to its ConstraintLayout root and
 * fifteen views, among them an IjkVideoView, a seek bar and two widget types from the app's own
 * widget package. The inflate overloads funnel into bind, which resolves each view by ID in a
 * fixed order. It constructs the binding only when every lookup succeeds, so no field is null. One
 * field, layoutView, is not looked up at all: it is the root itself, so layoutView and getRoot()
 * return the same object. All fields are final and assigned once in the private constructor.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.ZoomImageView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

public final class ActivityAlbumPlayBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot; it is the same instance as layoutView.
   */
  private final ConstraintLayout rootView;

  public final AppCompatButton btnDelete;

  public final AppCompatButton btnDownload;

  public final AppCompatImageView btnPlay;

  public final ZoomImageView imageBg;

  public final ActionbarLayout layoutActionbar;

  public final ConstraintLayout layoutControl;

  public final ConstraintLayout layoutPlayControl;

  /**
   * This is an alias of the root view rather than a separate child. Visibility or layout changes
   * made through it therefore apply to the whole bound tree.
   */
  public final ConstraintLayout layoutView;

  public final AppCompatSeekBar playbackSeekbar;

  public final ProgressBar progressDownload;

  public final AppCompatTextView textTips;

  public final AppCompatTextView tvPlayError;

  public final AppCompatTextView tvPlaybackCurrentTime;

  public final AppCompatTextView tvPlaybackMaxTime;

  public final IjkVideoView videoView;

  /**
   * Reached only from bind, which passes the same object as both rootView and layoutView.
   */
  private ActivityAlbumPlayBinding(ConstraintLayout rootView, AppCompatButton btnDelete,
      AppCompatButton btnDownload, AppCompatImageView btnPlay, ZoomImageView imageBg,
      ActionbarLayout layoutActionbar, ConstraintLayout layoutControl,
      ConstraintLayout layoutPlayControl, ConstraintLayout layoutView,
      AppCompatSeekBar playbackSeekbar, ProgressBar progressDownload, AppCompatTextView textTips,
      AppCompatTextView tvPlayError, AppCompatTextView tvPlaybackCurrentTime,
      AppCompatTextView tvPlaybackMaxTime, IjkVideoView videoView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnPlay = btnPlay;
    this.imageBg = imageBg;
    this.layoutActionbar = layoutActionbar;
    this.layoutControl = layoutControl;
    this.layoutPlayControl = layoutPlayControl;
    this.layoutView = layoutView;
    this.playbackSeekbar = playbackSeekbar;
    this.progressDownload = progressDownload;
    this.textTips = textTips;
    this.tvPlayError = tvPlayError;
    this.tvPlaybackCurrentTime = tvPlaybackCurrentTime;
    this.tvPlaybackMaxTime = tvPlaybackMaxTime;
    this.videoView = videoView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout params and left detached;
   * the caller places getRoot() itself.
   */
  public static ActivityAlbumPlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAlbumPlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent. parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_album_play, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree with the activity_album_play IDs whose root is a ConstraintLayout. The cast for
   * layoutView happens partway through the block, not at the end.
   */
  public static ActivityAlbumPlayBinding bind(View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    // id is reassigned before every lookup, so when a lookup returns null and the block is left,
    // id still names that view. The first missing ID in this order wins: a tree lacking both
    // btn_play and videoView reports btn_play.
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

      id = R.id.btn_play;
      AppCompatImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ZoomImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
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

      id = R.id.layout_play_control;
      ConstraintLayout layoutPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayControl == null) {
        break missingId;
      }

      // The root is cast and used directly, with no lookup and no null check. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining seven views are
      // checked.
      ConstraintLayout layoutView = (ConstraintLayout) rootView;

      id = R.id.playback_seekbar;
      AppCompatSeekBar playbackSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playbackSeekbar == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.text_tips;
      AppCompatTextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.tv_play_error;
      AppCompatTextView tvPlayError = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayError == null) {
        break missingId;
      }

      id = R.id.tv_playback_current_time;
      AppCompatTextView tvPlaybackCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_playback_max_time;
      AppCompatTextView tvPlaybackMaxTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaybackMaxTime == null) {
        break missingId;
      }

      id = R.id.videoView;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityAlbumPlayBinding((ConstraintLayout) rootView, btnDelete, btnDownload,
          btnPlay, imageBg, layoutActionbar, layoutControl, layoutPlayControl, layoutView,
          playbackSeekbar, progressDownload, textTips, tvPlayError, tvPlaybackCurrentTime,
          tvPlaybackMaxTime, videoView);
    }
    // Converts the failing numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
