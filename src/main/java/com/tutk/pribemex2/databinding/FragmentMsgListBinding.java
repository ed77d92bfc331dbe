/*
 * Connects the fragment_msg_list layout to typed fields for three selector buttons, a title
 * container, a RecyclerView and an empty-state text. The inflate overloads produce the root view
 * and delegate to bind. bind finds each child by ID and builds the binding through the private
 * constructor, so no instance can exist with a missing view. The first child not found ends bind
 * with a NullPointerException naming its resource.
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

import com.tutk.pribemex2.widget.MyDrawableCenterTextView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMsgListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the project's own text view type, so the lookup result is assigned as that type.
   */
  @NonNull
  public final MyDrawableCenterTextView btnSelectDevice;

  @NonNull
  public final MyDrawableCenterTextView btnSelectTime;

  @NonNull
  public final MyDrawableCenterTextView btnSelectType;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * Looked up by R.id.recyclerView, an ID separate from the recycler_view ID used by other
   * layouts.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvNoNews;

  /**
   * Only bind calls this, passing views it has already checked against null.
   */
  private FragmentMsgListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyDrawableCenterTextView btnSelectDevice,
      @NonNull MyDrawableCenterTextView btnSelectTime,
      @NonNull MyDrawableCenterTextView btnSelectType, @NonNull ConstraintLayout layoutTitle,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvNoNews) {
    this.rootView = rootView;
    this.btnSelectDevice = btnSelectDevice;
    this.btnSelectTime = btnSelectTime;
    this.btnSelectType = btnSelectType;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.tvNoNews = tvNoNews;
  }

  /**
   * Gives back the root that bind was called with.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps only the layout params the layout itself supplies.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the returned view is the layout root that bind searches. Passing
    // the parent still lets its type shape the root's layout params.
    View root = inflater.inflate(R.layout.fragment_msg_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which ID is reported. With btn_select_time and tv_no_news both
      // absent, the message names btn_select_time.
      id = R.id.btn_select_device;
      MyDrawableCenterTextView btnSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDevice == null) {
        break missingId;
      }

      id = R.id.btn_select_time;
      MyDrawableCenterTextView btnSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTime == null) {
        break missingId;
      }

      id = R.id.btn_select_type;
      MyDrawableCenterTextView btnSelectType = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectType == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_no_news;
      AppCompatTextView tvNoNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNews == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentMsgListBinding((ConstraintLayout) rootView, btnSelectDevice, btnSelectTime,
          btnSelectType, layoutTitle, recyclerView, tvNoNews);
    }
    // id still refers to the failed lookup, and its resource name becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
