package com.selteza.sports.ui.score;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontal list: the adapter's views side by side in one row, dragged sideways to scroll. A
 * tap on a view calls the item click listener.
 */
public class TwoWayView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mSelectedPosition = INVALID_POSITION;
	private boolean mDataChanged;
	private boolean mScrollToSelection;
	private final GestureDetector mGestureDetector;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Views are not rebuilt here; the flag makes the next onMeasure ask the adapter for
			// all of them again.
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// An invalidation is handled like a change: every view is rebuilt.
			onChanged();
		}
	};

	public TwoWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Taking the down event keeps the detector receiving the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Once a drag starts, a scrolling parent may no longer take the events over.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which scrolls the content
				// right. The result is kept within the content.
				scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children sit at unscrolled positions, so the tap is moved into content
				// coordinates. E.g. a tap at 30 with scroll 200 tests x 230.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// The child index is the adapter position, because every item gets one
						// child, in order.
						return performItemClick(child, i, mAdapter.getItemId(i));
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Views of the old adapter are dropped at once; the new adapter's views are made on the
		// next measure.
		mAdapter.registerDataSetObserver(mObserver);
		removeAllViewsInLayout();
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// The child index is the position; getChildAt gives null for a position with no child.
		return mSelectedPosition >= 0 ? getChildAt(mSelectedPosition) : null;
	}

	/** Selects the position and scrolls its view fully into sight. */
	@Override
	public void setSelection(int position) {
		mSelectedPosition = position;
		// The scroll itself happens in onLayout, once the children have positions.
		mScrollToSelection = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged && mAdapter != null) {
			// The old views are handed back to the adapter as convert views.
			View[] old = new View[getChildCount()];
			for (int i = 0; i < old.length; i++) {
				old[i] = getChildAt(i);
			}
			removeAllViewsInLayout();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				// Position i reuses the old view at the same index, or gets null past the old
				// count.
				View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					// Items without layout params get their natural width and the full height.
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
			mDataChanged = false;
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Width is unspecified, so each child takes its natural width and the row may be wider
			// than the view.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// The width comes from the spec alone; the height is the tallest child plus padding.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		int scrollX = getScrollX();
		View selected = getSelectedView();
		if (mScrollToSelection && selected != null) {
			// Moves as little as needed to bring the whole item into sight. E.g. an item at
			// 600–800 in a view 480 wide with scroll 0 gives min(0,600)=0, then max(0,320)=320.
			scrollX = Math.max(Math.min(scrollX, selected.getLeft()), selected.getRight() - getWidth());
			mScrollToSelection = false;
		}
		// Clamped on every layout, so a shrunken data set can't leave the view scrolled past its
		// end.
		scrollTo(clampScroll(scrollX), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	private int clampScroll(int scrollX) {
		// Content ends at the last child's right edge plus right padding; with no children it is
		// 0.
		int contentWidth = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() + getPaddingRight() : 0;
		// The lower bound wins, so content narrower than the view gives 0. E.g. content 300 in a
		// view of 480 gives 0.
		return Math.max(0, Math.min(scrollX, contentWidth - getWidth()));
	}
}
