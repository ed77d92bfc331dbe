/*
 * Connects the fragment_mine layout to typed fields, one per required child view. Both inflate
 * overloads load the layout and pass its root to bind. bind looks up fifteen child views by ID in
 * a fixed order and hands them, with the root, to the private constructor. Because the constructor
 * is private, every instance comes from bind, so no field is ever null once an object exists. If
 * any lookup fails, bind throws a NullPointerException naming that resource instead of returning a
 * partial binding.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final AppCompatImageView imageUserPhoto;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout01;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout02;

  @NonNull
  public final AppCompatTextView tvAbout;

  @NonNull
  public final AppCompatTextView tvCache;

  @NonNull
  public final AppCompatTextView tvClearCache;

  @NonNull
  public final AppCompatTextView tvDeviceShared;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvMyCloud;

  @NonNull
  public final AppCompatTextView tvMyPhoto;

  @NonNull
  public final AppCompatTextView tvSharedNotify;

  @NonNull
  public final AppCompatTextView tvUserAccount;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Typed as plain View, so whatever view type carries view_tag in the layout matches the lookup.
   */
  @NonNull
  public final View viewTag;

  /**
   * Stores the references exactly as bind found them, without checking them, since bind has
   * already rejected any missing view.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnEdit,
      @NonNull AppCompatImageView imageUserPhoto, @NonNull SmartRefreshLayout smartRefreshLayout01,
      @NonNull SmartRefreshLayout smartRefreshLayout02, @NonNull AppCompatTextView tvAbout,
      @NonNull AppCompatTextView tvCache, @NonNull AppCompatTextView tvClearCache,
      @NonNull AppCompatTextView tvDeviceShared, @NonNull AppCompatTextView tvLogout,
      @NonNull AppCompatTextView tvMyCloud, @NonNull AppCompatTextView tvMyPhoto,
      @NonNull AppCompatTextView tvSharedNotify, @NonNull AppCompatTextView tvUserAccount,
      @NonNull AppCompatTextView tvUserName, @NonNull View viewTag) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.imageUserPhoto = imageUserPhoto;
    this.smartRefreshLayout01 = smartRefreshLayout01;
    this.smartRefreshLayout02 = smartRefreshLayout02;
    this.tvAbout = tvAbout;
    this.tvCache = tvCache;
    this.tvClearCache = tvClearCache;
    this.tvDeviceShared = tvDeviceShared;
    this.tvLogout = tvLogout;
    this.tvMyCloud = tvMyCloud;
    this.tvMyPhoto = tvMyPhoto;
    this.tvSharedNotify = tvSharedNotify;
    this.tvUserAccount = tvUserAccount;
    this.tvUserName = tvUserName;
    this.viewTag = viewTag;
  }

  /**
   * Returns the same object that bind was given, not a copy, so changes to it show in the bound
   * children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it, and attach is
    // always false. This makes the call return the layout root rather than the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing. If btn_edit exists
      // but image_user_photo and tv_logout are both absent, id holds image_user_photo when the
      // block is left, and only that one is named.
      id = R.id.btn_edit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.image_user_photo;
      AppCompatImageView imageUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageUserPhoto == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout_01;
      SmartRefreshLayout smartRefreshLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout01 == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout_02;
      SmartRefreshLayout smartRefreshLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout02 == null) {
        break missingId;
      }

      id = R.id.tv_about;
      AppCompatTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      AppCompatTextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      AppCompatTextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_device_shared;
      AppCompatTextView tvDeviceShared = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceShared == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      AppCompatTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_my_cloud;
      AppCompatTextView tvMyCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCloud == null) {
        break missingId;
      }

      id = R.id.tv_my_photo;
      AppCompatTextView tvMyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPhoto == null) {
        break missingId;
      }

      id = R.id.tv_shared_notify;
      AppCompatTextView tvSharedNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedNotify == null) {
        break missingId;
      }

      id = R.id.tv_user_account;
      AppCompatTextView tvUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAccount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_tag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, btnEdit, imageUserPhoto,
          smartRefreshLayout01, smartRefreshLayout02, tvAbout, tvCache, tvClearCache,
          tvDeviceShared, tvLogout, tvMyCloud, tvMyPhoto, tvSharedNotify, tvUserAccount, tvUserName,
          viewTag);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
