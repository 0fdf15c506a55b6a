package com.selteza.sports.ui.score;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling into onSwipeLeft/onSwipeRight with the distance swiped.
 */
public class OnSwipeTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	private final GestureDetector mGestureDetector;

	public OnSwipeTouchListener(Context context) {
		mGestureDetector = new GestureDetector(context, this);
	}

	public GestureDetector getGestureDetector() {
		return mGestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Negative for a leftward fling, and that sign reaches onSwipeLeft unchanged.
		float deltax = e2.getX() - e1.getX();
		// Only a mostly horizontal fling counts: longer than 100 px and faster than 100 px/s
		// sideways. E.g. dx -150 with dy 40 gives onSwipeLeft(-150).
		if (Math.abs(deltax) > Math.abs(e2.getY() - e1.getY()) && Math.abs(deltax) > SWIPE_THRESHOLD
				&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
			if (deltax > 0) {
				onSwipeRight(deltax);
			} else {
				onSwipeLeft(deltax);
			}
			// True consumes the fling; false leaves it for other handling.
			return true;
		}
		return false;
	}

	public void onSwipeLeft(float deltax) {
	}

	public void onSwipeRight(float deltax) {
	}
}
