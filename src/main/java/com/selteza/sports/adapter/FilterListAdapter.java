/*
 * Shows filters as single text rows, inflating a fresh row on each call. Callers fill it by adding
 * to the list returned by getDataList, which is the adapter's own list. getItem and getItemId
 * always return null and 0, so entries are looked up through that list.
 */
package com.selteza.sports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.model.score.Filters;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class FilterListAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Typed as Object, but getView casts each entry to Filters, so any other type throws
	 * ClassCastException when its row is drawn.
	 */
	private List<Object> dataList;

	public FilterListAdapter(Context context) {
		this.mContext = context;
		dataList = new ArrayList<Object>();
	}

	public List<Object> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		if (dataList != null)
			return dataList.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater lInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is never reused; a new row is inflated with no parent on every call.
		View view = lInflater.inflate(R.layout.spinner_menu_list_item, null);

		TextView tvTitle = (TextView) view.findViewById(R.id.tvSportsLabel);
		tvTitle.setTypeface(Utility.createTypeFace(mContext, "H5"));

		Filters filterData = (Filters) dataList.get(position);
		tvTitle.setText(filterData.getDisplay());
		return view;

	}

}
