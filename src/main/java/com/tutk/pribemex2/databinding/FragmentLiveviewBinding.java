/*
 * Binds the views of the fragment_liveview layout to typed final fields: image buttons, control
 * and panel layouts, text views, a seek bar, a loading layout and a video view. Either inflate
 * overload inflates that layout and passes its root to bind. bind resolves twenty-five children by
 * id, in a fixed order, and throws a NullPointerException naming the first one it cannot find. The
 * root must be a ConstraintLayout; it is cast only after every lookup succeeds, and getRoot then
 * returns it. Instances come only from bind, and their fields never change afterward.
 */
package com.tutk.pribemex2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tutk.kalay2.activity.event.PribemexIjkVideoView;
import com.tutk.pribemex2.widget.LoadingLayout;
import com.tutk.zowee.R;

public final class FragmentLiveviewBinding implements ViewBinding {
	public final AppCompatImageView btnPhoto;

	public final AppCompatImageView btnPlaybackDelete;

	public final AppCompatImageView btnPlaybackPause;

	public final AppCompatImageView btnPlaybackRecord;

	public final AppCompatImageView btnPlaybackZoomin;

	public final AppCompatImageView btnRecord;

	public final AppCompatImageView btnSnapshot;

	public final AppCompatImageView btnSound;

	public final AppCompatImageView btnTalk;

	public final AppCompatImageView btnZoomin;

	public final AppCompatImageView imageRecordTag;

	public final ConstraintLayout layoutLiveControl;

	public final ConstraintLayout layoutNoLiveviewPermission;

	public final ConstraintLayout layoutPlayError;

	public final ConstraintLayout layoutPlaybackControl;

	public final ConstraintLayout layoutRecording;

	public final LoadingLayout loading;

	public final AppCompatSeekBar playbackSeekbar;

	/**
	 * Field and id both keep the spelling Recoding, so the layout id must match
	 * R.id.textRecodingTime exactly for the lookup to succeed.
	 */
	public final AppCompatTextView textRecodingTime;

	public final AppCompatTextView tvDeviceStateTips;

	public final AppCompatTextView tvPlayError;

	public final AppCompatTextView tvPlaybackCurrentTime;

	public final AppCompatTextView tvPlaybackMaxTime;

	/**
	 * A custom video view class from another package; bind resolves it by the camelCase id
	 * R.id.videoView.
	 */
	public final PribemexIjkVideoView videoView;

	public final AppCompatImageView viewPlayBackground;

	/**
	 * Returned by getRoot, which narrows the ViewBinding return type to ConstraintLayout.
	 */
	private final ConstraintLayout rootView;

	/**
	 * Private, so bind is the only way to get an instance; it only stores the twenty-five resolved
	 * children and the root.
	 */
	private FragmentLiveviewBinding(final ConstraintLayout rootView, final AppCompatImageView btnPhoto,
			final AppCompatImageView btnPlaybackDelete, final AppCompatImageView btnPlaybackPause,
			final AppCompatImageView btnPlaybackRecord, final AppCompatImageView btnPlaybackZoomin,
			final AppCompatImageView btnRecord, final AppCompatImageView btnSnapshot,
			final AppCompatImageView btnSound, final AppCompatImageView btnTalk, final AppCompatImageView btnZoomin,
			final AppCompatImageView imageRecordTag, final ConstraintLayout layoutLiveControl,
			final ConstraintLayout layoutNoLiveviewPermission, final ConstraintLayout layoutPlayError,
			final ConstraintLayout layoutPlaybackControl, final ConstraintLayout layoutRecording,
			final LoadingLayout loading, final AppCompatSeekBar playbackSeekbar,
			final AppCompatTextView textRecodingTime, final AppCompatTextView tvDeviceStateTips,
			final AppCompatTextView tvPlayError, final AppCompatTextView tvPlaybackCurrentTime,
			final AppCompatTextView tvPlaybackMaxTime, final PribemexIjkVideoView videoView,
			final AppCompatImageView viewPlayBackground) {
		this.rootView = rootView;
		this.btnPhoto = btnPhoto;
		this.btnPlaybackDelete = btnPlaybackDelete;
		this.btnPlaybackPause = btnPlaybackPause;
		this.btnPlaybackRecord = btnPlaybackRecord;
		this.btnPlaybackZoomin = btnPlaybackZoomin;
		this.btnRecord = btnRecord;
		this.btnSnapshot = btnSnapshot;
		this.btnSound = btnSound;
		this.btnTalk = btnTalk;
		this.btnZoomin = btnZoomin;
		this.imageRecordTag = imageRecordTag;
		this.layoutLiveControl = layoutLiveControl;
		this.layoutNoLiveviewPermission = layoutNoLiveviewPermission;
		this.layoutPlayError = layoutPlayError;
		this.layoutPlaybackControl = layoutPlaybackControl;
		this.layoutRecording = layoutRecording;
		this.loading = loading;
		this.playbackSeekbar = playbackSeekbar;
		this.textRecodingTime = textRecodingTime;
		this.tvDeviceStateTips = tvDeviceStateTips;
		this.tvPlayError = tvPlayError;
		this.tvPlaybackCurrentTime = tvPlaybackCurrentTime;
		this.tvPlaybackMaxTime = tvPlaybackMaxTime;
		this.videoView = videoView;
		this.viewPlayBackground = viewPlayBackground;
	}

