/*
 * Collects the views of the fragment_setting_screen layout into typed final fields: four image
 * views, five constraint-layout rows, three plain views, a text view and the custom action bar.
 * Callers build it through either inflate method or by passing an existing root to bind. bind
 * looks up all fourteen child IDs in declaration order and constructs the holder only if none is
 * missing. When one is missing, it turns the last ID it tried into a resource name and throws.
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

public final class FragmentSettingScreenBinding implements ViewBinding {
  /**
   * The bound root, kept private; getRoot returns it as a ConstraintLayout, which bind's cast
   * guarantees.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageFlip;

  @NonNull
  public final AppCompatImageView imageFlipMirror;

  @NonNull
  public final AppCompatImageView imageMirror;

  @NonNull
  public final AppCompatImageView imageNormal;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutFlip;

  @NonNull
  public final ConstraintLayout layoutFlipMirror;

  @NonNull
  public final ConstraintLayout layoutMirror;

  @NonNull
  public final ConstraintLayout layoutNormal;

  @NonNull
  public final ConstraintLayout layoutOnline;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView textShd;

  /**
   * Private, so a binding exists only after bind has found all fourteen views, and no field can be
   * null.
   */
  private FragmentSettingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageFlip, @NonNull AppCompatImageView imageFlipMirror,
      @NonNull AppCompatImageView imageMirror, @NonNull AppCompatImageView imageNormal,
      @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutFlip,
      @NonNull ConstraintLayout layoutFlipMirror, @NonNull ConstraintLayout layoutMirror,
      @NonNull ConstraintLayout layoutNormal, @NonNull ConstraintLayout layoutOnline,
      @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull AppCompatTextView textShd) {
    this.rootView = rootView;
    this.imageFlip = imageFlip;
    this.imageFlipMirror = imageFlipMirror;
    this.imageMirror = imageMirror;
    this.imageNormal = imageNormal;
    this.layoutActionbar = layoutActionbar;
    this.layoutFlip = layoutFlip;
    this.layoutFlipMirror = layoutFlipMirror;
    this.layoutMirror = layoutMirror;
    this.layoutNormal = layoutNormal;
    this.layoutOnline = layoutOnline;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.textShd = textShd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root is returned detached, and the caller must
    // place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation time, so the parent only lends layout params, and adding
    // happens below. A null parent with attachToParent true throws NullPointerException in
    // addView.
    View root = inflater.inflate(R.layout.fragment_setting_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it identifies the view that failed when control leaves the block
    // early.
    int id;
    // Each failed check jumps past the constructor call to the error path after this labelled
    // block.
    missingId: {
      id = R.id.image_flip;
      // Searches the descendants of rootView. If two of them share this ID, the first one found by
      // the search is the one bound.
      AppCompatImageView imageFlip = ViewBindings.findChildViewById(rootView, id);
      if (imageFlip == null) {
        break missingId;
      }

      id = R.id.image_flip_mirror;
      AppCompatImageView imageFlipMirror = ViewBindings.findChildViewById(rootView, id);
      if (imageFlipMirror == null) {
        break missingId;
      }

      id = R.id.image_mirror;
      AppCompatImageView imageMirror = ViewBindings.findChildViewById(rootView, id);
      if (imageMirror == null) {
        break missingId;
      }

      id = R.id.image_normal;
      AppCompatImageView imageNormal = ViewBindings.findChildViewById(rootView, id);
      if (imageNormal == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_flip;
      ConstraintLayout layoutFlip = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlip == null) {
        break missingId;
      }

      id = R.id.layout_flip_mirror;
      ConstraintLayout layoutFlipMirror = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlipMirror == null) {
        break missingId;
      }

      id = R.id.layout_mirror;
      ConstraintLayout layoutMirror = ViewBindings.findChildViewById(rootView, id);
      if (layoutMirror == null) {
        break missingId;
      }

      id = R.id.layout_normal;
      ConstraintLayout layoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormal == null) {
        break missingId;
      }

      // The result is cast to ConstraintLayout on assignment; a view of a different class under
      // this ID throws ClassCastException instead of the missing-view error.
      id = R.id.layout_online;
      ConstraintLayout layoutOnline = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.text_shd;
      AppCompatTextView textShd = ViewBindings.findChildViewById(rootView, id);
      if (textShd == null) {
        break missingId;
      }

      // All fourteen views were found, so the root cast is the last check: a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentSettingScreenBinding((ConstraintLayout) rootView, imageFlip,
          imageFlipMirror, imageMirror, imageNormal, layoutActionbar, layoutFlip,
          layoutFlipMirror, layoutMirror, layoutNormal, layoutOnline, line1, line2, line3, textShd);
    }
    // Example: if layout_flip is absent, the five lookups before it pass, id holds
    // R.id.layout_flip, and the message ends with a name of the form package:id/layout_flip. Later
    // IDs are never checked, so only this first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
