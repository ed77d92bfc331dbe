/*
 * Binds the 16 child views of layout activity_player to typed final fields of a holder that never
 * changes after construction. The inflate methods inflate the layout and pass its root to bind,
 * and bind can also be called on a root that is already inflated. bind looks up every id in a
 * fixed order. It builds the instance through the private constructor only when all lookups
 * succeed; otherwise it throws, naming the first missing id. getRoot returns the root view, and
 * the fields refer to views inside it.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.pribemex2.widget.DrawableCenterTextView;
import com.tutk.zowee.R;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is the same view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnCalender;

  @NonNull
  public final AppCompatImageView btnCloud;

  /**
   * btnLeft, btnRight and btnToDownload are typed AppCompatImageButton, while the other btn fields
   * are AppCompatImageView. The lookup in bind casts to whatever type is declared here, so
   * changing a view's class in the layout requires changing its field type too.
   */
  @NonNull
  public final AppCompatImageButton btnLeft;

  @NonNull
  public final AppCompatImageView btnPtz;

  @NonNull
  public final AppCompatImageButton btnRight;

  @NonNull
  public final AppCompatImageView btnSd;

  @NonNull
  public final AppCompatImageView btnSleep;

  @NonNull
  public final AppCompatImageButton btnToDownload;

  @NonNull
  public final ConstraintLayout layoutBtn;

  @NonNull
  public final FrameLayout layoutCalendar;

  @NonNull
  public final FrameLayout layoutCalendarBg;

  @NonNull
  public final FrameLayout layoutList;

  /**
   * R.id.layout_liveview is bound as a FrameLayout here, but as a ConstraintLayout in
   * ActivityOtherSharedSettingsBinding. The type comes from each layout separately, not from the
   * shared id.
   */
  @NonNull
  public final FrameLayout layoutLiveview;

  @NonNull
  public final AppCompatTextView tvCalender;

  /**
   * Uses the DrawableCenterTextView widget class. The view with id tv_go_live must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DrawableCenterTextView tvGoLive;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private and called only from bind. It stores the 16 views without checks, relying on bind to
   * have rejected nulls.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnCalender, @NonNull AppCompatImageView btnCloud,
      @NonNull AppCompatImageButton btnLeft, @NonNull AppCompatImageView btnPtz,
      @NonNull AppCompatImageButton btnRight, @NonNull AppCompatImageView btnSd,
      @NonNull AppCompatImageView btnSleep, @NonNull AppCompatImageButton btnToDownload,
      @NonNull ConstraintLayout layoutBtn, @NonNull FrameLayout layoutCalendar,
      @NonNull FrameLayout layoutCalendarBg, @NonNull FrameLayout layoutList,
      @NonNull FrameLayout layoutLiveview, @NonNull AppCompatTextView tvCalender,
      @NonNull DrawableCenterTextView tvGoLive, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCalender = btnCalender;
    this.btnCloud = btnCloud;
    this.btnLeft = btnLeft;
    this.btnPtz = btnPtz;
    this.btnRight = btnRight;
    this.btnSd = btnSd;
    this.btnSleep = btnSleep;
    this.btnToDownload = btnToDownload;
    this.layoutBtn = layoutBtn;
    this.layoutCalendar = layoutCalendar;
    this.layoutCalendarBg = layoutCalendarBg;
    this.layoutList = layoutList;
    this.layoutLiveview = layoutLiveview;
    this.tvCalender = tvCalender;
    this.tvGoLive = tvGoLive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so LayoutInflater returns the layout root that bind expects. Adding it
   * to parent happens afterwards and only when attachToParent is true, so a null parent is allowed
   * only when attachToParent is false.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose subtree contains all 16 ids. The lookups run
   * in declaration order, and the first null one stops the search.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if layout_calendar_bg and tv_title are both absent, ten lookups succeed, the block
    // exits at the eleventh, and only layout_calendar_bg is reported.
    missingId: {
      id = R.id.btn_calender;
      AppCompatImageView btnCalender = ViewBindings.findChildViewById(rootView, id);
      if (btnCalender == null) {
        break missingId;
      }

      id = R.id.btn_cloud;
      AppCompatImageView btnCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnCloud == null) {
        break missingId;
      }

      id = R.id.btn_left;
      AppCompatImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_ptz;
      AppCompatImageView btnPtz = ViewBindings.findChildViewById(rootView, id);
      if (btnPtz == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_sd;
      AppCompatImageView btnSd = ViewBindings.findChildViewById(rootView, id);
      if (btnSd == null) {
        break missingId;
      }

      id = R.id.btn_sleep;
      AppCompatImageView btnSleep = ViewBindings.findChildViewById(rootView, id);
      if (btnSleep == null) {
        break missingId;
      }

      id = R.id.btn_to_download;
      AppCompatImageButton btnToDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnToDownload == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      ConstraintLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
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

      id = R.id.layout_list;
      FrameLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_liveview;
      FrameLayout layoutLiveview = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveview == null) {
        break missingId;
      }

      id = R.id.tv_calender;
      AppCompatTextView tvCalender = ViewBindings.findChildViewById(rootView, id);
      if (tvCalender == null) {
        break missingId;
      }

      id = R.id.tv_go_live;
      DrawableCenterTextView tvGoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The arguments follow the constructor's
      // parameter order exactly.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, btnCalender, btnCloud, btnLeft,
          btnPtz, btnRight, btnSd, btnSleep, btnToDownload, layoutBtn, layoutCalendar,
          layoutCalendarBg, layoutList, layoutLiveview, tvCalender, tvGoLive, tvTitle);
    }
    // Runs only after a break. id holds the id of the failed lookup, and getResourceName turns it
    // into the name shown in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
