/*
 * Binds the holder_set_dormancy layout: a ConstraintLayout root holding a SwitchButton, an inner
 * ConstraintLayout and two text views. inflate builds the tree and passes the root to bind. bind
 * checks each child in order and constructs the binding only when all four exist. The resulting
 * fields give direct typed access to those views. The first missing id ends binding with a
 * NullPointerException naming it.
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

public final class HolderSetDormancyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the package's own SwitchButton, so the view with id btn_switch must be that class for
   * bind's assignment to succeed.
   */
  @NonNull
  public final SwitchButton btnSwitch;

  /**
   * Inner container found by id. It is distinct from rootView, even though both are
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutMotion;

  @NonNull
  public final AppCompatTextView txtTask;

  @NonNull
  public final AppCompatTextView txtTime;

  /**
   * Private, so every instance has passed through bind's four lookups.
   */
  private HolderSetDormancyBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitch, @NonNull ConstraintLayout layoutMotion,
      @NonNull AppCompatTextView txtTask, @NonNull AppCompatTextView txtTime) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.layoutMotion = layoutMotion;
    this.txtTask = txtTask;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSetDormancyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching; the caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSetDormancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The add below runs only on true, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.holder_set_dormancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSetDormancyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_switch;
      // Lookups go btn_switch, layout_motion, txt_task, txt_time, and the first null stops the
      // sequence.
      SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.layout_motion;
      ConstraintLayout layoutMotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutMotion == null) {
        break missingId;
      }

      id = R.id.txt_task;
      AppCompatTextView txtTask = ViewBindings.findChildViewById(rootView, id);
      if (txtTask == null) {
        break missingId;
      }

      id = R.id.txt_time;
      AppCompatTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only with all four children present. The root must also be a ConstraintLayout or
      // the cast throws.
      return new HolderSetDormancyBinding((ConstraintLayout) rootView, btnSwitch, layoutMotion,
          txtTask, txtTime);
    }
    // id is the lookup that failed. For example, with btn_switch and layout_motion found but
    // txt_task absent, the message names txt_task and txt_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
