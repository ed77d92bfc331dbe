/*
 * Binds the fragment_download layout to twenty typed, final fields plus its ConstraintLayout root.
 * The inflate overloads create the tree and delegate to bind. Bind resolves each required
 * descendant by id in a fixed order and builds the object through the private constructor only
 * when every lookup succeeded. The first missing view stops the search and produces a
 * NullPointerException naming it, so a successfully returned instance never has a null field.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.danmaku.ijk.media.player.widget.media.IjkVideoView;

public final class FragmentDownloadBinding implements ViewBinding {
  /**
   * Root of this layout; getRoot returns it unchanged, and bind obtains it by casting the view
   * passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several ids here, such as btn_buy and layout_no_cloud, share names with other layouts.
   * Same-named ids map to one R constant, but each binding searches only its own tree, so the
   * fields never point into another layout.
   */
  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnDownload;

  /**
   * A video view from the ijkplayer widget package; bind only finds it by id, and nothing in this
   * class configures it.
   */
  @NonNull
  public final IjkVideoView downloadIjk;

  @NonNull
  public final ConstraintLayout layoutNoCloud;

  @NonNull
  public final ConstraintLayout layoutNoCloudPermission;

  @NonNull
  public final ConstraintLayout layoutNoSupportCloud;

  @NonNull
  public final ConstraintLayout layoutNoSupportSd;

  @NonNull
  public final ConstraintLayout layoutNoVideo;

  /**
   * A plain android.widget ProgressBar rather than an AppCompat or Material type, so the XML
   * element must be a ProgressBar or a subclass of it.
   */
  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvItemDate;

  @NonNull
  public final AppCompatTextView tvNoCloudPermissionTips01;

  @NonNull
  public final AppCompatTextView tvNoCloudPermissionTips02;

  @NonNull
  public final AppCompatTextView tvNoCloudTips01;

  @NonNull
  public final AppCompatTextView tvNoCloudTips02;

  @NonNull
  public final AppCompatTextView tvNoVideoTips01;

  @NonNull
  public final AppCompatTextView tvNoVideoTips02;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Private, so instances come only from bind after all twenty lookups have succeeded; argument
   * order must match the call in bind.
   */
  private FragmentDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuy, @NonNull AppCompatButton btnDelete,
      @NonNull AppCompatButton btnDownload, @NonNull IjkVideoView downloadIjk,
      @NonNull ConstraintLayout layoutNoCloud,
      @NonNull ConstraintLayout layoutNoCloudPermission,
      @NonNull ConstraintLayout layoutNoSupportCloud,
      @NonNull ConstraintLayout layoutNoSupportSd, @NonNull ConstraintLayout layoutNoVideo,
      @NonNull ProgressBar progressDownload, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvItemDate,
      @NonNull AppCompatTextView tvNoCloudPermissionTips01,
      @NonNull AppCompatTextView tvNoCloudPermissionTips02,
      @NonNull AppCompatTextView tvNoCloudTips01, @NonNull AppCompatTextView tvNoCloudTips02,
      @NonNull AppCompatTextView tvNoVideoTips01, @NonNull AppCompatTextView tvNoVideoTips02,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.downloadIjk = downloadIjk;
    this.layoutNoCloud = layoutNoCloud;
    this.layoutNoCloudPermission = layoutNoCloudPermission;
    this.layoutNoSupportCloud = layoutNoSupportCloud;
    this.layoutNoSupportSd = layoutNoSupportSd;
    this.layoutNoVideo = layoutNoVideo;
    this.progressDownload = progressDownload;
    this.recyclerView = recyclerView;
    this.tvDate = tvDate;
    this.tvItemDate = tvItemDate;
    this.tvNoCloudPermissionTips01 = tvNoCloudPermissionTips01;
    this.tvNoCloudPermissionTips02 = tvNoCloudPermissionTips02;
    this.tvNoCloudTips01 = tvNoCloudTips01;
    this.tvNoCloudTips02 = tvNoCloudTips02;
    this.tvNoVideoTips01 = tvNoVideoTips01;
    this.tvNoVideoTips02 = tvNoVideoTips02;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the caller must place getRoot into a hierarchy.
   */
  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below rather than by the inflater; giving the parent here
    // lets the inflater create layout params for the root. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; its value when the labeled block is left is what the
    // exception reports.
    int id;
    missingId: {
      // Each lookup is followed by a null check that breaks out of the block, so later ids are
      // never searched once one is missing. For example, if the first twelve views exist but
      // tv_item_date does not, the error names tv_item_date and the six tip views are never
      // checked.
      id = R.id.btn_buy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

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

      id = R.id.download_ijk;
      IjkVideoView downloadIjk = ViewBindings.findChildViewById(rootView, id);
      if (downloadIjk == null) {
        break missingId;
      }

      id = R.id.layout_no_cloud;
      ConstraintLayout layoutNoCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCloud == null) {
        break missingId;
      }

      id = R.id.layout_no_cloud_permission;
      ConstraintLayout layoutNoCloudPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCloudPermission == null) {
        break missingId;
      }

      id = R.id.layout_no_support_cloud;
      ConstraintLayout layoutNoSupportCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoSupportCloud == null) {
        break missingId;
      }

      id = R.id.layout_no_support_sd;
      ConstraintLayout layoutNoSupportSd = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoSupportSd == null) {
        break missingId;
      }

      id = R.id.layout_no_video;
      ConstraintLayout layoutNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoVideo == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      AppCompatTextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_permission_tips_01;
      AppCompatTextView tvNoCloudPermissionTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudPermissionTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_permission_tips_02;
      AppCompatTextView tvNoCloudPermissionTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudPermissionTips02 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_tips_01;
      AppCompatTextView tvNoCloudTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_cloud_tips_02;
      AppCompatTextView tvNoCloudTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCloudTips02 == null) {
        break missingId;
      }

      id = R.id.tv_no_video_tips_01;
      AppCompatTextView tvNoVideoTips01 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideoTips01 == null) {
        break missingId;
      }

      id = R.id.tv_no_video_tips_02;
      AppCompatTextView tvNoVideoTips02 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideoTips02 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only if all twenty lookups returned views; the root cast throws ClassCastException
      // when the layout root is not a ConstraintLayout.
      return new FragmentDownloadBinding((ConstraintLayout) rootView, btnBuy, btnDelete,
          btnDownload, downloadIjk, layoutNoCloud, layoutNoCloudPermission, layoutNoSupportCloud,
          layoutNoSupportSd, layoutNoVideo, progressDownload, recyclerView, tvDate, tvItemDate,
          tvNoCloudPermissionTips01, tvNoCloudPermissionTips02, tvNoCloudTips01, tvNoCloudTips02,
          tvNoVideoTips01, tvNoVideoTips02, tvTips);
    }
    // Resolves the failing numeric id to its resource name, ending in id/ followed by the XML id,
    // so the thrown message identifies the view missing from fragment_download.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
