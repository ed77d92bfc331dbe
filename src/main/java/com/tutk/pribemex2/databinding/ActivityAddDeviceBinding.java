/*
 * Binds R.layout.activity_add_device to two required descendants, an ActionbarLayout and a
 * FrameLayout. bind checks them in that order and throws a NullPointerException naming the first
 * one that is missing.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAddDeviceBinding implements ViewBinding
{
	private final ConstraintLayout rootView;

	public final ActionbarLayout layoutActionbar;

	/**
	 * Typed as FrameLayout, so its child-adding methods can be used without a cast.
	 */
	public final FrameLayout layoutFrame;

	private ActivityAddDeviceBinding(ConstraintLayout rootView, ActionbarLayout layoutActionbar,
									 FrameLayout layoutFrame)
	{
		this.rootView = rootView;
		this.layoutActionbar = layoutActionbar;
		this.layoutFrame = layoutFrame;
	}

	@Override
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	public static ActivityAddDeviceBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	public static ActivityAddDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// Passing false keeps the return value as the inflated root. With true, the inflater would
		// return parent, and bind would then look up ids under the wrong view.
		View root = inflater.inflate(R.layout.activity_add_device, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityAddDeviceBinding bind(View rootView)
	{
		int id;
		missingId:
		{
			id = R.id.layout_actionbar;
			ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, R.id.layout_actionbar);
			if (layoutActionbar != null)
			{
				id = R.id.layout_frame;
				FrameLayout layoutFrame = ViewBindings.findChildViewById(rootView, R.id.layout_frame);
				if (layoutFrame != null)
				{
					return new ActivityAddDeviceBinding((ConstraintLayout) rootView, layoutActionbar, layoutFrame);
				}
			}
		}
		// If layout_actionbar is missing, layout_frame is never looked up, and the message names
		// layout_actionbar.
		String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}
}
