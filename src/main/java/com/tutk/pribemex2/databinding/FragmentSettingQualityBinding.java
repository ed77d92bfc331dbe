/*
 * Wraps the fragment_setting_quality layout so its views are reached through typed final fields
 * instead of lookups. A caller either inflates through one of the two inflate methods or hands an
 * existing root to bind. bind checks eleven child IDs in a fixed order and builds the holder only
 * when every one is found; otherwise it throws a NullPointerException naming the first missing ID.
 * The root itself is exposed as a ConstraintLayout through getRoot.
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
import com.tutk.zowee.R;

public final class FragmentSettingQualityBinding implements ViewBinding {
  /**
   * Private and final; callers reach it only through getRoot, which returns it as the
   * ConstraintLayout type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageFluency;

  @NonNull
  public final AppCompatImageView imageHd;

  @NonNull
  public final AppCompatImageView imageShd;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutFluency;

  @NonNull
  public final ConstraintLayout layoutHd;

  @NonNull
  public final ConstraintLayout layoutOnline;

  @NonNull
  public final ConstraintLayout layoutShd;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView textShd;

  /**
   * Private, so bind is the single path that creates a binding and every argument has already been
   * checked for null.
   */
  private FragmentSettingQualityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageFluency, @NonNull AppCompatImageView imageHd,
      @NonNull AppCompatImageView imageShd, @NonNull ActionbarLayout layoutActionbar,
      @NonNull ConstraintLayout layoutFluency, @NonNull ConstraintLayout layoutHd,
      @NonNull ConstraintLayout layoutOnline, @NonNull ConstraintLayout layoutShd,
      @NonNull View line1, @NonNull View line2, @NonNull AppCompatTextView textShd) {
    this.rootView = rootView;
    this.imageFluency = imageFluency;
    this.imageHd = imageHd;
    this.imageShd = imageShd;
    this.layoutActionbar = layoutActionbar;
    this.layoutFluency = layoutFluency;
    this.layoutHd = layoutHd;
    this.layoutOnline = layoutOnline;
    this.layoutShd = layoutShd;
    this.line1 = line1;
    this.line2 = line2;
    this.textShd = textShd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for inflating with no parent: nothing is attached, and the root's own layout
    // params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean given to the inflater is always false; attaching is done below with addView, so
    // bind sees the same root either way. Passing attachToParent as true with a null parent throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_setting_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingQualityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a failed lookup, it names the view that could not
    // be found.
    int id;
    // A break from any check skips the constructor call and falls to the throw at the end of the
    // method.
    missingId: {
      id = R.id.image_fluency;
      AppCompatImageView imageFluency = ViewBindings.findChildViewById(rootView, id);
      if (imageFluency == null) {
        break missingId;
      }

      id = R.id.image_hd;
      AppCompatImageView imageHd = ViewBindings.findChildViewById(rootView, id);
      if (imageHd == null) {
        break missingId;
      }

      id = R.id.image_shd;
      AppCompatImageView imageShd = ViewBindings.findChildViewById(rootView, id);
      if (imageShd == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_fluency;
      ConstraintLayout layoutFluency = ViewBindings.findChildViewById(rootView, id);
      if (layoutFluency == null) {
        break missingId;
      }

      id = R.id.layout_hd;
      ConstraintLayout layoutHd = ViewBindings.findChildViewById(rootView, id);
      if (layoutHd == null) {
        break missingId;
      }

      // The lookup result is cast to ConstraintLayout when it is assigned; a view of a different
      // type with this ID throws ClassCastException rather than being reported as missing.
      id = R.id.layout_online;
      ConstraintLayout layoutOnline = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnline == null) {
        break missingId;
      }

      id = R.id.layout_shd;
      ConstraintLayout layoutShd = ViewBindings.findChildViewById(rootView, id);
      if (layoutShd == null) {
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

      // The last of the eleven lookups; reaching the constructor proves that every required view
      // exists in the tree.
      id = R.id.text_shd;
      AppCompatTextView textShd = ViewBindings.findChildViewById(rootView, id);
      if (textShd == null) {
        break missingId;
      }

      // The root is cast after the children are found, so a root that is not a ConstraintLayout
      // fails with ClassCastException only here.
      return new FragmentSettingQualityBinding((ConstraintLayout) rootView, imageFluency, imageHd,
          imageShd, layoutActionbar, layoutFluency, layoutHd, layoutOnline, layoutShd, line1, line2,
          textShd);
    }
    // Example: if every view exists except text_shd, ten lookups pass, id holds R.id.text_shd, and
    // the message ends with a resource name of the form package:id/text_shd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
