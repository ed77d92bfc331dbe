/*
 * Binds the activity_my_subscribe layout: an action bar, a ConstraintLayout list container, a
 * RecyclerView and an AppCompatTextView held in layoutNoSubscribe. The flow matches the other
 * bindings here: inflate creates the tree, and bind looks up the four children in order and builds
 * the binding, or throws naming the first absent id.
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

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMySubscribeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ActionbarLayout layoutActionbar;

    @NonNull
    public final ConstraintLayout layoutList;

    /**
     * Typed as AppCompatTextView, so bind casts the view under layout_no_subscribe to a text view
     * and throws ClassCastException if the layout holds another class there.
     */
    @NonNull
    public final AppCompatTextView layoutNoSubscribe;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityMySubscribeBinding(@NonNull ConstraintLayout rootView, @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutList, @NonNull AppCompatTextView layoutNoSubscribe, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.layoutActionbar = layoutActionbar;
        this.layoutList = layoutList;
        this.layoutNoSubscribe = layoutNoSubscribe;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMySubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens below so the returned root is
        // the layout root.
        View rootView = inflater.inflate(R.layout.activity_my_subscribe, parent, false);
        // Passing true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityMySubscribeBinding bind(@NonNull View rootView) {
        int id;
        // Four lookups in field order; the first null jumps to the error path and no binding is
        // created.
        missingId: {
            id = R.id.layout_actionbar;
            ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActionbar == null) {
                break missingId;
            }

            id = R.id.layout_list;
            ConstraintLayout layoutList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutList == null) {
                break missingId;
            }

            id = R.id.layout_no_subscribe;
            AppCompatTextView layoutNoSubscribe = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (layoutNoSubscribe == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Requires the inflated root to be a ConstraintLayout, otherwise the cast throws
            // ClassCastException.
            return new ActivityMySubscribeBinding((ConstraintLayout) rootView, layoutActionbar,
                    layoutList, layoutNoSubscribe, recyclerView);
        }
        // id names the failed lookup, e.g. recycler_view when the list container exists but the
        // RecyclerView does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
