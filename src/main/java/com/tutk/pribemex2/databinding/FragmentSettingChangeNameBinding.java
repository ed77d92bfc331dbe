/*
 * Inflates the change-name settings layout and binds its AppCompatEditText and ActionbarLayout
 * children, returning them with the root ConstraintLayout. inflate only inflates the layout and
 * optionally attaches it. bind does the lookups and builds the object only after both views are
 * found.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingChangeNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editName;

  @NonNull
  public final ActionbarLayout layoutActionbar;

  /**
   * Private, so bind is the only way to get an instance, and every field is set once with a view
   * that bind has already checked.
   */
  private FragmentSettingChangeNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editName, @NonNull ActionbarLayout layoutActionbar) {
    this.rootView = rootView;
    this.editName = editName;
    this.layoutActionbar = layoutActionbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand. This lets the parent supply layout
    // params while the call still returns the layout's own root.
    View root = inflater.inflate(R.layout.fragment_setting_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingChangeNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_name;
      AppCompatEditText editName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Binding any other root type ends
      // in a ClassCastException rather than the missing-view error.
      return new FragmentSettingChangeNameBinding((ConstraintLayout) rootView, editName,
          layoutActionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
