/*
 * Binds the banner layout's dots container and view pager. Unlike the single-parameter-root
 * pattern of the other bindings here, inflate adds the layout's views straight into the given
 * parent and then binds the parent itself. The parent therefore becomes the root, and both
 * children are searched for inside it.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bannerDots;

  @NonNull
  public final ViewPager bannerPager;

  private LayoutBannerBinding(@NonNull View rootView, @NonNull LinearLayout bannerDots,
      @NonNull ViewPager bannerPager) {
    this.rootView = rootView;
    this.bannerDots = bannerDots;
    this.bannerPager = bannerPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the inflated views are attached to it and it serves as the
    // root; null fails at once with a NullPointerException labelled parent.
    if (parent == null) {
          throw new NullPointerException("parent");
        }
    inflater.inflate(R.layout.layout_banner, parent);
        return bind(parent);
  }

  @NonNull
  public static LayoutBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.banner_dots;
      LinearLayout bannerDots = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerDots == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager bannerPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      // No cast is applied to rootView here, so any View type is accepted as the root as long as
      // both children are found under it.
      return new LayoutBannerBinding(rootView, bannerDots, bannerPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
