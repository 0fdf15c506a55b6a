/*
 * Lays out tab views supplied by a BaseAdapter in a horizontal row and reports taps and swipes to
 * one OnTabItemSelectedListener. setAdapter registers a data set observer, so each
 * notifyDataSetChanged or invalidation rebuilds the row through loadData. Each tab view is tagged
 * with its index, and both tap paths parse that tag back into the index passed to onClickView.
 * Taps and swipes on the row are recognised by a gesture listener installed in setAdapter.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutControl extends LinearLayout implements
        View.OnClickListener {
    private OnTabItemSelectedListener mOnTabItemSelectedListener;
    private BaseAdapter mAdapter;
    Context mContext;
    /**
     * Both callbacks rebuild the whole row, so any adapter change redraws every tab with its
     * current highlight.
     */
    DataSetObserver observer = new DataSetObserver() {

        @Override
        public void onChanged() {
            loadData();
        }

        @Override
        public void onInvalidated() {
            loadData();
        }
    };

    List<View> viewList = new ArrayList<View>();

    /**
     * Abstract with default bodies, so a listener overrides only the callbacks it needs.
     */
    public abstract static class OnTabItemSelectedListener {

        public void onClickView(View view, int tag) {
        }

        public void onSwipeLeft() {
            Log.d("onSwipeLeft", "onSwipeLeft");
        }

        public void onSwipeRight() {
            Log.d("onSwipeRight", "onSwipeRight");
        }
    }

    public void setOnTabItemSelectedListener(
            OnTabItemSelectedListener listener) {
        this.mOnTabItemSelectedListener = listener;
    }

    public TabLayoutControl(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public TabLayoutControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TabLayoutControl(Context context) {
        super(context);
        mContext = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setAdapter(BaseAdapter baseAdapter) {
        // Unregistering first keeps an earlier adapter's changes from rebuilding this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        mAdapter = baseAdapter;
        mAdapter.registerDataSetObserver(observer);
        loadData();

        this.setOnTouchListener(new OnSwipeTouchListener(mContext) {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onSwipeLeft(float deltax) {
                super.onSwipeLeft(deltax);
                mOnTabItemSelectedListener.onSwipeLeft();
            }

            @Override
            public void onSwipeRight(float deltax) {
                super.onSwipeRight(deltax);
                mOnTabItemSelectedListener.onSwipeRight();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                boolean flag = false;

                for (int i = 0; i < TabLayoutControl.this
                        .getChildCount(); i++) {
                    View view = TabLayoutControl.this.getChildAt(i);
                    Rect outRect = new Rect(0, 0, 0, 0);
                    view.getDrawingRect(outRect);
                    float screenX = e.getX();
                    float screenY = e.getY();
                    // Event coordinates are relative to this layout, so subtracting the child's
                    // left and top gives a point inside the child; for example, a tap at x=250 on
                    // a child at left 200 and width 100 gives 50, which lies inside its drawing
                    // rect.
                    float viewX = screenX - view.getLeft();
                    float viewY = screenY - view.getTop();

                    if (outRect.contains((int) viewX, (int) viewY)) {
                        mOnTabItemSelectedListener.onClickView(view,
                                Integer.parseInt(view.getTag().toString()));
                        flag = true;
                        break;
                    }
                }
                return flag;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return getGestureDetector().onTouchEvent(event);
            }
        });
    }

    /**
     * Rebuilds the row from scratch; every child is removed, then one view per adapter position is
     * added at that position.
     */
    public void loadData() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = findViewWithTag(i);
            view = mAdapter.getView(i, view, this);
            if (view != null) {
                // The index tag is what tap handling turns back into the adapter position.
                view.setTag(i);
            } else {
                continue;
            }

            if (view.getParent() == null) {
                // A weight of 1 for every tab splits the row's width evenly across them.
                LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);

                this.addView(view, i, params);
                viewList.add(view);
            }
        }

        // Removes views tagged with positions beyond the adapter's current count once the adapter
        // has shrunk.
        if (mAdapter.getCount() < viewList.size()) {
            for (int i = mAdapter.getCount(); i < viewList.size(); i++) {
                View redundantView = findViewWithTag(i);
                if (redundantView != null) {
                    this.removeView(redundantView);
                    viewList.remove(redundantView);
                }
            }
        }
    }

    /**
     * Click path for tab views that have this control set as their click listener; like the tap
     * path, it reports the tag as the index.
     */
    @Override
    public void onClick(View v) {
        if (mOnTabItemSelectedListener != null) {
            mOnTabItemSelectedListener.onClickView(v,
                    Integer.parseInt(v.getTag().toString()));
        }
    }
}
