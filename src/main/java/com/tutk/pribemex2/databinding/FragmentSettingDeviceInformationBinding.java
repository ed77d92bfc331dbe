/*
 * Inflates the device-information settings layout and binds sixteen child views: a MaterialButton,
 * the ActionbarLayout, an inner ConstraintLayout, four plain View separators, a LoadingLayout and
 * eight AppCompatTextView fields. Callers get an instance from either inflate overload or by
 * calling bind on an existing view, and every path reaches bind. bind checks each ID in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. The private
 * constructor runs only after all sixteen lookups succeed, so the public fields are non-null from
 * the moment the object exists.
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
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.LoadingLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingDeviceInformationBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. It is the only field that is not
   * public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpgrade;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutOnline;

  /**
   * Plain View fields are matched by ID alone with no cast, so their concrete class is never
   * checked.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final AppCompatTextView textCompany;

  @NonNull
  public final AppCompatTextView textCurrentFirmwareVersion;

  @NonNull
  public final AppCompatTextView textLatestFirmwareVersion;

  @NonNull
  public final AppCompatTextView textLoading;

  @NonNull
  public final AppCompatTextView textMode;

  @NonNull
  public final AppCompatTextView textProduct;

  @NonNull
  public final AppCompatTextView textS;

  @NonNull
  public final AppCompatTextView textUpgrade;

  /**
   * Takes seventeen parameters, twelve of them typed View or AppCompatTextView, so the argument
   * list in bind must keep exactly this order. A swapped pair such as line1 and line2 still
   * compiles and binds the wrong view.
   */
  private FragmentSettingDeviceInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpgrade, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutOnline, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull LoadingLayout loadingLayout,
      @NonNull AppCompatTextView textCompany, @NonNull AppCompatTextView textCurrentFirmwareVersion,
      @NonNull AppCompatTextView textLatestFirmwareVersion, @NonNull AppCompatTextView textLoading,
      @NonNull AppCompatTextView textMode, @NonNull AppCompatTextView textProduct,
      @NonNull AppCompatTextView textS, @NonNull AppCompatTextView textUpgrade) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.layoutActionbar = layoutActionbar;
    this.layoutOnline = layoutOnline;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.loadingLayout = loadingLayout;
    this.textCompany = textCompany;
    this.textCurrentFirmwareVersion = textCurrentFirmwareVersion;
    this.textLatestFirmwareVersion = textLatestFirmwareVersion;
    this.textLoading = textLoading;
    this.textMode = textMode;
    this.textProduct = textProduct;
    this.textS = textS;
    this.textUpgrade = textUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingDeviceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without a parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDeviceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // while still returning the inflated root. The explicit addView then attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_setting_device_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingDeviceInformationBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break, it is the one that failed.
    int id;
    missingId: {
      // Checks run top to bottom in this order. If line_3 and text_mode are both missing, bind
      // breaks at line_3 and the message names line_3 only, so fixing one missing view can reveal
      // the next.
      id = R.id.btn_upgrade;
      MaterialButton btnUpgrade = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_online;
      ConstraintLayout layoutOnline = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOnline == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LoadingLayout loadingLayout = (LoadingLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.text_company;
      AppCompatTextView textCompany = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCompany == null) {
        break missingId;
      }

      id = R.id.text_current_firmware_version;
      AppCompatTextView textCurrentFirmwareVersion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textCurrentFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.text_latest_firmware_version;
      AppCompatTextView textLatestFirmwareVersion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textLatestFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.text_loading;
      AppCompatTextView textLoading = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textLoading == null) {
        break missingId;
      }

      id = R.id.text_mode;
      AppCompatTextView textMode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textMode == null) {
        break missingId;
      }

      id = R.id.text_product;
      AppCompatTextView textProduct = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textProduct == null) {
        break missingId;
      }

      id = R.id.text_s;
      AppCompatTextView textS = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textS == null) {
        break missingId;
      }

      id = R.id.text_upgrade;
      AppCompatTextView textUpgrade = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textUpgrade == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root cast throws a
      // ClassCastException if bind was given a view that is not a ConstraintLayout.
      return new FragmentSettingDeviceInformationBinding((ConstraintLayout) rootView, btnUpgrade,
          layoutActionbar, layoutOnline, line1, line2, line3, line4, loadingLayout, textCompany,
          textCurrentFirmwareVersion, textLatestFirmwareVersion, textLoading, textMode, textProduct,
          textS, textUpgrade);
    }
    // getResourceName gives the full package:type/name form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
