/*
 * Connects the fragment_msg layout to typed fields for its more button, three text-view buttons, a
 * selection container, an empty-state text and a ViewPager2. inflate loads the layout and passes
 * its root to bind. bind resolves the seven children by ID in order and builds the instance
 * through the private constructor. A missing child stops bind with a NullPointerException that
 * carries the resource name, so every field of a returned binding is set.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnMore;

  @NonNull
  public final AppCompatTextView buttonMsg;

  @NonNull
  public final AppCompatTextView buttonNotification;

  @NonNull
  public final AppCompatTextView buttonService;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout layoutSelect;

  @NonNull
  public final AppCompatTextView tvNoNews;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private FragmentMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnMore, @NonNull AppCompatTextView buttonMsg,
      @NonNull AppCompatTextView buttonNotification, @NonNull AppCompatTextView buttonService,
      @NonNull ConstraintLayout layoutSelect, @NonNull AppCompatTextView tvNoNews,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.buttonMsg = buttonMsg;
    this.buttonNotification = buttonNotification;
    this.buttonService = buttonService;
    this.layoutSelect = layoutSelect;
    this.tvNoNews = tvNoNews;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root exactly as bind received it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout params come from the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is wanted, so the call returns the layout
    // root. That root is what bind must search; with attach true it would get the parent instead.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    // addView is called on parent without a check, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order. If button_msg and view_pager are both missing, the exception
      // names button_msg, because the block is left at the first failure.
      id = R.id.btn_more;
      AppCompatImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.button_msg;
      AppCompatTextView buttonMsg = ViewBindings.findChildViewById(rootView, id);
      if (buttonMsg == null) {
        break missingId;
      }

      id = R.id.button_notification;
      AppCompatTextView buttonNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotification == null) {
        break missingId;
      }

      id = R.id.button_service;
      AppCompatTextView buttonService = ViewBindings.findChildViewById(rootView, id);
      if (buttonService == null) {
        break missingId;
      }

      id = R.id.layout_select;
      ConstraintLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.tv_no_news;
      AppCompatTextView tvNoNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNews == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, or a ClassCastException
      // follows.
      return new FragmentMsgBinding((ConstraintLayout) rootView, btnMore, buttonMsg,
          buttonNotification, buttonService, layoutSelect, tvNoNews, viewPager);
    }
    // Converts the failing numeric ID into its full resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
