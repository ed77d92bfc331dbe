/*
 * Binds R.layout.activity_account_cancellation to typed fields. inflate builds the tree and passes
 * it to bind. bind checks five required descendant ids in order (two MaterialButtons, an
 * AppCompatEditText, an ActionbarLayout and a View) and throws a NullPointerException naming the
 * first id it does not find.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAccountCancellationBinding implements ViewBinding
{
	private final ConstraintLayout rootView;

	public final MaterialButton btnOk;

	public final MaterialButton btnSendVerify;

	public final AppCompatEditText editVerify;

	public final ActionbarLayout layoutActionbar;

	public final View viewLine;

	private ActivityAccountCancellationBinding(ConstraintLayout rootView, MaterialButton btnOk,
											   MaterialButton btnSendVerify, AppCompatEditText editVerify, ActionbarLayout layoutActionbar,
											   View viewLine)
	{
		this.rootView = rootView;
		this.btnOk = btnOk;
		this.btnSendVerify = btnSendVerify;
		this.editVerify = editVerify;
		this.layoutActionbar = layoutActionbar;
		this.viewLine = viewLine;
	}

	@Override
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	/**
	 * Same as inflate(inflater, null, false): the root comes back with no parent.
	 */
	public static ActivityAccountCancellationBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	public static ActivityAccountCancellationBinding inflate(LayoutInflater inflater, ViewGroup parent,
															 boolean attachToParent)
	{
		// parent is passed so that layout parameters can be generated for it, but the add happens
		// below; attachToParent true with a null parent fails at addView.
		View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityAccountCancellationBinding bind(View rootView)
	{
		int id;
		// Leaving this block without returning means the lookup whose id was stored last came back
		// null.
		missingId:
		{
			id = R.id.btn_ok;
			MaterialButton btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
			if (btnOk != null)
			{
				id = R.id.btn_send_verify;
				MaterialButton btnSendVerify = ViewBindings.findChildViewById(rootView, R.id.btn_send_verify);
				if (btnSendVerify != null)
				{
					id = R.id.edit_verify;
					AppCompatEditText editVerify = ViewBindings.findChildViewById(rootView, R.id.edit_verify);
					if (editVerify != null)
					{
						id = R.id.layout_actionbar;
						ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, R.id.layout_actionbar);
						if (layoutActionbar != null)
						{
							id = R.id.view_line;
							View viewLine = ViewBindings.findChildViewById(rootView, R.id.view_line);
							if (viewLine != null)
							{
								// The binding is built only after all five checks pass, so every
								// public field is non-null.
								return new ActivityAccountCancellationBinding((ConstraintLayout) rootView, btnOk,
										btnSendVerify, editVerify, layoutActionbar, viewLine);
							}
						}
					}
				}
			}
		}
		String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}
}
