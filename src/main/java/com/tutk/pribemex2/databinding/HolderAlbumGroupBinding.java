/*
 * Wraps the holder_album_group layout in typed references to its root ConstraintLayout, a
 * checkbox, two image views and two text views. The one-argument inflate delegates to the
 * three-argument one, which inflates the tree and hands it to bind. bind resolves the five
 * children in a fixed order and builds the binding through the private constructor only when every
 * lookup succeeds. Otherwise it throws a NullPointerException that names the absent ID.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderAlbumGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbEdit;

  @NonNull
  public final AppCompatImageView imageGroup;

  @NonNull
  public final AppCompatImageView imageNext;

  @NonNull
  public final AppCompatTextView textGroupNum;

  @NonNull
  public final AppCompatTextView textName;

  private HolderAlbumGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbEdit, @NonNull AppCompatImageView imageGroup,
      @NonNull AppCompatImageView imageNext, @NonNull AppCompatTextView textGroupNum,
      @NonNull AppCompatTextView textName) {
    this.rootView = rootView;
    this.cbEdit = cbEdit;
    this.imageGroup = imageGroup;
    this.imageNext = imageNext;
    this.textGroupNum = textGroupNum;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderAlbumGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachment is off, so the returned root has no parent and no
    // LayoutParams derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderAlbumGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value. The parent,
    // when given, still lets the root's layout_ attributes become LayoutParams.
    View root = inflater.inflate(R.layout.holder_album_group, parent, false);
    // Attaching is done by hand after inflation, so a true flag with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderAlbumGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws if one is missing.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried, and the later lookups
    // are skipped. For example, if cb_edit is found but image_group is not, the break fires with
    // id equal to R.id.image_group, and image_next, text_group_num and text_name are never
    // searched.
    missingId: {
      id = R.id.cb_edit;
      AppCompatCheckBox cbEdit = ViewBindings.findChildViewById(rootView, id);
      if (cbEdit == null) {
        break missingId;
      }

      id = R.id.image_group;
      AppCompatImageView imageGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageGroup == null) {
        break missingId;
      }

      id = R.id.image_next;
      AppCompatImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.text_group_num;
      AppCompatTextView textGroupNum = ViewBindings.findChildViewById(rootView, id);
      if (textGroupNum == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // Reached only when all five locals are non-null. The cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new HolderAlbumGroupBinding((ConstraintLayout) rootView, cbEdit, imageGroup, imageNext,
          textGroupNum, textName);
    }
    // The numeric ID is turned into its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
