package com.selteza.sports.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Fires its click listener on a single tap over its WebView child; the child keeps every touch,
 * so it still scrolls.
 */
public class TapAwareRelativeLayout extends RelativeLayout {

	private final GestureDetector mGestureDetector;

	public TapAwareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return false;
	}
}
