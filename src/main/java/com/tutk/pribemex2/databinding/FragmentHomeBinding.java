/*
 * Binds the home fragment layout's views to typed final fields, so callers can reach them without
 * repeated lookups. Either inflate overload inflates fragment_home and passes its root to bind.
 * bind finds each required child by id and throws a NullPointerException naming the first one it
 * cannot find. The resulting object holds the root CoordinatorLayout, which getRoot returns, plus
 * one field per child, and no field is looked up again after construction.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.tutk.pribemex2.widget.BannerView;
import com.tutk.pribemex2.widget.MyViewPager;
import com.tutk.zowee.R;

public final class FragmentHomeBinding implements ViewBinding {
	public final AppBarLayout appBarLayout;

	public final AppCompatImageButton btnAddDevice;

	public final AppCompatImageButton btnModeCard;

	public final AppCompatImageButton btnModeList;

	/**
	 * Not found by id: bind fills this with the root view itself, so it is the same object that
	 * getRoot returns.
	 */
	public final CoordinatorLayout coordinatorLayout;

	public final ConstraintLayout layoutBanner;

	public final ConstraintLayout layoutDevice;

	public final BannerView layoutPribemex;

	public final ConstraintLayout layoutSync;

	public final ContentLoadingProgressBar progressSync;

	public final AppCompatTextView textSync;

	public final ConstraintLayout topLayout;

	public final AppCompatTextView tvMyDevice;

	public final AppCompatTextView tvSharedDevice;

	public final AppCompatTextView tvWelcome;

	public final View viewLine;

	public final MyViewPager viewPager;

	public final View viewTag;

	/**
	 * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
	 * CoordinatorLayout.
	 */
	private final CoordinatorLayout rootView;

	/**
	 * Private, so bind is the only way to get an instance; it only stores views that were already
	 * resolved.
	 */
	private FragmentHomeBinding(final CoordinatorLayout rootView, final AppBarLayout appBarLayout,
			final AppCompatImageButton btnAddDevice, final AppCompatImageButton btnModeCard,
			final AppCompatImageButton btnModeList, final CoordinatorLayout coordinatorLayout,
			final ConstraintLayout layoutBanner, final ConstraintLayout layoutDevice, final BannerView layoutPribemex,
			final ConstraintLayout layoutSync, final ContentLoadingProgressBar progressSync,
			final AppCompatTextView textSync, final ConstraintLayout topLayout, final AppCompatTextView tvMyDevice,
			final AppCompatTextView tvSharedDevice, final AppCompatTextView tvWelcome, final View viewLine,
			final MyViewPager viewPager, final View viewTag) {
		this.rootView = rootView;
		this.appBarLayout = appBarLayout;
		this.btnAddDevice = btnAddDevice;
		this.btnModeCard = btnModeCard;
		this.btnModeList = btnModeList;
		this.coordinatorLayout = coordinatorLayout;
		this.layoutBanner = layoutBanner;
		this.layoutDevice = layoutDevice;
		this.layoutPribemex = layoutPribemex;
		this.layoutSync = layoutSync;
		this.progressSync = progressSync;
		this.textSync = textSync;
		this.topLayout = topLayout;
		this.tvMyDevice = tvMyDevice;
		this.tvSharedDevice = tvSharedDevice;
		this.tvWelcome = tvWelcome;
		this.viewLine = viewLine;
		this.viewPager = viewPager;
		this.viewTag = viewTag;
	}

	/**
	 * Children are looked up in a fixed order, each nested under the previous success, so the
	 * first null ends the chain. For example, if btn_mode_card is absent, id still holds
	 * R.id.btn_mode_card when control falls through to the throw, and views later in the list are
	 * never searched. The root must be a CoordinatorLayout, or the cast fails.
	 */
	public static FragmentHomeBinding bind(final View rootView) {
		// id of the view currently being looked up, reported if it is missing
		int id = R.id.app_bar_layout;
		final AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
		if (appBarLayout != null) {
			id = R.id.btn_add_device;
			final AppCompatImageButton btnAddDevice = ViewBindings.findChildViewById(rootView, id);
			if (btnAddDevice != null) {
				id = R.id.btn_mode_card;
				final AppCompatImageButton btnModeCard = ViewBindings.findChildViewById(rootView, id);
				if (btnModeCard != null) {
					id = R.id.btn_mode_list;
					final AppCompatImageButton btnModeList = ViewBindings.findChildViewById(rootView, id);
					if (btnModeList != null) {
						// This cast runs only after the four earlier lookups succeed. No id is set
						// for it, so a root of another type ends in a ClassCastException, not the
						// missing-view message.
						final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
						id = R.id.layout_banner;
						final ConstraintLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
						if (layoutBanner != null) {
							id = R.id.layout_device;
							final ConstraintLayout layoutDevice = ViewBindings.findChildViewById(rootView, id);
							if (layoutDevice != null) {
								id = R.id.layout_pribemex;
								final BannerView layoutPribemex = ViewBindings.findChildViewById(rootView, id);
								if (layoutPribemex != null) {
									id = R.id.layout_sync;
									final ConstraintLayout layoutSync = ViewBindings.findChildViewById(rootView, id);
									if (layoutSync != null) {
										id = R.id.progress_sync;
										final ContentLoadingProgressBar progressSync = ViewBindings
												.findChildViewById(rootView, id);
										if (progressSync != null) {
											id = R.id.text_sync;
											final AppCompatTextView textSync = ViewBindings
													.findChildViewById(rootView, id);
											if (textSync != null) {
												id = R.id.top_layout;
												final ConstraintLayout topLayout = ViewBindings
														.findChildViewById(rootView, id);
												if (topLayout != null) {
													id = R.id.tv_my_device;
													final AppCompatTextView tvMyDevice = ViewBindings
															.findChildViewById(rootView, id);
													if (tvMyDevice != null) {
														id = R.id.tv_shared_device;
														final AppCompatTextView tvSharedDevice = ViewBindings
																.findChildViewById(rootView, id);
														if (tvSharedDevice != null) {
															id = R.id.tv_welcome;
															final AppCompatTextView tvWelcome = ViewBindings
																	.findChildViewById(rootView, id);
															if (tvWelcome != null) {
																id = R.id.view_line;
																final View viewLine = ViewBindings
																		.findChildViewById(rootView, id);
																if (viewLine != null) {
																	id = R.id.view_pager;
																	final MyViewPager viewPager = ViewBindings
																			.findChildViewById(rootView, id);
																	if (viewPager != null) {
																		id = R.id.view_tag;
																		final View viewTag = ViewBindings
																				.findChildViewById(rootView, id);
																		if (viewTag != null) {
																			// Every lookup has succeeded; the root is cast again
																			// for the rootView argument, which gives the same
																			// object as coordinatorLayout.
																			return new FragmentHomeBinding(
																					(CoordinatorLayout) rootView,
																					appBarLayout, btnAddDevice,
																					btnModeCard, btnModeList,
																					coordinatorLayout, layoutBanner,
																					layoutDevice, layoutPribemex, layoutSync,
																					progressSync, textSync, topLayout,
																					tvMyDevice, tvSharedDevice,
																					tvWelcome, viewLine, viewPager,
																					viewTag);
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
					}
				}
			}
		}
		// Reached only when a lookup returned null; id still holds the id that failed, and
		// getResourceName turns it into its full resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
				.getResourceName(id)));
	}

	/**
	 * Detached inflate: with no parent, the root gets no layout params from a parent and is
	 * attached nowhere.
	 */
	public static FragmentHomeBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentHomeBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
			final boolean attachToParent) {
		// Inflates with attachToRoot false even when attaching, so parent only supplies layout
		// params and the addView below does the attaching. parent must be non-null when
		// attachToParent is true, or addView throws a NullPointerException.
		final View root = inflater.inflate(R.layout.fragment_home, parent, false);
		// The view is added before bind runs, so if bind throws, the inflated root stays attached
		// to parent.
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	/**
	 * Returns the root stored at construction, the same CoordinatorLayout as the public
	 * coordinatorLayout field.
	 */
	@Override
	public CoordinatorLayout getRoot() {
		return rootView;
	}
}
