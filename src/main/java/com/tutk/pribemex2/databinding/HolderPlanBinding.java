/*
 * Binds the holder_plan layout, a card with a logo image, an inner ConstraintLayout, two plain
 * views, and five text views. inflate builds the tree and hands the root to bind. bind looks the
 * nine children up in a fixed order and passes them with the root to the private constructor. The
 * binding keeps final references so callers can set text or visibility without searching again.
 * The first missing child aborts with a NullPointerException carrying its resource name.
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

import com.google.android.material.card.MaterialCardView;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HolderPlanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView imageLogo;

  /**
   * Inner container found by id below the card. It is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutBg;

  /**
   * Declared as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View tagType02;

  @NonNull
  public final View tagType03;

  @NonNull
  public final AppCompatTextView tvBuy;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvType01;

  @NonNull
  public final AppCompatTextView tvType02;

  @NonNull
  public final AppCompatTextView tvType03;

  /**
   * Takes all nine children already checked for null by bind; there is no other way to construct
   * this class.
   */
  private HolderPlanBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView imageLogo, @NonNull ConstraintLayout layoutBg,
      @NonNull View tagType02, @NonNull View tagType03, @NonNull AppCompatTextView tvBuy,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvType01,
      @NonNull AppCompatTextView tvType02, @NonNull AppCompatTextView tvType03) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.layoutBg = layoutBg;
    this.tagType02 = tagType02;
    this.tagType03 = tagType03;
    this.tvBuy = tvBuy;
    this.tvPrice = tvPrice;
    this.tvType01 = tvType01;
    this.tvType02 = tvType02;
    this.tvType03 = tvType03;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always non-attaching. The branch below performs the add, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.holder_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_logo;
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      // The result is assigned to ConstraintLayout. A view of another class under layout_bg would
      // fail with ClassCastException rather than being treated as missing.
      ConstraintLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.tag_type02;
      // Typed as View, so only absence can fail this step; the view's class does not matter.
      View tagType02 = ViewBindings.findChildViewById(rootView, id);
      if (tagType02 == null) {
        break missingId;
      }

      id = R.id.tag_type03;
      View tagType03 = ViewBindings.findChildViewById(rootView, id);
      if (tagType03 == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      AppCompatTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_type01;
      AppCompatTextView tvType01 = ViewBindings.findChildViewById(rootView, id);
      if (tvType01 == null) {
        break missingId;
      }

      id = R.id.tv_type02;
      AppCompatTextView tvType02 = ViewBindings.findChildViewById(rootView, id);
      if (tvType02 == null) {
        break missingId;
      }

      id = R.id.tv_type03;
      AppCompatTextView tvType03 = ViewBindings.findChildViewById(rootView, id);
      if (tvType03 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded, and it still needs the root to be a
      // MaterialCardView.
      return new HolderPlanBinding((MaterialCardView) rootView, imageLogo, layoutBg, tagType02,
          tagType03, tvBuy, tvPrice, tvType01, tvType02, tvType03);
    }
    // id is the lookup that broke out. For example, if tv_price is absent, image_logo through
    // tv_buy were found and discarded, the three tv_type lookups never ran, and the message names
    // tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
