/*
 * Wraps the activity_download layout, binding its ConstraintLayout root and thirteen children,
 * among them two image buttons, two FrameLayouts, a MyTabLayout and a MyViewPager. Unlike the
 * other activity bindings shown, it has no ActionbarLayout; btn_left, btn_right and tv_right are
 * bound as separate views instead. Both inflate overloads reach bind, which finds each child by ID
 * in a fixed order. bind returns an instance only when all thirteen are present, and otherwise
 * throws NullPointerException with the first missing ID's name. Every field is final and set once
 * by the private constructor.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.MyTabLayout;
import com.tutk.pribemex2.widget.MyViewPager;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDownloadBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageButton btnLeft;

  public final AppCompatImageButton btnRight;

  public final AppCompatImageView imagePopClose;

  public final FrameLayout layoutCalendar;

  public final FrameLayout layoutCalendarBg;

  public final ConstraintLayout layoutPopwindow;

  public final MyTabLayout tabLayout;

  public final AppCompatTextView tvCloud;

  public final AppCompatTextView tvPopContent;

  public final AppCompatTextView tvRight;

  public final AppCompatTextView tvSd;

  /**
   * Plain View, so only View methods apply without casting.
   */
  public final View viewLine;

  public final MyViewPager viewPager;

  /**
   * Private; only bind creates instances, after every view has been found.
   */
  private ActivityDownloadBinding(ConstraintLayout rootView, AppCompatImageButton btnLeft,
      AppCompatImageButton btnRight, AppCompatImageView imagePopClose, FrameLayout layoutCalendar,
      FrameLayout layoutCalendarBg, ConstraintLayout layoutPopwindow, MyTabLayout tabLayout,
      AppCompatTextView tvCloud, AppCompatTextView tvPopContent, AppCompatTextView tvRight,
      AppCompatTextView tvSd, View viewLine, MyViewPager viewPager) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.imagePopClose = imagePopClose;
    this.layoutCalendar = layoutCalendar;
    this.layoutCalendarBg = layoutCalendarBg;
    this.layoutPopwindow = layoutPopwindow;
    this.tabLayout = tabLayout;
    this.tvCloud = tvCloud;
    this.tvPopContent = tvPopContent;
    this.tvRight = tvRight;
    this.tvSd = tvSd;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and carries no container layout params.
   */
  public static ActivityDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root that bind
    // expects. A non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    // If attachToParent is true, parent must be non-null for addView. With a valid parent, the
    // root is added before binding, so a later bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a tree whose root is a ConstraintLayout holding all thirteen IDs. The order of the
   * checks decides which missing ID is reported.
   */
  public static ActivityDownloadBinding bind(View rootView) {
    // Each missing view breaks out of the block so its ID can be reported.
    int id;
    // id tracks the current lookup, so on a break it holds the first missing view's ID. For
    // example, a tree missing both tab_layout and view_pager reports tab_layout, because
    // tab_layout is searched earlier.
    missingId: {
      id = R.id.btn_left;
      AppCompatImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.image_pop_close;
      AppCompatImageView imagePopClose = ViewBindings.findChildViewById(rootView, id);
      if (imagePopClose == null) {
        break missingId;
      }

      id = R.id.layout_calendar;
      FrameLayout layoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.layout_calendar_bg;
      FrameLayout layoutCalendarBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarBg == null) {
        break missingId;
      }

      id = R.id.layout_popwindow;
      ConstraintLayout layoutPopwindow = ViewBindings.findChildViewById(rootView, id);
      if (layoutPopwindow == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MyTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      AppCompatTextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_pop_content;
      AppCompatTextView tvPopContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPopContent == null) {
        break missingId;
      }

      id = R.id.tv_right;
      AppCompatTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_sd;
      AppCompatTextView tvSd = ViewBindings.findChildViewById(rootView, id);
      if (tvSd == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top element is not a ConstraintLayout, but
      // only after all thirteen lookups have passed.
      return new ActivityDownloadBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          imagePopClose, layoutCalendar, layoutCalendarBg, layoutPopwindow, tabLayout, tvCloud,
          tvPopContent, tvRight, tvSd, viewLine, viewPager);
    }
    // getResourceName gives the readable resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
