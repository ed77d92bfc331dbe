/*
 * Binds the activity_normal_question layout: a search field with a FrameLayout, five
 * ConstraintLayout rows layoutHot01 through layoutHot05, and nine text views, beneath an action
 * bar and a ConstraintLayout root. inflate builds the tree and passes it to bind. bind resolves
 * all seventeen required views in a fixed order before calling the private constructor, and any
 * absent id aborts with an exception naming it. The resulting object never changes its references:
 * callers read the final fields and getRoot.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNormalQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by its own id rather than through layoutSearch, so the lookup succeeds at any depth
     * below the root.
     */
    @NonNull
    public final AppCompatEditText editSearch;

    @NonNull
    public final ActionbarLayout layoutActionbar;

    /**
     * The five hot rows are separate fields, not an array. Code touching them lists each one, and
     * adding another row needs a new id, field, constructor parameter and lookup.
     */
    @NonNull
    public final ConstraintLayout layoutHot01;

    @NonNull
    public final ConstraintLayout layoutHot02;

    @NonNull
    public final ConstraintLayout layoutHot03;

    @NonNull
    public final ConstraintLayout layoutHot04;

    @NonNull
    public final ConstraintLayout layoutHot05;

    @NonNull
    public final FrameLayout layoutSearch;

    @NonNull
    public final AppCompatTextView tvAddDevice;

    @NonNull
    public final AppCompatTextView tvCloud;

    @NonNull
    public final AppCompatTextView tvConnect;

    @NonNull
    public final AppCompatTextView tvHotQuestion;

    @NonNull
    public final AppCompatTextView tvMoreQuestion;

    @NonNull
    public final AppCompatTextView tvOta;

    @NonNull
    public final AppCompatTextView tvPlayback;

    @NonNull
    public final AppCompatTextView tvPush;

    @NonNull
    public final AppCompatTextView tvQuestionType;

    /**
     * Parameter order must match the call in bind. Many arguments share a type, so swapping two
     * ConstraintLayout or AppCompatTextView arguments would still compile but bind the wrong
     * views.
     */
    private ActivityNormalQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editSearch, @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutHot01, @NonNull ConstraintLayout layoutHot02, @NonNull ConstraintLayout layoutHot03, @NonNull ConstraintLayout layoutHot04, @NonNull ConstraintLayout layoutHot05, @NonNull FrameLayout layoutSearch, @NonNull AppCompatTextView tvAddDevice, @NonNull AppCompatTextView tvCloud, @NonNull AppCompatTextView tvConnect, @NonNull AppCompatTextView tvHotQuestion, @NonNull AppCompatTextView tvMoreQuestion, @NonNull AppCompatTextView tvOta, @NonNull AppCompatTextView tvPlayback, @NonNull AppCompatTextView tvPush, @NonNull AppCompatTextView tvQuestionType) {
        this.rootView = rootView;
        this.editSearch = editSearch;
        this.layoutActionbar = layoutActionbar;
        this.layoutHot01 = layoutHot01;
        this.layoutHot02 = layoutHot02;
        this.layoutHot03 = layoutHot03;
        this.layoutHot04 = layoutHot04;
        this.layoutHot05 = layoutHot05;
        this.layoutSearch = layoutSearch;
        this.tvAddDevice = tvAddDevice;
        this.tvCloud = tvCloud;
        this.tvConnect = tvConnect;
        this.tvHotQuestion = tvHotQuestion;
        this.tvMoreQuestion = tvMoreQuestion;
        this.tvOta = tvOta;
        this.tvPlayback = tvPlayback;
        this.tvPush = tvPush;
        this.tvQuestionType = tvQuestionType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNormalQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // No container, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNormalQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes layout params; the inflater returns the layout root
        // because attach is false.
        View rootView = inflater.inflate(R.layout.activity_normal_question, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityNormalQuestionBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup below must succeed for the return to be reached; the first null breaks to
        // the error path.
        missingId: {
            // The search field is checked first, so it is named in the message whenever it is
            // absent, regardless of other gaps.
            id = R.id.edit_search;
            AppCompatEditText editSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.layout_actionbar;
            ActionbarLayout layoutActionbar = (ActionbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutActionbar == null) {
                break missingId;
            }

            // Hot rows are checked 01 through 05 in turn. If rows 03 and 05 are both absent, the
            // message names layout_hot_03.
            id = R.id.layout_hot_01;
            ConstraintLayout layoutHot01 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHot01 == null) {
                break missingId;
            }

            id = R.id.layout_hot_02;
            ConstraintLayout layoutHot02 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHot02 == null) {
                break missingId;
            }

            id = R.id.layout_hot_03;
            ConstraintLayout layoutHot03 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHot03 == null) {
                break missingId;
            }

            id = R.id.layout_hot_04;
            ConstraintLayout layoutHot04 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHot04 == null) {
                break missingId;
            }

            id = R.id.layout_hot_05;
            ConstraintLayout layoutHot05 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHot05 == null) {
                break missingId;
            }

            id = R.id.layout_search;
            FrameLayout layoutSearch = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.tv_add_device;
            AppCompatTextView tvAddDevice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddDevice == null) {
                break missingId;
            }

            id = R.id.tv_cloud;
            AppCompatTextView tvCloud = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCloud == null) {
                break missingId;
            }

            id = R.id.tv_connect;
            AppCompatTextView tvConnect = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConnect == null) {
                break missingId;
            }

            id = R.id.tv_hot_question;
            AppCompatTextView tvHotQuestion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHotQuestion == null) {
                break missingId;
            }

            id = R.id.tv_more_question;
            AppCompatTextView tvMoreQuestion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMoreQuestion == null) {
                break missingId;
            }

            id = R.id.tv_ota;
            AppCompatTextView tvOta = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOta == null) {
                break missingId;
            }

            id = R.id.tv_playback;
            AppCompatTextView tvPlayback = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPlayback == null) {
                break missingId;
            }

            id = R.id.tv_push;
            AppCompatTextView tvPush = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPush == null) {
                break missingId;
            }

            // Last required lookup; only after it succeeds does construction happen.
            id = R.id.tv_question_type;
            AppCompatTextView tvQuestionType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionType == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout top element and throws ClassCastException
            // otherwise. Arguments follow the constructor's parameter order exactly.
            return new ActivityNormalQuestionBinding((ConstraintLayout) rootView, editSearch,
                    layoutActionbar, layoutHot01, layoutHot02, layoutHot03, layoutHot04, layoutHot05,
                    layoutSearch, tvAddDevice, tvCloud, tvConnect, tvHotQuestion, tvMoreQuestion,
                    tvOta, tvPlayback, tvPush, tvQuestionType);
        }
        // id holds the failed lookup, e.g. R.id.tv_ota when that text view is absent, and its
        // resource name becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
