/*
 * Binds the 22 child views of layout activity_other_shared_settings to typed final fields, so
 * callers never look them up by id again. Callers get an instance either from an inflate method,
 * which inflates the layout and passes its root to bind, or by calling bind on a root that is
 * already inflated. bind looks up each id in a fixed order. It calls the private constructor only
 * when every lookup succeeds; otherwise it throws, naming the first id it could not find. Once
 * built, the fields never change.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.SwitchButton;
import com.tutk.zowee.R;

public final class ActivityOtherSharedSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once in the constructor. It is never null, because bind will not
   * build an instance while any lookup returns null.
   */
  @NonNull
  public final MaterialButton btnExitShared;

  @NonNull
  public final MaterialButton btnReceived;

  @NonNull
  public final MaterialButton btnReject;

  /**
   * The generic lookup in bind casts its result to the declared field type when it is assigned.
   * The view with this id in the layout must therefore be a SwitchButton or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final SwitchButton btnSwitchCloud;

  @NonNull
  public final SwitchButton btnSwitchLiveview;

  @NonNull
  public final AppCompatImageView imageFrom;

  @NonNull
  public final AppCompatImageView imageNext;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutCloud;

  @NonNull
  public final ConstraintLayout layoutFrom;

  @NonNull
  public final ConstraintLayout layoutLiveview;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final AppCompatTextView tvCloud01;

  @NonNull
  public final AppCompatTextView tvCloud02;

  @NonNull
  public final AppCompatTextView tvDeviceFrom;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvFrom;

  @NonNull
  public final AppCompatTextView tvLiveview01;

  @NonNull
  public final AppCompatTextView tvLiveview02;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPermission;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way to build an instance. The constructor only stores its
   * arguments and checks nothing, relying on bind to supply non-null views.
   */
  private ActivityOtherSharedSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnExitShared, @NonNull MaterialButton btnReceived,
      @NonNull MaterialButton btnReject, @NonNull SwitchButton btnSwitchCloud,
      @NonNull SwitchButton btnSwitchLiveview, @NonNull AppCompatImageView imageFrom,
      @NonNull AppCompatImageView imageNext, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutCloud, @NonNull ConstraintLayout layoutFrom,
      @NonNull ConstraintLayout layoutLiveview, @NonNull ConstraintLayout layoutName,
      @NonNull AppCompatTextView tvCloud01, @NonNull AppCompatTextView tvCloud02,
      @NonNull AppCompatTextView tvDeviceFrom, @NonNull AppCompatTextView tvDeviceName,
      @NonNull AppCompatTextView tvFrom, @NonNull AppCompatTextView tvLiveview01,
      @NonNull AppCompatTextView tvLiveview02, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPermission, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnExitShared = btnExitShared;
    this.btnReceived = btnReceived;
    this.btnReject = btnReject;
    this.btnSwitchCloud = btnSwitchCloud;
    this.btnSwitchLiveview = btnSwitchLiveview;
    this.imageFrom = imageFrom;
    this.imageNext = imageNext;
    this.layoutActionbar = layoutActionbar;
    this.layoutCloud = layoutCloud;
    this.layoutFrom = layoutFrom;
    this.layoutLiveview = layoutLiveview;
    this.layoutName = layoutName;
    this.tvCloud01 = tvCloud01;
    this.tvCloud02 = tvCloud02;
    this.tvDeviceFrom = tvDeviceFrom;
    this.tvDeviceName = tvDeviceName;
    this.tvFrom = tvFrom;
    this.tvLiveview01 = tvLiveview01;
    this.tvLiveview02 = tvLiveview02;
    this.tvName = tvName;
    this.tvPermission = tvPermission;
    this.viewLine = viewLine;
  }

  /**
   * Returns the ConstraintLayout that bind received; on the inflate paths this is the freshly
   * inflated layout root. The caller hosts this view, and the public fields point to views inside
   * it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). No parent is given, so the returned root is attached
   * to nothing, and the caller must add it to a hierarchy.
   */
  @NonNull
  public static ActivityOtherSharedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false, so LayoutInflater returns the layout's own root rather than the
   * parent, which is the view bind needs. When attachToParent is true the root is then added to
   * parent here. parent must be non-null whenever attachToParent is true, because addView is
   * called on it.
   */
  @NonNull
  public static ActivityOtherSharedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_other_shared_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view whose subtree holds all 22 ids. rootView itself must be a
   * ConstraintLayout, or the cast at construction throws ClassCastException. That cast is reached
   * only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityOtherSharedSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if both btn_received and tv_name are absent, the block exits at the second lookup
    // with id still set to R.id.btn_received. tv_name is never checked, and only btn_received is
    // reported.
    missingId: {
      // id is assigned before each lookup so that it always holds the id being searched, which is
      // the value reported after the block.
      id = R.id.btn_exit_shared;
      MaterialButton btnExitShared = ViewBindings.findChildViewById(rootView, id);
      if (btnExitShared == null) {
        break missingId;
      }

      id = R.id.btn_received;
      MaterialButton btnReceived = ViewBindings.findChildViewById(rootView, id);
      if (btnReceived == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_switch_cloud;
      SwitchButton btnSwitchCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCloud == null) {
        break missingId;
      }

      id = R.id.btn_switch_liveview;
      SwitchButton btnSwitchLiveview = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchLiveview == null) {
        break missingId;
      }

      id = R.id.image_from;
      AppCompatImageView imageFrom = ViewBindings.findChildViewById(rootView, id);
      if (imageFrom == null) {
        break missingId;
      }

      id = R.id.image_next;
      AppCompatImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_cloud;
      ConstraintLayout layoutCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutCloud == null) {
        break missingId;
      }

      id = R.id.layout_from;
      ConstraintLayout layoutFrom = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrom == null) {
        break missingId;
      }

      id = R.id.layout_liveview;
      ConstraintLayout layoutLiveview = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveview == null) {
        break missingId;
      }

      id = R.id.layout_name;
      ConstraintLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.tv_cloud_01;
      AppCompatTextView tvCloud01 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud01 == null) {
        break missingId;
      }

      id = R.id.tv_cloud_02;
      AppCompatTextView tvCloud02 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud02 == null) {
        break missingId;
      }

      id = R.id.tv_device_from;
      AppCompatTextView tvDeviceFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFrom == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_from;
      AppCompatTextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_liveview_01;
      AppCompatTextView tvLiveview01 = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveview01 == null) {
        break missingId;
      }

      id = R.id.tv_liveview_02;
      AppCompatTextView tvLiveview02 = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveview02 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      AppCompatTextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view. The arguments must follow the constructor's
      // parameter order, which matches the order of the lookups above.
      return new ActivityOtherSharedSettingsBinding((ConstraintLayout) rootView, btnExitShared,
          btnReceived, btnReject, btnSwitchCloud, btnSwitchLiveview, imageFrom, imageNext,
          layoutActionbar, layoutCloud, layoutFrom, layoutLiveview, layoutName, tvCloud01,
          tvCloud02, tvDeviceFrom, tvDeviceName, tvFrom, tvLiveview01, tvLiveview02, tvName,
          tvPermission, viewLine);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the message names the view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, in line with the @NonNull promise on the fields, so a partly
    // filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
