package com.selteza.sports.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image that fills its box, cropping what falls outside it (centre crop).
 */
public class CroppableNetworkImageView extends NetworkImageView {

	public CroppableNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}
}
