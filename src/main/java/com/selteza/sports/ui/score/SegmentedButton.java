package com.selteza.sports.ui.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of buttons of which one is pushed (shown selected). The pushed index outlives
 * clearButtons, so re-added buttons keep the user's choice.
 */
public class SegmentedButton extends LinearLayout {

	public interface OnClickListenerSegmentedButton {
		void onClick(int index);
	}

	private OnClickListenerSegmentedButton mOnClickListener;
	private int mSelectedIndex;

	public SegmentedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void clearButtons() {
		removeAllViews();
	}

	public void addButtons(String... labels) {
		for (String label : labels) {
			// Captured per button, so each click reports the slot the button was added at, even
			// after more are added.
			final int index = getChildCount();
			Button button = new Button(getContext());
			button.setText(label);
			// Marks the button matching the remembered index, so a rebuilt row shows the earlier
			// choice.
			button.setSelected(index == mSelectedIndex);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The selection is stored before the listener runs, so getSelectedButtonIndex
					// inside the listener already gives the clicked index.
					setPushedButtonIndex(index);
					if (mOnClickListener != null) {
						mOnClickListener.onClick(index);
					}
				}
			});
			// Zero width with weight 1 shares the row's width equally among the buttons.
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setOnClickListener(OnClickListenerSegmentedButton listener) {
		mOnClickListener = listener;
	}

	public int getSelectedButtonIndex() {
		return mSelectedIndex;
	}

	public void setLastButtonIndex(int index) {
		// Only clears this child's selected look; mSelectedIndex keeps its value.
		getChildAt(index).setSelected(false);
	}

	/**
	 * Any index is stored. One with no child leaves every button unselected, but addButtons will
	 * still mark it later.
	 */
	public void setPushedButtonIndex(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
		mSelectedIndex = index;
	}
}
