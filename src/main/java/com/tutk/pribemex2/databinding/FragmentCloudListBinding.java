/*
 * Binds the views of the fragment_cloud_list layout to typed, final fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. Bind looks up fourteen required child views by id and passes them, with the root, to the
 * private constructor. No field is ever null, because a failed lookup makes bind throw instead of
 * returning a partial object. The instance holds nothing but these references, so it belongs to
 * exactly one inflated tree.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.TimeRuleView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCloudListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot; it is the same
   * view object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view bind found under the matching id. Its declared type must
   * match the XML, because the generic result of findChildViewById is assigned without a check, so
   * a mismatch surfaces as a ClassCastException inside bind.
   */
  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final ConstraintLayout layoutList;

  @NonNull
  public final ConstraintLayout layoutNoCloud;

  @NonNull
  public final ConstraintLayout layoutNoCloudPermission;

  @NonNull
  public final ConstraintLayout layoutNoSupport;

  @NonNull
  public final ConstraintLayout layoutNoVideo;

  @NonNull
  public final TimeRuleView timeRule;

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
  public final View viewTag;

  /**
   * Private, so bind is the only way to get an instance, and bind guarantees that every argument
   * is non-null.
   */
  private FragmentCloudListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBuy,
      @NonNull ConstraintLayout layoutList, @NonNull ConstraintLayout layoutNoCloud,
      @NonNull ConstraintLayout layoutNoCloudPermission, @NonNull ConstraintLayout layoutNoSupport,
      @NonNull ConstraintLayout layoutNoVideo, @NonNull TimeRuleView timeRule,
      @NonNull AppCompatTextView tvNoCloudPermissionTips01,
      @NonNull AppCompatTextView tvNoCloudPermissionTips02,
      @NonNull AppCompatTextView tvNoCloudTips01, @NonNull AppCompatTextView tvNoCloudTips02,
      @NonNull AppCompatTextView tvNoVideoTips01, @NonNull AppCompatTextView tvNoVideoTips02,
      @NonNull View viewTag) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.layoutList = layoutList;
    this.layoutNoCloud = layoutNoCloud;
    this.layoutNoCloudPermission = layoutNoCloudPermission;
    this.layoutNoSupport = layoutNoSupport;
    this.layoutNoVideo = layoutNoVideo;
    this.timeRule = timeRule;
    this.tvNoCloudPermissionTips01 = tvNoCloudPermissionTips01;
    this.tvNoCloudPermissionTips02 = tvNoCloudPermissionTips02;
    this.tvNoCloudTips01 = tvNoCloudTips01;
    this.tvNoCloudTips02 = tvNoCloudTips02;
    this.tvNoVideoTips01 = tvNoVideoTips01;
    this.tvNoVideoTips02 = tvNoVideoTips02;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the root gets no layout params from a parent and the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentCloudListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build layout params
    // for the root, and the addView below does the attaching. With attachToParent true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_cloud_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudListBinding bind(@NonNull View rootView) {
    // id is set before each lookup and is left unchanged on break, so after the labeled block it
    // names the first view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed, alphabetical order and stop at the first miss. If btn_buy is
      // present but layout_list is not, id equals R.id.layout_list when the block exits, and the
      // later ids are never checked.
      id = R.id.btn_buy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.layout_list;
      ConstraintLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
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

      id = R.id.layout_no_support;
      ConstraintLayout layoutNoSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoSupport == null) {
        break missingId;
      }

      id = R.id.layout_no_video;
      ConstraintLayout layoutNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoVideo == null) {
        break missingId;
      }

      id = R.id.time_rule;
      TimeRuleView timeRule = ViewBindings.findChildViewById(rootView, id);
      if (timeRule == null) {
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

      id = R.id.view_tag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentCloudListBinding((ConstraintLayout) rootView, btnBuy, layoutList,
          layoutNoCloud, layoutNoCloudPermission, layoutNoSupport, layoutNoVideo, timeRule,
          tvNoCloudPermissionTips01, tvNoCloudPermissionTips02, tvNoCloudTips01, tvNoCloudTips02,
          tvNoVideoTips01, tvNoVideoTips02, viewTag);
    }
    // getResourceName turns the numeric id into its full package:type/name form, for example a
    // name ending in id/layout_list, so the message names the view to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
