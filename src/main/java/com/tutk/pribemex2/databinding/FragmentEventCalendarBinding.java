/*
 * Binds the fragment_event_calendar layout to eleven typed fields: two image views, a date text,
 * seven weekday texts and a MyViewPager. The inflate overloads produce the view tree and pass its
 * root to bind. Bind searches each id in turn and hands the results to the private constructor. If
 * any view is absent, bind throws a NullPointerException naming the first one missing, so a
 * returned instance always has every field set.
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

import com.tutk.pribemex2.widget.MyViewPager;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentEventCalendarBinding implements ViewBinding {
  /**
   * The root view, which getRoot exposes as a ConstraintLayout; bind produces it by casting
   * whatever view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final AppCompatTextView tvDate;

  /**
   * The seven weekday fields are declared alphabetically, not in calendar order; this class only
   * holds them and never sets their text.
   */
  @NonNull
  public final AppCompatTextView tvFriday;

  @NonNull
  public final AppCompatTextView tvMonday;

  @NonNull
  public final AppCompatTextView tvSaturday;

  @NonNull
  public final AppCompatTextView tvSunday;

  @NonNull
  public final AppCompatTextView tvThursday;

  @NonNull
  public final AppCompatTextView tvTuesday;

  @NonNull
  public final AppCompatTextView tvWednesday;

  /**
   * Custom pager type, so the view under view_pager in the XML must be a MyViewPager or a subclass
   * of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyViewPager viewPager;

  /**
   * Private; bind is the single caller, and it passes arguments in the same alphabetical order as
   * the fields.
   */
  private FragmentEventCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvFriday,
      @NonNull AppCompatTextView tvMonday, @NonNull AppCompatTextView tvSaturday,
      @NonNull AppCompatTextView tvSunday, @NonNull AppCompatTextView tvThursday,
      @NonNull AppCompatTextView tvTuesday, @NonNull AppCompatTextView tvWednesday,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.tvDate = tvDate;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, and parent is used only for layout params; when
    // attachToParent is true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventCalendarBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves the id of the missing view here for the error
    // message.
    int id;
    missingId: {
      id = R.id.image_left;
      AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Lookups follow alphabetical id order, so the reported view is the first missing one in
      // that order. If both tv_monday and tv_sunday are missing, the message names tv_monday,
      // because tv_monday is checked first.
      id = R.id.tv_friday;
      AppCompatTextView tvFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      AppCompatTextView tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_saturday;
      AppCompatTextView tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      AppCompatTextView tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tv_thursday;
      AppCompatTextView tvThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tv_tuesday;
      AppCompatTextView tvTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tv_wednesday;
      AppCompatTextView tvWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Executed only after all eleven views were found; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentEventCalendarBinding((ConstraintLayout) rootView, imageLeft, imageRight,
          tvDate, tvFriday, tvMonday, tvSaturday, tvSunday, tvThursday, tvTuesday, tvWednesday,
          viewPager);
    }
    // Converts the numeric id into its full resource name, so the message reads "Missing required
    // view with ID: " followed by a name ending in the XML id, such as id/tv_monday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
