/*
 * Inflates the cloud settings layout and binds its SwitchButton, ActionbarLayout and an inner
 * ConstraintLayout alongside the root. bind checks the three IDs in turn and jumps out of the
 * labeled block at the first miss. The shared id variable then names the missing view in the
 * thrown NullPointerException; if nothing is missing, bind builds the binding.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.SwitchButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutSw;

  private FragmentSettingCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitch, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutSw) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.layoutActionbar = layoutActionbar;
    this.layoutSw = layoutSw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no layout params taken from a parent. The caller is
    // responsible for attaching getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingCloudBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The SwitchButton cast relies on the view with this ID being that class. A different class
      // gives a ClassCastException, not the missing-view error.
      id = R.id.btn_switch;
      SwitchButton btnSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_sw;
      ConstraintLayout layoutSw = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSw == null) {
        break missingId;
      }

      return new FragmentSettingCloudBinding((ConstraintLayout) rootView, btnSwitch,
          layoutActionbar, layoutSw);
    }
    // Reached only through a break, because the success path returns inside the block. The local
    // missingId and the label share a name without clashing, since Java keeps labels in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
