/*
 * A FrameLayout that works as a media controller bar. It inflates a controller layout, finds its
 * top, center and bottom sections and their controls, and wires the click and seek handlers held
 * in fields. setAnchorView starts the chain: it clears the frame, calls createView, which inflates
 * and then runs findViews, and adds the result at full width and wrapped height. The pause and
 * fullscreen icons are picked by asking the PlayerControlListener for its state. Setting that
 * listener refreshes both icons, but only if the views are already inflated.
 */
package com.kh.app.valrerel.customize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kh.app.valrerel.R;

import java.util.Formatter;
import java.util.Locale;

public class VideoViewController extends FrameLayout {
	/**
	 * Kept so createView can get the layout inflater service.
	 */
	private Context context;
	private ViewGroup anchorView;
	/**
	 * Root of the inflated layout; null until createView runs, and the icon update methods check
	 * it so they do nothing before inflation.
	 */
	private View controllerView;
	private View topLayout;
	private ImageButton optionButton;
	private View centerLayout;
	private View bottomLayout;
	private ImageButton pauseButton;
	private ImageButton fullscreenButton;
	private ImageButton volumeButton;
	private SeekBar seekBar;
	private TextView totalTimeView;
	private TextView currentTimeView;
	private View liveView;
	private StringBuilder formatBuilder;
	private Formatter formatter;
	/**
	 * Read with getMeasuredHeight straight after inflation; a view that has not been measured yet
	 * reports 0.
	 */
	private int bottomLayoutHeight;
	private int pauseIconRes;
	private int playIconRes;
	private int exitFullscreenIconRes;
	private int enterFullscreenIconRes;
	/**
	 * Attached to the volume button inside findViews, so the button gets whatever value this field
	 * holds at that moment; later changes do not reach it.
	 */
	private OnClickListener volumeClickListener;
	private PlayerControlListener controlListener;

	/**
	 * Only stores the context; no child views exist until setAnchorView inflates them.
	 */
	protected VideoViewController(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Inflates with a null parent, so the root gets no layout params from a parent; setAnchorView
	 * supplies them when adding it. findViews must run after controllerView is assigned, because
	 * it searches that root.
	 */
	private View createView() {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		controllerView = inflater.inflate(R.layout.custom_media_controller, null);
		findViews();
		return controllerView;
	}

	/**
	 * Optional controls are null-checked before wiring, but bottomLayout is dereferenced directly,
	 * so the layout must define media_layout_bottom. A fresh Formatter and builder are made on
	 * every call.
	 */
	private void findViews() {
		topLayout = controllerView.findViewById(R.id.media_layout_top);
		optionButton = controllerView.findViewById(R.id.media_option);
		if (optionButton != null) {
			// Each found button requests focus in turn, so the last one in this sequence that can
			// take focus ends up holding it.
			optionButton.requestFocus();
			optionButton.setOnClickListener(optionClickListener);
		}

		centerLayout = controllerView.findViewById(R.id.media_layout_center);

		bottomLayout = controllerView.findViewById(R.id.media_layout_bottom);
		bottomLayoutHeight = bottomLayout.getMeasuredHeight();
		pauseButton = controllerView.findViewById(R.id.media_pause);
		if (pauseButton != null) {
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(pauseClickListener);
		}

		fullscreenButton = controllerView.findViewById(R.id.media_fullscreen);
		if (fullscreenButton != null) {
			fullscreenButton.requestFocus();
			fullscreenButton.setOnClickListener(fullscreenClickListener);
		}

		volumeButton = controllerView.findViewById(R.id.media_volume);
		if (volumeButton != null) {
			volumeButton.requestFocus();
			volumeButton.setOnClickListener(volumeClickListener);
		}

		seekBar = controllerView.findViewById(R.id.media_seekbar);
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
			// Progress runs from 0 to 1000 whatever the media length, so a progress of 500 stands
			// for the midpoint.
			seekBar.setMax(1000);
		}

		totalTimeView = controllerView.findViewById(R.id.media_time);
		liveView = controllerView.findViewById(R.id.media_live);
		currentTimeView = controllerView.findViewById(R.id.media_time_current);

		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
	}

	/**
	 * Does nothing until the views are inflated and a listener is set; while playing it shows the
	 * pause icon, otherwise the play icon.
	 */
	private void updatePauseButton() {
		if ((controllerView != null) && (pauseButton != null) && (controlListener != null)) {
			if (controlListener.isPlaying()) {
				pauseButton.setImageResource(pauseIconRes);
			} else {
				pauseButton.setImageResource(playIconRes);
			}
		}
	}

	/**
	 * removeAllViews comes first so that repeated calls replace the controller instead of stacking
	 * copies; each call also replaces every view reference found by findViews.
	 */
	private void setAnchorView(ViewGroup view) {
		anchorView = view;

		LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		removeAllViews();
		View v = createView();
		addView(v, frameParams);
	}

	/**
	 * Same guard as updatePauseButton; the exit icon shows while in fullscreen, the enter icon
	 * otherwise.
	 */
	public void updateFullscreenButton() {
		if ((controllerView != null) && (fullscreenButton != null) && (controlListener != null)) {
			if (controlListener.isFullscreen()) {
				fullscreenButton.setImageResource(exitFullscreenIconRes);
			} else {
				fullscreenButton.setImageResource(enterFullscreenIconRes);
			}
		}
	}

	/** Handler for the option button. */
	private OnClickListener optionClickListener;

	/** Handler for the play/pause button. */
	private OnClickListener pauseClickListener;

	/** Handler for the fullscreen button. */
	private OnClickListener fullscreenClickListener;

	private SeekBar.OnSeekBarChangeListener seekBarChangeListener;

	/**
	 * Only the pause button and the seek bar follow the enabled state; the fullscreen, volume and
	 * option buttons keep theirs.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (pauseButton != null)
			pauseButton.setEnabled(enabled);
		if (seekBar != null)
			seekBar.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Live mode shows the live marker in place of the total time. Any exception, such as the views
	 * not being found or not yet inflated, is caught and printed, so the call then has no effect.
	 */
	public void setIsLive(boolean live) {
		try {
			if (live) {
				liveView.setVisibility(View.VISIBLE);
				totalTimeView.setVisibility(View.GONE);
			} else {
				liveView.setVisibility(View.GONE);
				totalTimeView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both icons refresh right away, but only once the views are inflated.
	 */
	public void setMediaPlayerControlListener(PlayerControlListener listener) {
		this.controlListener = listener;
		updatePauseButton();
		updateFullscreenButton();
	}

	/**
	 * Supplies the two states the controller reads when choosing its button icons.
	 */
	public interface PlayerControlListener {

		boolean isPlaying();

		boolean isFullscreen();
	}
}
