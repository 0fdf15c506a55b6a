package com.selteza.sports.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

/**
 * The video player's media controller with a full-screen button at its top right.
 */
public class BrightcoveCustomMediaController extends MediaController {

	public interface OnMediaControllerInteractionListener {
		void onRequestFullScreen();
	}

	private OnMediaControllerInteractionListener mListener;

	public BrightcoveCustomMediaController(Context context) {
		super(context);
	}

	public void setListener(OnMediaControllerInteractionListener listener) {
		mListener = listener;
	}

	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
		ImageButton fullScreen = new ImageButton(getContext());
		fullScreen.setImageResource(android.R.drawable.ic_menu_zoom);
		fullScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRequestFullScreen();
				}
			}
		});
		addView(fullScreen, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}
}
