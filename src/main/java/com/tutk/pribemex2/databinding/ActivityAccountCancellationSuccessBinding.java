/*
 * Binds R.layout.activity_account_cancellation_success, whose only required descendant is an
 * ActionbarLayout. bind returns a binding when that view is found and otherwise throws a
 * NullPointerException naming layout_actionbar.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAccountCancellationSuccessBinding implements ViewBinding
{
	private final ConstraintLayout rootView;

	public final ActionbarLayout layoutActionbar;

	private ActivityAccountCancellationSuccessBinding(ConstraintLayout rootView, ActionbarLayout layoutActionbar)
	{
		this.rootView = rootView;
		this.layoutActionbar = layoutActionbar;
	}

	@Override
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	/**
	 * Passes no parent, so the returned root is not attached to anything.
	 */
	public static ActivityAccountCancellationSuccessBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	public static ActivityAccountCancellationSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent,
																	boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.activity_account_cancellation_success, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityAccountCancellationSuccessBinding bind(View rootView)
	{
		int id;
		missingId:
		{
			id = R.id.layout_actionbar;
			ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, R.id.layout_actionbar);
			if (layoutActionbar != null)
			{
				// The cast requires the inflated root to be a ConstraintLayout; any other root
				// type throws ClassCastException.
				return new ActivityAccountCancellationSuccessBinding((ConstraintLayout) rootView, layoutActionbar);
			}
		}
		// Reached only when layout_actionbar is absent, since that is the single lookup.
		String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}
}
