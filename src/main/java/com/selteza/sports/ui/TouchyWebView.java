package com.selteza.sports.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView inside a ScrollView. While its picture gallery is open the enclosing ScrollView
 * leaves its touches to it, so the gallery can be swiped.
 */
public class TouchyWebView extends WebView {

	private boolean mGalleryOpen;

	public TouchyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGalleryOpen(boolean galleryOpen) {
		mGalleryOpen = galleryOpen;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mGalleryOpen) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}
}