	/**
	 * Each lookup is nested under the previous success, so only the first missing view is
	 * reported. For example, if layout_play_error is absent, the lookups after it never run, and
	 * id still holds R.id.layout_play_error at the throw. Unlike the home binding, no cast happens
	 * partway through: the root's type is checked only at construction, after every child has been
	 * found.
	 */
	public static FragmentLiveviewBinding bind(final View rootView) {
		// id of the view currently being looked up, reported if it is missing
		int id = R.id.btn_photo;
		final AppCompatImageView btnPhoto = ViewBindings.findChildViewById(rootView, id);
		if (btnPhoto != null) {
			id = R.id.btn_playback_delete;
			final AppCompatImageView btnPlaybackDelete = ViewBindings.findChildViewById(rootView, id);
			if (btnPlaybackDelete != null) {
				id = R.id.btn_playback_pause;
				final AppCompatImageView btnPlaybackPause = ViewBindings.findChildViewById(rootView, id);
				if (btnPlaybackPause != null) {
					id = R.id.btn_playback_record;
					final AppCompatImageView btnPlaybackRecord = ViewBindings.findChildViewById(rootView, id);
					if (btnPlaybackRecord != null) {
						id = R.id.btn_playback_zoomin;
						final AppCompatImageView btnPlaybackZoomin = ViewBindings.findChildViewById(rootView, id);
						if (btnPlaybackZoomin != null) {
							id = R.id.btn_record;
							final AppCompatImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
							if (btnRecord != null) {
								id = R.id.btn_snapshot;
								final AppCompatImageView btnSnapshot = ViewBindings.findChildViewById(rootView, id);
								if (btnSnapshot != null) {
									id = R.id.btn_sound;
									final AppCompatImageView btnSound = ViewBindings.findChildViewById(rootView, id);
									if (btnSound != null) {
										id = R.id.btn_talk;
										final AppCompatImageView btnTalk = ViewBindings.findChildViewById(rootView, id);
										if (btnTalk != null) {
											id = R.id.btn_zoomin;
											final AppCompatImageView btnZoomin = ViewBindings.findChildViewById(rootView, id);
											if (btnZoomin != null) {
												// This id, and those for layoutRecording,
												// textRecodingTime and videoView, are camelCase
												// while the rest are snake_case, so renaming an id
												// means keeping this exact spelling on both sides.
												id = R.id.imageRecordTag;
												final AppCompatImageView imageRecordTag = ViewBindings.findChildViewById(rootView, id);
												if (imageRecordTag != null) {
													id = R.id.layout_live_control;
													final ConstraintLayout layoutLiveControl = ViewBindings.findChildViewById(rootView, id);
													if (layoutLiveControl != null) {
														id = R.id.layout_no_liveview_permission;
														final ConstraintLayout layoutNoLiveviewPermission = ViewBindings.findChildViewById(rootView, id);
														if (layoutNoLiveviewPermission != null) {
															id = R.id.layout_play_error;
															final ConstraintLayout layoutPlayError = ViewBindings.findChildViewById(rootView, id);
															if (layoutPlayError != null) {
																id = R.id.layout_playback_control;
																final ConstraintLayout layoutPlaybackControl = ViewBindings.findChildViewById(rootView, id);
																if (layoutPlaybackControl != null) {
																	id = R.id.layoutRecording;
																	final ConstraintLayout layoutRecording = ViewBindings.findChildViewById(rootView, id);
																	if (layoutRecording != null) {
																		id = R.id.loading;
																		final LoadingLayout loading = ViewBindings.findChildViewById(rootView, id);
																		if (loading != null) {
																			id = R.id.playback_seekbar;
																			final AppCompatSeekBar playbackSeekbar = ViewBindings.findChildViewById(rootView, id);
																			if (playbackSeekbar != null) {
																				id = R.id.textRecodingTime;
																				final AppCompatTextView textRecodingTime = ViewBindings.findChildViewById(rootView, id);
																				if (textRecodingTime != null) {
																					id = R.id.tv_device_state_tips;
																					final AppCompatTextView tvDeviceStateTips = ViewBindings.findChildViewById(rootView, id);
																					if (tvDeviceStateTips != null) {
																						id = R.id.tv_play_error;
																						final AppCompatTextView tvPlayError = ViewBindings.findChildViewById(rootView, id);
																						if (tvPlayError != null) {
																							id = R.id.tv_playback_current_time;
																							final AppCompatTextView tvPlaybackCurrentTime = ViewBindings.findChildViewById(rootView, id);
																							if (tvPlaybackCurrentTime != null) {
																								id = R.id.tv_playback_max_time;
																								final AppCompatTextView tvPlaybackMaxTime = ViewBindings.findChildViewById(rootView, id);
																								if (tvPlaybackMaxTime != null) {
																									id = R.id.videoView;
																									final PribemexIjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
																									if (videoView != null) {
																										id = R.id.view_play_background;
																										final AppCompatImageView viewPlayBackground = ViewBindings.findChildViewById(rootView, id);
																										if (viewPlayBackground != null) {
																											// Every lookup succeeded; the root is cast here, so
																											// a root that is not a ConstraintLayout fails with a
																											// ClassCastException, not the missing-view message.
																											return new FragmentLiveviewBinding((ConstraintLayout) rootView, btnPhoto, btnPlaybackDelete, btnPlaybackPause, btnPlaybackRecord, btnPlaybackZoomin, btnRecord, btnSnapshot, btnSound, btnTalk, btnZoomin, imageRecordTag, layoutLiveControl, layoutNoLiveviewPermission, layoutPlayError, layoutPlaybackControl, layoutRecording, loading, playbackSeekbar, textRecodingTime, tvDeviceStateTips, tvPlayError, tvPlaybackCurrentTime, tvPlaybackMaxTime, videoView, viewPlayBackground);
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
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. id holds the id of that failed lookup, and
		// getResourceName expands it into its full resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
				.getResourceName(id)));
	}

	/**
	 * Detached inflate with no parent: the root gets no layout params from a parent, and the
	 * caller must add it to a hierarchy itself.
	 */
	public static FragmentLiveviewBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentLiveviewBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
			final boolean attachToParent) {
		// attachToRoot is always false, so parent only supplies layout params, and attaching is
		// left to the explicit addView below.
		final View root = inflater.inflate(R.layout.fragment_liveview, parent, false);
		// When attachToParent is true, parent must be non-null or addView throws a
		// NullPointerException. The root is added before bind runs, so it stays attached even if
		// bind then throws.
		if (attachToParent) parent.addView(root);
		return bind(root);
	}

	/**
	 * Returns the root stored at construction, the same view that was passed to bind.
	 */
	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
