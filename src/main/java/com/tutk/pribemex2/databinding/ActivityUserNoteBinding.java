/*
 * Inflates or adopts the activity_user_note layout and resolves its action bar, three text views
 * and web view into final fields, so callers touch widgets without repeated id lookups. Both
 * inflate overloads end in bind, which is where every lookup and check happens, so a view inflated
 * elsewhere can be wrapped through bind alone. getRoot hands back the top view for setContentView
 * or a parent.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUserNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvDisagree;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final WebView webView;

  private ActivityUserNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar, @NonNull AppCompatTextView tvAgree,
      @NonNull AppCompatTextView tvDisagree, @NonNull AppCompatTextView tvTips,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvTips = tvTips;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent still supplies layout params while addView
    // below does the attach; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserNoteBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each search, so on a break it still names the view that failed; lookups run
    // in id name order, so if tv_agree and webView are both absent the message names tv_agree.
    missingId: {
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      AppCompatTextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root given to bind must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityUserNoteBinding((ConstraintLayout) rootView, layoutActionbar, tvAgree,
          tvDisagree, tvTips, webView);
    }
    // getResourceName returns the full package:id/entry form, so the message ends with, for
    // example, id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
