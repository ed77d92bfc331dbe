/*
 * Holds typed references to the views of the activity_my_shared_settings layout, so an activity
 * can reach its cancel button, two SwitchButtons, device image, action bar, two ConstraintLayout
 * rows and text views without repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind can also be called on a tree inflated elsewhere; it resolves each
 * required view by id, then calls the private constructor. Once built, the object exposes only
 * final fields and getRoot, so every reference points at the same views for the binding's
 * lifetime.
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

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.pribemex2.widget.SwitchButton;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMySharedSettingsBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and returned unchanged by getRoot on every call.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final SwitchButton btnSwitchCloud;

    @NonNull
    public final SwitchButton btnSwitchLiveview;

    @NonNull
    public final AppCompatImageView imageDevice;

    @NonNull
    public final ActionbarLayout layoutActionbar;

    @NonNull
    public final ConstraintLayout layoutCloud;

    @NonNull
    public final ConstraintLayout layoutLiveview;

    @NonNull
    public final AppCompatTextView tvCloud01;

    @NonNull
    public final AppCompatTextView tvCloud02;

    @NonNull
    public final AppCompatTextView tvLiveview01;

    @NonNull
    public final AppCompatTextView tvLiveview02;

    @NonNull
    public final AppCompatTextView tvPermission;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvUserAccount;

    @NonNull
    public final AppCompatTextView tvUserName;

    /**
     * Private, so bind is the only way to obtain an instance, and every field has already been
     * checked non-null before it is assigned here.
     */
    private ActivityMySharedSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCancel, @NonNull SwitchButton btnSwitchCloud, @NonNull SwitchButton btnSwitchLiveview, @NonNull AppCompatImageView imageDevice, @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutCloud, @NonNull ConstraintLayout layoutLiveview, @NonNull AppCompatTextView tvCloud01, @NonNull AppCompatTextView tvCloud02, @NonNull AppCompatTextView tvLiveview01, @NonNull AppCompatTextView tvLiveview02, @NonNull AppCompatTextView tvPermission, @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvUserAccount, @NonNull AppCompatTextView tvUserName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSwitchCloud = btnSwitchCloud;
        this.btnSwitchLiveview = btnSwitchLiveview;
        this.imageDevice = imageDevice;
        this.layoutActionbar = layoutActionbar;
        this.layoutCloud = layoutCloud;
        this.layoutLiveview = layoutLiveview;
        this.tvCloud01 = tvCloud01;
        this.tvCloud02 = tvCloud02;
        this.tvLiveview01 = tvLiveview01;
        this.tvLiveview02 = tvLiveview02;
        this.tvPermission = tvPermission;
        this.tvTips = tvTips;
        this.tvUserAccount = tvUserAccount;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container, so the root gets no layout params from a parent and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityMySharedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMySharedSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here: the parent is passed only so the root receives layout
        // params suited to it. Attaching is done separately below, so the inflater returns the
        // layout root rather than the parent.
        View rootView = inflater.inflate(R.layout.activity_my_shared_settings, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException despite the
        // Nullable annotation.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after attaching, so a missing view throws only after the root has already been
        // added to the parent.
        return bind(rootView);
    }

    @NonNull
    public static ActivityMySharedSettingsBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Labeled block: any lookup returning null breaks out to the error path below and skips
        // the constructor. Reaching the return means all fifteen views were found.
        missingId: {
            id = R.id.btn_cancel;
            // findChildViewById searches below rootView, not rootView itself. A view found under
            // this id but of another class makes the cast throw ClassCastException instead of
            // taking the missing-id path.
            MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // Lookups run in this fixed order, so when several ids are absent the message names
            // the first one. For example, with both switches absent it reports btn_switch_cloud.
            id = R.id.btn_switch_cloud;
            SwitchButton btnSwitchCloud = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchCloud == null) {
                break missingId;
            }

            id = R.id.btn_switch_liveview;
            SwitchButton btnSwitchLiveview = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchLiveview == null) {
                break missingId;
            }

            id = R.id.image_device;
            AppCompatImageView imageDevice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDevice == null) {
                break missingId;
            }

            id = R.id.layout_actionbar;
            ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActionbar == null) {
                break missingId;
            }

            id = R.id.layout_cloud;
            ConstraintLayout layoutCloud = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCloud == null) {
                break missingId;
            }

            id = R.id.layout_liveview;
            ConstraintLayout layoutLiveview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLiveview == null) {
                break missingId;
            }

            id = R.id.tv_cloud_01;
            AppCompatTextView tvCloud01 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCloud01 == null) {
                break missingId;
            }

            id = R.id.tv_cloud_02;
            AppCompatTextView tvCloud02 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCloud02 == null) {
                break missingId;
            }

            id = R.id.tv_liveview_01;
            AppCompatTextView tvLiveview01 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLiveview01 == null) {
                break missingId;
            }

            id = R.id.tv_liveview_02;
            AppCompatTextView tvLiveview02 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLiveview02 == null) {
                break missingId;
            }

            id = R.id.tv_permission;
            AppCompatTextView tvPermission = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPermission == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_user_account;
            AppCompatTextView tvUserAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserAccount == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            AppCompatTextView tvUserName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout. Any other
            // root passed to bind throws ClassCastException here, after all children were found.
            return new ActivityMySharedSettingsBinding((ConstraintLayout) rootView, btnCancel,
                    btnSwitchCloud, btnSwitchLiveview, imageDevice, layoutActionbar, layoutCloud,
                    layoutLiveview, tvCloud01, tvCloud02, tvLiveview01, tvLiveview02, tvPermission,
                    tvTips, tvUserAccount, tvUserName);
        }
        // Reached only through a break, with id still holding the failed lookup, e.g. R.id.tv_tips
        // when that view is absent. getResourceName turns it into the package:type/name form for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as this exception carrying the resource name, never as a null
        // field on a returned binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
