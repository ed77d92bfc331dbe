/*
 * Binds the views of R.layout.activity_about to typed fields. inflate builds the view tree and
 * hands it to bind. bind looks up twelve required descendants by id in a fixed order and builds
 * the binding only when all of them are found. The first missing one aborts with a
 * NullPointerException that names its id.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.tutk.pribemex2.widget.ActionbarLayout;
import com.tutk.zowee.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAboutBinding implements ViewBinding
{
	/**
	 * Exposed only through getRoot, which satisfies the ViewBinding interface.
	 */
	private final ConstraintLayout rootView;

	public final Guideline guide;

	public final AppCompatImageView imageLogo;

	public final ActionbarLayout layoutActionbar;

	/**
	 * Held as a plain View, so only View methods are available on it without a cast.
	 */
	public final View layoutBg;

	public final AppCompatTextView tvCompanyInformation;

	public final AppCompatTextView tvFeedback;

	public final AppCompatTextView tvIcp;

	public final AppCompatTextView tvNormalQuestion;

	public final AppCompatTextView tvOpenLicense;

	public final AppCompatTextView tvPrivacyPolicy;

	public final AppCompatTextView tvUserAgreement;

	public final AppCompatTextView tvVersion;

	/**
	 * Private, so instances come only from bind, which has already checked that every argument is
	 * non-null.
	 */
	private ActivityAboutBinding(ConstraintLayout rootView, Guideline guide, AppCompatImageView imageLogo,
								 ActionbarLayout layoutActionbar, View layoutBg, AppCompatTextView tvCompanyInformation,
								 AppCompatTextView tvFeedback, AppCompatTextView tvIcp, AppCompatTextView tvNormalQuestion,
								 AppCompatTextView tvOpenLicense, AppCompatTextView tvPrivacyPolicy, AppCompatTextView tvUserAgreement,
								 AppCompatTextView tvVersion)
	{
		this.rootView = rootView;
		this.guide = guide;
		this.imageLogo = imageLogo;
		this.layoutActionbar = layoutActionbar;
		this.layoutBg = layoutBg;
		this.tvCompanyInformation = tvCompanyInformation;
		this.tvFeedback = tvFeedback;
		this.tvIcp = tvIcp;
		this.tvNormalQuestion = tvNormalQuestion;
		this.tvOpenLicense = tvOpenLicense;
		this.tvPrivacyPolicy = tvPrivacyPolicy;
		this.tvUserAgreement = tvUserAgreement;
		this.tvVersion = tvVersion;
	}

	@Override
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	/**
	 * Passes no parent, so the returned root is detached and its XML layout parameters are not
	 * resolved against any container.
	 */
	public static ActivityAboutBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
	{
		// The inflater is never asked to attach; attachToParent is carried out by addView instead.
		// With attachToParent true, parent must be non-null, or addView throws a
		// NullPointerException.
		View root = inflater.inflate(R.layout.activity_about, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityAboutBinding bind(View rootView)
	{
		// id is set before each lookup, so when a lookup returns null it still names the view that
		// was not found, and the code after the block reports that view.
		int id;
		// No break targets this label; control leaves the block by falling out of the nested ifs
		// as soon as a lookup returns null.
		missingId:
		{
			id = R.id.guide;
			Guideline guide = ViewBindings.findChildViewById(rootView, R.id.guide);
			if (guide != null)
			{
				id = R.id.image_logo;
				AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, R.id.image_logo);
				if (imageLogo != null)
				{
					id = R.id.layout_actionbar;
					ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, R.id.layout_actionbar);
					if (layoutActionbar != null)
					{
						id = R.id.layout_bg;
						View layoutBg = ViewBindings.findChildViewById(rootView, R.id.layout_bg);
						if (layoutBg != null)
						{
							id = R.id.tv_company_information;
							AppCompatTextView tvCompanyInformation = ViewBindings.findChildViewById(rootView, R.id.tv_company_information);
							if (tvCompanyInformation != null)
							{
								id = R.id.tv_feedback;
								AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, R.id.tv_feedback);
								if (tvFeedback != null)
								{
									id = R.id.tv_icp;
									AppCompatTextView tvIcp = ViewBindings.findChildViewById(rootView, R.id.tv_icp);
									if (tvIcp != null)
									{
										id = R.id.tv_normal_question;
										AppCompatTextView tvNormalQuestion = ViewBindings.findChildViewById(rootView, R.id.tv_normal_question);
										if (tvNormalQuestion != null)
										{
											id = R.id.tv_open_license;
											AppCompatTextView tvOpenLicense = ViewBindings.findChildViewById(rootView, R.id.tv_open_license);
											if (tvOpenLicense != null)
											{
												id = R.id.tv_privacy_policy;
												AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, R.id.tv_privacy_policy);
												if (tvPrivacyPolicy != null)
												{
													id = R.id.tv_user_agreement;
													AppCompatTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, R.id.tv_user_agreement);
													if (tvUserAgreement != null)
													{
														id = R.id.tv_version;
														AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, R.id.tv_version);
														if (tvVersion != null)
														{
															// The cast throws ClassCastException if the inflated
															// root is not a ConstraintLayout.
															return new ActivityAboutBinding((ConstraintLayout) rootView, guide,
																	imageLogo, layoutActionbar, layoutBg, tvCompanyInformation,
																	tvFeedback, tvIcp, tvNormalQuestion, tvOpenLicense, tvPrivacyPolicy,
																	tvUserAgreement, tvVersion);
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
		}
		// getResourceName turns the numeric id into its package:type/entry form, so a missing
		// tv_version gives a message that ends in tv_version.
		String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}
}
