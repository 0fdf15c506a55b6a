package com.selteza.sports.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The score detail list. A tap on a row of a pinned (section) view type goes to the recap section
 * listener; other rows go to the ordinary item click listener.
 */
public class RecapSectionListView extends ListView {

	public interface PinnedSectionListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	public interface RecapSectionClickListener {
		boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private RecapSectionClickListener mRecapSectionClickListener;
	private String mEventStatus;

	public RecapSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRecapSectionClickListener(RecapSectionClickListener listener) {
		mRecapSectionClickListener = listener;
	}

	public void setEventStatus(String eventStatus) {
		mEventStatus = eventStatus;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		ListAdapter adapter = getAdapter();
		// All three must hold: a listener is set, the adapter can tell pinned types, and this
		// row's type is pinned. The recap listener's result is then the click's result.
		if (mRecapSectionClickListener != null && adapter instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position))) {
			return mRecapSectionClickListener.onItemClick(this, view, position, id);
		}
		// Every other row takes the ordinary path to the item click listener.
		return super.performItemClick(view, position, id);
	}
}
