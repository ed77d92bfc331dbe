/*
 * Binds the activity_html_web layout: a web view, an action bar, an OK button and a plain view
 * named viewGrayBg. inflate builds the tree and bind resolves the four children by id in order. It
 * constructs the holder only when all four are present and otherwise throws with the first missing
 * id.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHtmlWebBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnOk;

  public final ActionbarLayout layoutActionbar;

  /**
   * Typed as plain View, so bind needs no cast for it and any view class in the layout satisfies
   * the lookup.
   */
  public final View viewGrayBg;

  public final WebView webView;

  private ActivityHtmlWebBinding(ConstraintLayout rootView, MaterialButton btnOk,
      ActionbarLayout layoutActionbar, View viewGrayBg, WebView webView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.layoutActionbar = layoutActionbar;
    this.viewGrayBg = viewGrayBg;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHtmlWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHtmlWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_html_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHtmlWebBinding bind(View rootView) {
    int id;
    // The order btn_ok, layout_actionbar, view_gray_bg, webView sets which id is reported. For
    // example, with view_gray_bg and webView both missing, the first two lookups pass and the
    // break happens at view_gray_bg.
    missingId: {
      id = R.id.btn_ok;
      MaterialButton btnOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.view_gray_bg;
      View viewGrayBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGrayBg == null) {
        break missingId;
      }

      // This id is camel case (webView), unlike the snake-case ids above, so the layout must use
      // that exact spelling.
      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityHtmlWebBinding((ConstraintLayout) rootView, btnOk, layoutActionbar,
          viewGrayBg, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
