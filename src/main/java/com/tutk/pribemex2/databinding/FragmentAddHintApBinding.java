/*
 * Binds fragment_add_hint_ap to typed fields: a next button, three images and two text views under
 * a ConstraintLayout root. inflate creates the tree, adds it to a parent when asked, and calls
 * bind, which checks six ids one by one. The first id that yields no view is turned into its
 * resource name and thrown in a NullPointerException. The private constructor is called only when
 * all six resolve.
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
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAddHintApBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final AppCompatImageView imageAddDeviceSet;

  @NonNull
  public final AppCompatImageView imageAddDeviceSuccess;

  @NonNull
  public final AppCompatImageView imageAddDeviceWifi;

  @NonNull
  public final AppCompatTextView textSet;

  @NonNull
  public final AppCompatTextView textSetSuccess;

  /**
   * Stores the six views and the root once; the fields are final, so a binding always reflects the
   * tree it was built from.
   */
  private FragmentAddHintApBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull AppCompatImageView imageAddDeviceSet,
      @NonNull AppCompatImageView imageAddDeviceSuccess,
      @NonNull AppCompatImageView imageAddDeviceWifi, @NonNull AppCompatTextView textSet,
      @NonNull AppCompatTextView textSetSuccess) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imageAddDeviceSet = imageAddDeviceSet;
    this.imageAddDeviceSuccess = imageAddDeviceSuccess;
    this.imageAddDeviceWifi = imageAddDeviceWifi;
    this.textSet = textSet;
    this.textSetSuccess = textSetSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddHintApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses the parent only for layout parameters. Attaching happens through addView
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentAddHintApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_hint_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddHintApBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow the field order. For instance, with the three images found but text_set
    // missing, id remains text_set, text_set_success is never searched, and the exception names
    // text_set.
    missingId: {
      id = R.id.btn_next;
      MaterialButton btnNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.image_add_device_set;
      // If the view with this id is of another type, this cast throws ClassCastException, which is
      // not caught here.
      AppCompatImageView imageAddDeviceSet = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAddDeviceSet == null) {
        break missingId;
      }

      id = R.id.image_add_device_success;
      AppCompatImageView imageAddDeviceSuccess = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAddDeviceSuccess == null) {
        break missingId;
      }

      id = R.id.image_add_device_wifi;
      AppCompatImageView imageAddDeviceWifi = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAddDeviceWifi == null) {
        break missingId;
      }

      id = R.id.text_set;
      AppCompatTextView textSet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSet == null) {
        break missingId;
      }

      id = R.id.text_set_success;
      AppCompatTextView textSetSuccess = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSetSuccess == null) {
        break missingId;
      }

      return new FragmentAddHintApBinding((ConstraintLayout) rootView, btnNext, imageAddDeviceSet,
          imageAddDeviceSuccess, imageAddDeviceWifi, textSet, textSetSuccess);
    }
    // getResourceName yields the full resource name of the id last assigned, which after a break
    // is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
