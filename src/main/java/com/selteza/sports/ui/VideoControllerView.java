package com.selteza.sports.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The controller shown over an article's video.
 */
public class VideoControllerView extends FrameLayout {

	public VideoControllerView(Context context) {
		super(context);
	}

	public boolean isShowing() {
		return getParent() != null && getVisibility() == VISIBLE;
	}

	public void hide() {
		setVisibility(GONE);
	}
}
