/*
 * Gives typed access to the views of the fragment_setting_sd layout: an action bar, two
 * constraint-layout rows and a divider view. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each required child by id and builds an instance only when all
 * four are found; otherwise it throws, naming the first id it could not find. The fields are final
 * and set once in the private constructor, so a binding always refers to one fixed view tree.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingSdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  @NonNull
  public final ConstraintLayout layoutRecording;

  @NonNull
  public final ConstraintLayout layoutSd;

  @NonNull
  public final View line2;

  private FragmentSettingSdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutRecording,
      @NonNull ConstraintLayout layoutSd, @NonNull View line2) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.layoutRecording = layoutRecording;
    this.layoutSd = layoutSd;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingSdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from a container, so layout_* attributes
    // on the layout's root element have no parent to apply to, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so attachToParent true needs
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting_sd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingSdBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_recording;
      ConstraintLayout layoutRecording = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRecording == null) {
        break missingId;
      }

      id = R.id.layout_sd;
      ConstraintLayout layoutSd = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSd == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      return new FragmentSettingSdBinding((ConstraintLayout) rootView, layoutActionbar,
          layoutRecording, layoutSd, line2);
    }
    // id still holds the constant of the failed lookup. If layout_sd is absent, id equals
    // R.id.layout_sd here, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
