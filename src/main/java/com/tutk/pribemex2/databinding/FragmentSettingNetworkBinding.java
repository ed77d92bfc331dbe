/*
 * Binds the views of the fragment_setting_network layout to typed fields, so callers reach its
 * button, edit text, text views, list and custom action bar and loading views without repeated
 * lookups. Either inflate overload builds the view tree from the layout and passes its root to
 * bind. bind looks up each required child by ID and, only when all are present, builds the holder
 * through the private constructor. bind can also be called on a tree inflated elsewhere, as long
 * as it has the same IDs and view types.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.LoadingLayout;
import com.tutk.zowee.R;

public final class FragmentSettingNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final AppCompatEditText editPwd;

  @NonNull
  public final AppCompatTextView editSsid;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final View line;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvAddTips;

  @NonNull
  public final View viewLine01;

  @NonNull
  public final View viewLine02;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FragmentSettingNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull AppCompatEditText editPwd,
      @NonNull AppCompatTextView editSsid, @NonNull ActionbarLayout layoutActionbar,
      @NonNull View line, @NonNull LoadingLayout loadingLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvAddTips,
      @NonNull View viewLine01, @NonNull View viewLine02) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editPwd = editPwd;
    this.editSsid = editSsid;
    this.layoutActionbar = layoutActionbar;
    this.line = line;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.tvAddTips = tvAddTips;
    this.viewLine01 = viewLine01;
    this.viewLine02 = viewLine02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root from a container, and
    // nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always refused here, so the inflater can still derive
    // layout params from the parent; the add is done separately so that bind receives the same
    // root in both cases. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingNetworkBinding bind(@NonNull View rootView) {
    // id is written before every lookup, so after a failed lookup it still holds that view's ID
    // for the error message.
    int id;
    // Any failed lookup breaks out of this labelled block past the return and reaches the throw;
    // only a tree holding all ten children gets to the constructor.
    missingId: {
      id = R.id.btn_next;
      // The search covers the descendants of rootView. The generic result is cast to
      // MaterialButton when it is assigned, so a view of another type under this ID throws
      // ClassCastException rather than giving null.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      AppCompatEditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.edit_ssid;
      AppCompatTextView editSsid = ViewBindings.findChildViewById(rootView, id);
      if (editSsid == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_add_tips;
      AppCompatTextView tvAddTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTips == null) {
        break missingId;
      }

      id = R.id.view_line_01;
      View viewLine01 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine01 == null) {
        break missingId;
      }

      id = R.id.view_line_02;
      View viewLine02 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine02 == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentSettingNetworkBinding((ConstraintLayout) rootView, btnNext, editPwd,
          editSsid, layoutActionbar, line, loadingLayout, recyclerView, tvAddTips, viewLine01,
          viewLine02);
    }
    // Example: if the tree has btn_next but not edit_pwd, id is R.id.edit_pwd when the break
    // happens, and the message ends with a name of the form package:id/edit_pwd. Only the first
    // missing ID, in lookup order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
