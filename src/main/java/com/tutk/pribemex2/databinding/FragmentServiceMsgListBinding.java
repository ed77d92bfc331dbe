/*
 * Inflates the service-message list layout and keeps typed references to its two
 * DrawableCenterTextView buttons, title bar, RecyclerView and empty-state text view. The root
 * ConstraintLayout is available through getRoot. Both inflate overloads lead to bind, which looks
 * up each required child by ID and stops at the first one it cannot find. The private constructor
 * runs only after every lookup succeeds, so a returned binding never holds a null view.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.pribemex2.widget.DrawableCenterTextView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentServiceMsgListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableCenterTextView btnSelectTime;

  @NonNull
  public final DrawableCenterTextView btnSelectType;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvNoNews;

  private FragmentServiceMsgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableCenterTextView btnSelectTime,
      @NonNull DrawableCenterTextView btnSelectType, @NonNull ConstraintLayout layoutTitle,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvNoNews) {
    this.rootView = rootView;
    this.btnSelectTime = btnSelectTime;
    this.btnSelectType = btnSelectType;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.tvNoNews = tvNoNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflater gets no parent layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the inflated root rather than the parent, and the attach
    // happens below. Passing true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_service_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceMsgListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if recyclerView and tvNoNews are both absent, the break happens at
    // recyclerView, and only that name reaches the message.
    missingId: {
      id = R.id.btn_select_time;
      DrawableCenterTextView btnSelectTime = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTime == null) {
        break missingId;
      }

      id = R.id.btn_select_type;
      DrawableCenterTextView btnSelectType = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectType == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_no_news;
      AppCompatTextView tvNoNews = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoNews == null) {
        break missingId;
      }

      return new FragmentServiceMsgListBinding((ConstraintLayout) rootView, btnSelectTime,
          btnSelectType, layoutTitle, recyclerView, tvNoNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
