/*
 * Binds the fragment_device_list layout, whose root is a SmartRefreshLayout, to typed fields. The
 * inflate overloads build the tree and call bind. Bind checks four required descendants by id and
 * uses the root itself as the refresh layout, then builds the object through the private
 * constructor. A missing view makes bind throw instead of returning.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tutk.pribemex2.widget.LoadingLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDeviceListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, because bind passes the cast root for both, so callers can use either
   * this field or getRoot.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvLoadingTips;

  @NonNull
  public final AppCompatTextView tvNoDevice;

  private FragmentDeviceListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LoadingLayout loadingLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvLoadingTips,
      @NonNull AppCompatTextView tvNoDevice) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvLoadingTips = tvLoadingTips;
    this.tvNoDevice = tvNoDevice;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; if attachToParent is true, the root is added by hand below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it identifies the missing
    // view.
    int id;
    missingId: {
      id = R.id.loading_layout;
      LoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is cast rather than searched for among
      // descendants. If the root is another type, this throws ClassCastException before the text
      // view lookups run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tv_loading_tips;
      AppCompatTextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      AppCompatTextView tvNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevice == null) {
        break missingId;
      }

      return new FragmentDeviceListBinding((SmartRefreshLayout) rootView, loadingLayout,
          recyclerView, refreshLayout, tvLoadingTips, tvNoDevice);
    }
    // For example, if tv_loading_tips is absent, the exception message ends with that id's full
    // resource name, and tv_no_device is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
