/*
 * Gives typed access to the views of the fragment_setting_dormancy layout, whose root must be a
 * ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each of twenty required child views by ID and passes them to the private constructor.
 * bind can also be called directly on a tree inflated elsewhere. The resulting object holds only
 * final references, so it stays tied to one view tree for its whole life, and getRoot returns that
 * tree's root.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingDormancyBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that class; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final AppCompatImageView imageOff;

  @NonNull
  public final AppCompatImageView imageOn;

  @NonNull
  public final AppCompatImageView imageTiming;

  /**
   * Typed as the app's own ActionbarLayout, so the layout must declare this ID with that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutOff;

  @NonNull
  public final ConstraintLayout layoutOn;

  @NonNull
  public final ConstraintLayout layoutTiming;

  @NonNull
  public final ConstraintLayout layoutTimingList;

  /**
   * Held as a plain View, so only base View methods are reachable through this field and through
   * line3.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Only the view itself is bound; nothing in this class attaches an adapter, so the caller does
   * that.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textNoData;

  @NonNull
  public final AppCompatTextView txtOff;

  @NonNull
  public final AppCompatTextView txtOffHint;

  @NonNull
  public final AppCompatTextView txtOn;

  @NonNull
  public final AppCompatTextView txtOnHint;

  @NonNull
  public final AppCompatTextView txtTiming;

  @NonNull
  public final AppCompatTextView txtTimingHint;

  @NonNull
  public final AppCompatTextView txtTimingSetting;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor just stores the references.
   */
  private FragmentSettingDormancyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull AppCompatImageView imageOff,
      @NonNull AppCompatImageView imageOn, @NonNull AppCompatImageView imageTiming,
      @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutOff,
      @NonNull ConstraintLayout layoutOn, @NonNull ConstraintLayout layoutTiming,
      @NonNull ConstraintLayout layoutTimingList, @NonNull View line2, @NonNull View line3,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textNoData,
      @NonNull AppCompatTextView txtOff, @NonNull AppCompatTextView txtOffHint,
      @NonNull AppCompatTextView txtOn, @NonNull AppCompatTextView txtOnHint,
      @NonNull AppCompatTextView txtTiming, @NonNull AppCompatTextView txtTimingHint,
      @NonNull AppCompatTextView txtTimingSetting) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.imageOff = imageOff;
    this.imageOn = imageOn;
    this.imageTiming = imageTiming;
    this.layoutActionbar = layoutActionbar;
    this.layoutOff = layoutOff;
    this.layoutOn = layoutOn;
    this.layoutTiming = layoutTiming;
    this.layoutTimingList = layoutTimingList;
    this.line2 = line2;
    this.line3 = line3;
    this.recyclerView = recyclerView;
    this.textNoData = textNoData;
    this.txtOff = txtOff;
    this.txtOffHint = txtOffHint;
    this.txtOn = txtOn;
    this.txtOnHint = txtOnHint;
    this.txtTiming = txtTiming;
    this.txtTimingHint = txtTimingHint;
    this.txtTimingSetting = txtTimingSetting;
  }

  /**
   * Returns the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from the XML are not resolved
   * against any container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentSettingDormancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDormancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned View is the layout's own root rather than the
    // parent, while the parent, if given, still supplies LayoutParams; attaching is done by hand
    // below, and bind receives the inflated root either way.
    View root = inflater.inflate(R.layout.fragment_setting_dormancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all twenty IDs; the lookups search within rootView rather
   * than matching rootView itself, and each result is cast to its field's class on assignment, so
   * a view of the wrong class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentSettingDormancyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id holds the ID of the latest lookup, so after a break it names the view that was not found.
    // The order affects only which ID is reported: if both txt_off and txt_on are absent, txt_off
    // is checked first and is the one named.
    missingId: {
      id = R.id.btn_add;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.image_off;
      AppCompatImageView imageOff = ViewBindings.findChildViewById(rootView, id);
      if (imageOff == null) {
        break missingId;
      }

      id = R.id.image_on;
      AppCompatImageView imageOn = ViewBindings.findChildViewById(rootView, id);
      if (imageOn == null) {
        break missingId;
      }

      id = R.id.image_timing;
      AppCompatImageView imageTiming = ViewBindings.findChildViewById(rootView, id);
      if (imageTiming == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_off;
      ConstraintLayout layoutOff = ViewBindings.findChildViewById(rootView, id);
      if (layoutOff == null) {
        break missingId;
      }

      id = R.id.layout_on;
      ConstraintLayout layoutOn = ViewBindings.findChildViewById(rootView, id);
      if (layoutOn == null) {
        break missingId;
      }

      id = R.id.layout_timing;
      ConstraintLayout layoutTiming = ViewBindings.findChildViewById(rootView, id);
      if (layoutTiming == null) {
        break missingId;
      }

      id = R.id.layout_timing_list;
      ConstraintLayout layoutTimingList = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimingList == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      AppCompatTextView textNoData = ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.txt_off;
      AppCompatTextView txtOff = ViewBindings.findChildViewById(rootView, id);
      if (txtOff == null) {
        break missingId;
      }

      id = R.id.txt_off_hint;
      AppCompatTextView txtOffHint = ViewBindings.findChildViewById(rootView, id);
      if (txtOffHint == null) {
        break missingId;
      }

      id = R.id.txt_on;
      AppCompatTextView txtOn = ViewBindings.findChildViewById(rootView, id);
      if (txtOn == null) {
        break missingId;
      }

      id = R.id.txt_on_hint;
      AppCompatTextView txtOnHint = ViewBindings.findChildViewById(rootView, id);
      if (txtOnHint == null) {
        break missingId;
      }

      id = R.id.txt_timing;
      AppCompatTextView txtTiming = ViewBindings.findChildViewById(rootView, id);
      if (txtTiming == null) {
        break missingId;
      }

      id = R.id.txt_timing_hint;
      AppCompatTextView txtTimingHint = ViewBindings.findChildViewById(rootView, id);
      if (txtTimingHint == null) {
        break missingId;
      }

      id = R.id.txt_timing_setting;
      AppCompatTextView txtTimingSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtTimingSetting == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentSettingDormancyBinding((ConstraintLayout) rootView, btnAdd, imageOff,
          imageOn, imageTiming, layoutActionbar, layoutOff, layoutOn, layoutTiming, layoutTimingList,
          line2, line3, recyclerView, textNoData, txtOff, txtOffHint, txtOn, txtOnHint, txtTiming,
          txtTimingHint, txtTimingSetting);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry; for
    // example, when image_on is missing the message ends in id/image_on.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a layout lacking a required view fails at bind time,
    // before any field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
