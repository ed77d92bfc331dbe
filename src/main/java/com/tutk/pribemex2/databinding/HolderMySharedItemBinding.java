/*
 * Wraps the holder_my_shared_item layout in typed references to its root ConstraintLayout, two
 * image views and two text views. Inflating and binding are separate steps. The inflate overloads
 * create the tree, and bind finds image_next, image_user, tv_permission_detail and tv_user_name by
 * ID before calling the private constructor. A binding exists only when all four were found, and a
 * missing child ends binding with a NullPointerException that names its resource ID.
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

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderMySharedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageNext;

  @NonNull
  public final AppCompatImageView imageUser;

  @NonNull
  public final AppCompatTextView tvPermissionDetail;

  @NonNull
  public final AppCompatTextView tvUserName;

  private HolderMySharedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageNext, @NonNull AppCompatImageView imageUser,
      @NonNull AppCompatTextView tvPermissionDetail, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.imageNext = imageNext;
    this.imageUser = imageUser;
    this.tvPermissionDetail = tvPermissionDetail;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderMySharedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root has no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderMySharedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so this returns the layout's own root; the parent, when
    // present, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.holder_my_shared_item, parent, false);
    // Attaching calls addView on parent directly, so a true attachToParent with a null parent
    // fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderMySharedItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // Every lookup first stores its ID in id, so a break reports exactly the view that was
    // missing. For example, if image_next and image_user are found but tv_permission_detail is
    // not, the message names tv_permission_detail and tv_user_name is never searched.
    missingId: {
      id = R.id.image_next;
      AppCompatImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_user;
      AppCompatImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.tv_permission_detail;
      AppCompatTextView tvPermissionDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDetail == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only with all four views non-null. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new HolderMySharedItemBinding((ConstraintLayout) rootView, imageNext, imageUser,
          tvPermissionDetail, tvUserName);
    }
    // getResourceName turns the failed ID into its full resource name so the exception shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
