/*
 * Gives typed, final access to the views of the fragment_setting_recording layout, including the
 * project's SwitchButton and ActionbarLayout widgets. Inflation goes through inflate, which always
 * hands its root to bind. bind resolves ten child IDs in a fixed order and either constructs the
 * holder or throws, naming the first ID it could not find. Because the constructor is private, no
 * binding can exist with a missing view.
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

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.SwitchButton;
import com.tutk.zowee.R;

public final class FragmentSettingRecordingBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's own SwitchButton, so the view with this ID in the layout must be that
   * class or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final AppCompatImageView imageFullTime;

  @NonNull
  public final AppCompatImageView imageMotiondetection;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutFullTime;

  @NonNull
  public final ConstraintLayout layoutMotiondetection;

  @NonNull
  public final ConstraintLayout layoutRecording;

  @NonNull
  public final ConstraintLayout layoutSw;

  @NonNull
  public final View line1;

  @NonNull
  public final AppCompatTextView textHint;

  /**
   * Called only from bind, once all ten child views have been found.
   */
  private FragmentSettingRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitch, @NonNull AppCompatImageView imageFullTime,
      @NonNull AppCompatImageView imageMotiondetection, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutFullTime,
      @NonNull ConstraintLayout layoutMotiondetection, @NonNull ConstraintLayout layoutRecording,
      @NonNull ConstraintLayout layoutSw, @NonNull View line1,
      @NonNull AppCompatTextView textHint) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.imageFullTime = imageFullTime;
    this.imageMotiondetection = imageMotiondetection;
    this.layoutActionbar = layoutActionbar;
    this.layoutFullTime = layoutFullTime;
    this.layoutMotiondetection = layoutMotiondetection;
    this.layoutRecording = layoutRecording;
    this.layoutSw = layoutSw;
    this.line1 = line1;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach. The caller must add getRoot() to a container, and the
    // root's layout params come from no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; it is done afterwards with addView, so the
    // parent serves only for layout params. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingRecordingBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, which is the one reported if the block is
    // left early.
    int id;
    missingId: {
      id = R.id.btn_switch;
      // Searches below rootView for btn_switch. Null ends the block at once, so a missing first
      // view stops every later lookup.
      SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.image_full_time;
      AppCompatImageView imageFullTime = ViewBindings.findChildViewById(rootView, id);
      if (imageFullTime == null) {
        break missingId;
      }

      id = R.id.image_motiondetection;
      AppCompatImageView imageMotiondetection = ViewBindings.findChildViewById(rootView, id);
      if (imageMotiondetection == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_full_time;
      ConstraintLayout layoutFullTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullTime == null) {
        break missingId;
      }

      id = R.id.layout_motiondetection;
      ConstraintLayout layoutMotiondetection = ViewBindings.findChildViewById(rootView, id);
      if (layoutMotiondetection == null) {
        break missingId;
      }

      id = R.id.layout_recording;
      ConstraintLayout layoutRecording = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecording == null) {
        break missingId;
      }

      id = R.id.layout_sw;
      ConstraintLayout layoutSw = ViewBindings.findChildViewById(rootView, id);
      if (layoutSw == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.text_hint;
      AppCompatTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view. The root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSettingRecordingBinding((ConstraintLayout) rootView, btnSwitch,
          imageFullTime, imageMotiondetection, layoutActionbar, layoutFullTime,
          layoutMotiondetection, layoutRecording, layoutSw, line1, textHint);
    }
    // Example: if the tree lacks layout_sw, the seven lookups before it pass, id holds
    // R.id.layout_sw, and the message ends with a name of the form package:id/layout_sw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
