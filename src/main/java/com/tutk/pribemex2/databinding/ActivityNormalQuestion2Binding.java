/*
 * Binds the activity_normal_question2 layout, exposing its action bar and one LinearLayout beneath
 * a ConstraintLayout root. It uses the same inflate-then-bind flow as the other bindings in this
 * package, with bind refusing to build an instance unless both children are present.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNormalQuestion2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionbarLayout layoutActionbar;

    @NonNull
    public final LinearLayout layoutLinear;

    private ActivityNormalQuestion2Binding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull LinearLayout layoutLinear) {
        this.rootView = rootView;
        this.layoutActionbar = layoutActionbar;
        this.layoutLinear = layoutLinear;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNormalQuestion2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNormalQuestion2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attachment, if requested, is done separately
        // so the layout root is returned.
        View rootView = inflater.inflate(R.layout.activity_normal_question2, parent, false);
        // A null parent with attachToParent true throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityNormalQuestion2Binding bind(@NonNull View rootView) {
        int id;
        // Two lookups in order. If layout_linear is absent, the message names it even though the
        // action bar was found.
        missingId: {
            id = R.id.layout_actionbar;
            ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActionbar == null) {
                break missingId;
            }

            id = R.id.layout_linear;
            LinearLayout layoutLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLinear == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ActivityNormalQuestion2Binding((ConstraintLayout) rootView, layoutActionbar,
                    layoutLinear);
        }
        // id still holds whichever lookup returned null, and its resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
