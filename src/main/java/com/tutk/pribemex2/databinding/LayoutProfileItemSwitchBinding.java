/*
 * Gives typed access to the switch-style profile item layout: a ConstraintLayout root with a
 * SwitchButton, a View named line and a text view named tv_name. inflate reads
 * layout_profile_item_switch, attaches it only on request and passes the root to bind, which looks
 * up btn_switch, line and tv_name in that order. All three must exist for a binding to be made;
 * the first missing one is named in a NullPointerException.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.SwitchButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutProfileItemSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SwitchButton, so bind casts the btn_switch child to it and fails with a
   * ClassCastException if the layout places a different view there.
   */
  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvName;

  private LayoutProfileItemSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitch, @NonNull View line, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.line = line;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_item_switch, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileItemSwitchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_switch;
      SwitchButton btnSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutProfileItemSwitchBinding((ConstraintLayout) rootView, btnSwitch, line,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
