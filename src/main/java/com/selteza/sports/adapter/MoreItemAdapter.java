/*
 * Shows a list of strings as uppercased rows in the sports list item layout, inflating a fresh row
 * on every call; the drawer menu uses it for its nested more list.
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
import com.selteza.sports.utils.Utility;

import java.util.List;

public class MoreItemAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference; a null list makes getCount throw.
	 */
	private List<String> mList;

	public MoreItemAdapter(Context mContext, int sportsListItem,
			List<String> list) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = list;
	}

	@Override
	
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = mList.get(position);
		convertView = mInflater
				.inflate(R.layout.sports_list_item, parent, false);
		TextView title = (TextView) convertView
				.findViewById(R.id.tvSportsLabel);
		// toUpperCase without a locale uses the device's default locale; "nfl" shows as "NFL".
		title.setText(item.toUpperCase());
		title.setTypeface(Utility.createTypeFace(mContext,
				"H5"));
		return convertView;
	}

}
