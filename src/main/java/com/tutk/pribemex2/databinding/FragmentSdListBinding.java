/*
 * Connects the fragment_sd_list layout to typed fields. These are three ConstraintLayout
 * containers, a TimeRuleView, two tip text views and a plain tagged view. inflate loads the layout
 * and delegates to bind. bind resolves the seven children by ID in order and passes them to the
 * private constructor. Any child not found makes bind throw a NullPointerException carrying that
 * child's resource name, so no binding is returned with a field unset.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.TimeRuleView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSdListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutList;

  @NonNull
  public final ConstraintLayout layoutNoSupport;

  @NonNull
  public final ConstraintLayout layoutNoVideo;

  /**
   * Looked up and assigned as the project's TimeRuleView type.
   */
  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final AppCompatTextView tvNoVideoTips01;

  @NonNull
  public final AppCompatTextView tvNoVideoTips02;

  /**
   * Declared as View, so any view type with ID view_tag satisfies the lookup.
   */
  @NonNull
  public final View viewTag;

  /**
   * Only bind calls this, after confirming every view is present.
   */
  private FragmentSdListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutList, @NonNull ConstraintLayout layoutNoSupport,
      @NonNull ConstraintLayout layoutNoVideo, @NonNull TimeRuleView timeRule,
      @NonNull AppCompatTextView tvNoVideoTips01, @NonNull AppCompatTextView tvNoVideoTips02,
      @NonNull View viewTag) {
    this.rootView = rootView;
    this.layoutList = layoutList;
    this.layoutNoSupport = layoutNoSupport;
    this.layoutNoVideo = layoutNoVideo;
    this.timeRule = timeRule;
    this.tvNoVideoTips01 = tvNoVideoTips01;
    this.tvNoVideoTips02 = tvNoVideoTips02;
    this.viewTag = viewTag;
  }

  /**
   * Returns the root object bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSdListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the result is the layout root rather than the parent. bind relies on
    // that to search the right tree.
    View root = inflater.inflate(R.layout.fragment_sd_list, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing child throws after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSdListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If layout_no_video and time_rule are both missing, the message names layout_no_video,
      // since lookups stop at the first failure.
      id = R.id.layout_list;
      ConstraintLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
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

      // The cast requires the bound root to be a ConstraintLayout.
      return new FragmentSdListBinding((ConstraintLayout) rootView, layoutList, layoutNoSupport,
          layoutNoVideo, timeRule, tvNoVideoTips01, tvNoVideoTips02, viewTag);
    }
    // Turns the failing ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
