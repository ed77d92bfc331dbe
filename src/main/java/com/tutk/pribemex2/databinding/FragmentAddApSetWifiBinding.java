/*
 * Binds fragment_add_ap_set_wifi to typed fields: a next button, a password edit text, an ssid
 * text view, a LoadingLayout, a RecyclerView, a tips text and two plain views. Callers get an
 * instance through inflate, which builds the tree and passes it to bind, or by calling bind on a
 * tree they already hold. bind looks up eight ids in order and builds the instance only when all
 * are present. The first absent id ends the search and is reported by resource name in a
 * NullPointerException.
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

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.LoadingLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddApSetWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final AppCompatEditText editPwd;

  /**
   * editSsid is typed as AppCompatTextView, not an edit text, and bind casts the view at edit_ssid
   * to that type.
   */
  @NonNull
  public final AppCompatTextView editSsid;

  /**
   * This field is cast straight from the looked-up view, so the view at loading_layout must be a
   * LoadingLayout or a subclass.
   */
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

  private FragmentAddApSetWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull AppCompatEditText editPwd,
      @NonNull AppCompatTextView editSsid, @NonNull LoadingLayout loadingLayout,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvAddTips,
      @NonNull View viewLine01, @NonNull View viewLine02) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.editPwd = editPwd;
    this.editSsid = editSsid;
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
  public static FragmentAddApSetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Unless attachToParent is true, parent only shapes the layout parameters of the new root. When
   * it is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentAddApSetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_ap_set_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddApSetWifiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because id is reassigned before every lookup, a break always carries the id just tried. For
    // example, if every view up to recyclerView resolves but tv_add_tips does not, the message
    // names tv_add_tips.
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      AppCompatEditText editPwd = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.edit_ssid;
      AppCompatTextView editSsid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (editSsid == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingLayout loadingLayout = (LoadingLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_add_tips;
      AppCompatTextView tvAddTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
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

      return new FragmentAddApSetWifiBinding((ConstraintLayout) rootView, btnNext, editPwd, editSsid,
          loadingLayout, recyclerView, tvAddTips, viewLine01, viewLine02);
    }
    // getResourceName converts the int id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
