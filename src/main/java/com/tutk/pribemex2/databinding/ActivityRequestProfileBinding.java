/*
 * Binds the activity_request_profile layout: a search field and its FrameLayout, an
 * ActionbarLayout, a LoadingLayout, a SmartRefreshLayout, two RecyclerViews and two text views,
 * all under a ConstraintLayout root. The two inflate overloads inflate that layout and delegate to
 * bind, which looks up the nine children by id one after another. If every lookup succeeds, the
 * private constructor stores them in final public fields. The first missing one stops the chain,
 * and bind throws a NullPointerException carrying that child's resource name.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.LoadingLayout;
import com.tutk.zowee.R;

public final class ActivityRequestProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerDetail;

  @NonNull
  public final RecyclerView recyclerType;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvLoadingTips;

  @NonNull
  public final AppCompatTextView tvOtherAdd;

  /**
   * Private so that instances come only from bind, which ensures none of the nine arguments is
   * null.
   */
  private ActivityRequestProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editSearch, @NonNull ActionbarLayout layoutActionbar,
      @NonNull FrameLayout layoutSearch, @NonNull LoadingLayout loadingLayout,
      @NonNull RecyclerView recyclerDetail, @NonNull RecyclerView recyclerType,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvLoadingTips,
      @NonNull AppCompatTextView tvOtherAdd) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.layoutActionbar = layoutActionbar;
    this.layoutSearch = layoutSearch;
    this.loadingLayout = loadingLayout;
    this.recyclerDetail = recyclerDetail;
    this.recyclerType = recyclerType;
    this.refreshLayout = refreshLayout;
    this.tvLoadingTips = tvLoadingTips;
    this.tvOtherAdd = tvOtherAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no layout params from its XML until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false because with true the inflater would return the parent
    // instead of the inflated root, and bind needs the root. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_request_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestProfileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one has its id reported.
    int id;
    missingId: {
      id = R.id.edit_search;
      AppCompatEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_search;
      FrameLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // recycler_detail and recycler_type are both RecyclerView and are told apart only by id, so
      // swapping the ids in the layout would silently swap the fields.
      id = R.id.recycler_detail;
      RecyclerView recyclerDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDetail == null) {
        break missingId;
      }

      id = R.id.recycler_type;
      RecyclerView recyclerType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerType == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      AppCompatTextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      id = R.id.tv_other_add;
      AppCompatTextView tvOtherAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherAdd == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new ActivityRequestProfileBinding((ConstraintLayout) rootView, editSearch,
          layoutActionbar, layoutSearch, loadingLayout, recyclerDetail, recyclerType, refreshLayout,
          tvLoadingTips, tvOtherAdd);
    }
    // The label and this local share the name missingId without clashing, since Java keeps labels
    // in their own namespace. id is the last one assigned, so it is refresh_layout if that view
    // was the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
