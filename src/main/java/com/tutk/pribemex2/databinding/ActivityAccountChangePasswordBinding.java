/*
 * Binds R.layout.activity_account_change_password. bind resolves eleven required descendants in a
 * fixed order, from btn_back through view_line_03. It returns a binding only when all of them
 * exist and otherwise throws a NullPointerException with the resource name of the first missing
 * one. inflate creates the tree and can add it to a parent before binding.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAccountChangePasswordBinding implements ViewBinding
{
	private final ConstraintLayout rootView;

	/**
	 * Typed as AppCompatTextView rather than a button class, so only text view members are exposed
	 * through it.
	 */
	public final AppCompatTextView btnBack;

	public final MaterialButton btnNext;

	public final AppCompatEditText editConfirmPwd;

	public final AppCompatEditText editNewPwd;

	public final AppCompatEditText editOldPwd;

	public final ActionbarLayout layoutActionbar;

	/**
	 * A second ConstraintLayout found below the root; it is a separate object from rootView.
	 */
	public final ConstraintLayout layoutPwd;

	public final AppCompatTextView textPwd;

	/**
	 * The three line views are plain View instances that bind matches to view_line_01,
	 * view_line_02 and view_line_03.
	 */
	public final View viewLine01;

	public final View viewLine02;

	public final View viewLine03;

	private ActivityAccountChangePasswordBinding(ConstraintLayout rootView, AppCompatTextView btnBack,
												 MaterialButton btnNext, AppCompatEditText editConfirmPwd,
												 AppCompatEditText editNewPwd, AppCompatEditText editOldPwd,
												 ActionbarLayout layoutActionbar, ConstraintLayout layoutPwd,
												 AppCompatTextView textPwd, View viewLine01, View viewLine02, View viewLine03)
	{
		this.rootView = rootView;
		this.btnBack = btnBack;
		this.btnNext = btnNext;
		this.editConfirmPwd = editConfirmPwd;
		this.editNewPwd = editNewPwd;
		this.editOldPwd = editOldPwd;
		this.layoutActionbar = layoutActionbar;
		this.layoutPwd = layoutPwd;
		this.textPwd = textPwd;
		this.viewLine01 = viewLine01;
		this.viewLine02 = viewLine02;
		this.viewLine03 = viewLine03;
	}

	@Override
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	public static ActivityAccountChangePasswordBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	public static ActivityAccountChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
															   boolean attachToParent)
	{
		// With attachToParent false the root comes back detached. With true, parent must be
		// non-null because addView is called on it.
		View root = inflater.inflate(R.layout.activity_account_change_password, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityAccountChangePasswordBinding bind(View rootView)
	{
		int id;
		// The order of the lookups decides which view is reported. If both edit_new_pwd and
		// text_pwd are absent, the message names edit_new_pwd because it is checked first.
		missingId:
		{
			id = R.id.btn_back;
			AppCompatTextView btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
			if (btnBack != null)
			{
				id = R.id.btn_next;
				MaterialButton btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);
				if (btnNext != null)
				{
					id = R.id.edit_confirm_pwd;
					AppCompatEditText editConfirmPwd = ViewBindings.findChildViewById(rootView, R.id.edit_confirm_pwd);
					if (editConfirmPwd != null)
					{
						id = R.id.edit_new_pwd;
						AppCompatEditText editNewPwd = ViewBindings.findChildViewById(rootView, R.id.edit_new_pwd);
						if (editNewPwd != null)
						{
							id = R.id.edit_old_pwd;
							AppCompatEditText editOldPwd = ViewBindings.findChildViewById(rootView, R.id.edit_old_pwd);
							if (editOldPwd != null)
							{
								id = R.id.layout_actionbar;
								ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, R.id.layout_actionbar);
								if (layoutActionbar != null)
								{
									id = R.id.layout_pwd;
									ConstraintLayout layoutPwd = ViewBindings.findChildViewById(rootView, R.id.layout_pwd);
									if (layoutPwd != null)
									{
										id = R.id.text_pwd;
										AppCompatTextView textPwd = ViewBindings.findChildViewById(rootView, R.id.text_pwd);
										if (textPwd != null)
										{
											id = R.id.view_line_01;
											View viewLine01 = ViewBindings.findChildViewById(rootView, R.id.view_line_01);
											if (viewLine01 != null)
											{
												id = R.id.view_line_02;
												View viewLine02 = ViewBindings.findChildViewById(rootView, R.id.view_line_02);
												if (viewLine02 != null)
												{
													id = R.id.view_line_03;
													View viewLine03 = ViewBindings.findChildViewById(rootView, R.id.view_line_03);
													if (viewLine03 != null)
													{
														// All eleven lookups have succeeded here, so no
														// constructor argument is null. The cast still needs
														// the root to be a ConstraintLayout.
														return new ActivityAccountChangePasswordBinding((ConstraintLayout) rootView,
																btnBack, btnNext, editConfirmPwd, editNewPwd, editOldPwd,
																layoutActionbar, layoutPwd, textPwd, viewLine01, viewLine02,
																viewLine03);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// id still holds the last id tried, which is the one whose lookup came back null.
		String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}
}
