/*
 * Binds the player screen's views from a root view into the activity's fields, and routes the play
 * and pause buttons to onViewClicked through debounced listeners. Butter Knife's required lookups
 * throw when an id is missing or has the wrong type. unbind clears every field and listener, and a
 * second call throws.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrero.branorex.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null only between construction and unbind; unbind uses it to detect a repeat call.
	 */
	private VideoPlayerActivity target;

	/**
	 * Kept so unbind can remove their click listeners.
	 */
	private View ivVideoPlayView;
	private View ivVideoPauseView;

	@UiThread
	public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
		// Uses the window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
		this.target = target;

		View view;
		target.bgView = Utils.findRequiredView(source, R.id.v_background, "field 'bgView'");
		target.svVideo = Utils.findRequiredViewAsType(source, R.id.sv_video, "field 'svVideo'", SurfaceView.class);
		target.llControlBottom = Utils.findRequiredViewAsType(source, R.id.ll_control_bottom, "field 'llControlBottom'", LinearLayout.class);
		target.seekBarVideo = Utils.findRequiredViewAsType(source, R.id.seek_bar_video, "field 'seekBarVideo'", SeekBar.class);
		// One lookup serves both the field and the click handler; its description names both for
		// the error message.
		view = Utils.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay' and method 'onViewClicked'");
		target.ivVideoPlay = Utils.castView(view, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
		ivVideoPlayView = view;
		// The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_video_pause, "field 'ivVideoPause' and method 'onViewClicked'");
		target.ivVideoPause = Utils.castView(view, R.id.iv_video_pause, "field 'ivVideoPause'", ImageView.class);
		ivVideoPauseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.tvTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_time_current, "field 'tvTimeCurrent'", TextView.class);
		target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
		target.llControlTop = Utils.findRequiredViewAsType(source, R.id.ll_control_top, "field 'llControlTop'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoPlayerActivity target = this.target;
		// The target is cleared first, so any later call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.bgView = null;
		target.svVideo = null;
		target.llControlBottom = null;
		target.seekBarVideo = null;
		target.ivVideoPlay = null;
		target.ivVideoPause = null;
		target.tvTimeCurrent = null;
		target.tvTimeTotal = null;
		target.progressBar = null;
		target.ivBack = null;
		target.tvVideoTitle = null;
		target.llControlTop = null;

		// Removing the listeners keeps the views from holding a reference to the activity after
		// unbinding.
		ivVideoPlayView.setOnClickListener(null);
		ivVideoPlayView = null;
		ivVideoPauseView.setOnClickListener(null);
		ivVideoPauseView = null;
	}
}
