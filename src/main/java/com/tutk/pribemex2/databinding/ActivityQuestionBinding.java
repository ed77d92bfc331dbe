/*
 * Wraps the activity_question layout, a ConstraintLayout holding an image, a custom
 * ActionbarLayout and three text views, in an object with one final public field per view. A
 * binding comes from inflating the layout with either inflate overload or from handing an existing
 * view to bind; every path ends in bind. bind checks the five children in the order image1,
 * layout_actionbar, text_queston_1, text_queston_2, text_queston_tips and builds the binding only
 * after all are found.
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

public final class ActivityQuestionBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it typed as ConstraintLayout
   * rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final AppCompatTextView textQueston1;

  @NonNull
  public final AppCompatTextView textQueston2;

  @NonNull
  public final AppCompatTextView textQuestonTips;

  private ActivityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image1, @NonNull ActionbarLayout layoutActionbar,
      @NonNull AppCompatTextView textQueston1, @NonNull AppCompatTextView textQueston2,
      @NonNull AppCompatTextView textQuestonTips) {
    this.rootView = rootView;
    this.image1 = image1;
    this.layoutActionbar = layoutActionbar;
    this.textQueston1 = textQueston1;
    this.textQueston2 = textQueston2;
    this.textQuestonTips = textQuestonTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached, and the caller must add
    // the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one has its id reported.
    int id;
    missingId: {
      id = R.id.image1;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // The result is assigned by type inference, so a view with the right id but another type
      // fails here with ClassCastException.
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.text_queston_1;
      AppCompatTextView textQueston1 = ViewBindings.findChildViewById(rootView, id);
      if (textQueston1 == null) {
        break missingId;
      }

      id = R.id.text_queston_2;
      AppCompatTextView textQueston2 = ViewBindings.findChildViewById(rootView, id);
      if (textQueston2 == null) {
        break missingId;
      }

      id = R.id.text_queston_tips;
      AppCompatTextView textQuestonTips = ViewBindings.findChildViewById(rootView, id);
      if (textQuestonTips == null) {
        break missingId;
      }

      // Only reached when all five lookups returned views, which is what lets every field be
      // marked @NonNull.
      return new ActivityQuestionBinding((ConstraintLayout) rootView, image1, layoutActionbar,
          textQueston1, textQueston2, textQuestonTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
