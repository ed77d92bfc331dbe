/*
 * Binds the dialog_popuwidow_tips layout, a ConstraintLayout root holding a close image and a
 * content text, to typed fields. inflate creates the tree and passes it to bind, which resolves
 * image_close and then tv_content. It returns an instance only when both exist and otherwise
 * throws with the name of the first id not found.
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

public final class DialogPopuwidowTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final AppCompatTextView tvContent;

  private DialogPopuwidowTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageClose, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopuwidowTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since the root is added to it after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static DialogPopuwidowTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_popuwidow_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopuwidowTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If image_close is missing, id still holds it when the block is left, so tv_content is not
    // looked up and the message names image_close.
    missingId: {
      id = R.id.image_close;
      AppCompatImageView imageClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogPopuwidowTipsBinding((ConstraintLayout) rootView, imageClose, tvContent);
    }
    // The local name missingId is separate from the block label of the same name. getResourceName
    // turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
