/*
 * Builds the rows of a drawer menu from a list of menu items, choosing each row's layout by the
 * item's id. Label and logo ids are reported as disabled so they can't be selected, and every
 * other id is enabled. The more-label row hosts a nested list of sport names from the
 * configuration manager, sized to show all of them. The settings row holds two switches whose
 * states are stored in shared preferences and, when the network is available, sent as Appboy user
 * attributes and tracked. Each call inflates a fresh row and ignores convertView.
 */
package com.selteza.sports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.appboy.Appboy;
import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.model.MenuListItem;
import com.selteza.sports.net.Network;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.util.List;

@SuppressLint("ViewHolder")
public class MenuListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MenuListItem> mMenuList;
	/**
	 * Replaced each time the more-label row is drawn and read by that row's click listener;
	 * setMoreItemList changes what the listener logs but not the nested adapter, which keeps the
	 * list it was built with.
	 */
	private List<String> mMoreItemList;
	/**
	 * Points at the nested list of the most recently drawn more-label row.
	 */
	private ListView mSportsList;
	private final static String TAG = MenuListAdapter.class.getCanonicalName();
	
	public MenuListAdapter(Context context, List<MenuListItem> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mMenuList = list;
	}
	
	@Override
	public int getCount() {
		return mMenuList.size();
	}
	
	public List<MenuListItem> getData() {
		return mMenuList;
	}

	@Override
	public Object getItem(int position) {
		return mMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id doubles as its category: isEnabled and the switch in getView both branch on
		// it.
		return mMenuList.get(position).getId();
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each row instead of treating every
		// row as clickable.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Four ids give rows that can't be selected: the news-by-sport label, the more label, the
		// logo and the trending label; a row with any other id, such as the about item, returns
		// true.
		if(getItemId(position) != AppCommon.ITEM_CATEGORY_NEWS_SPORTS_LABEL && getItemId(position) != AppCommon.ITEM_CATEGORY_NEWS_SPORTS_MORE_LABEL && getItemId(position) != AppCommon.ITEM_CATEGORY_LOGO_ITEM && getItemId(position) != AppCommon.ITEM_CATEGORY_TRENDING_LABEL) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MenuListItem item = mMenuList.get(position);
		// The default row is inflated and titled first; cases that need another layout replace
		// convertView, so this title only shows for the about and logo rows and for ids the switch
		// doesn't list.
		convertView = mInflater.inflate(R.layout.drawer_menu_item, parent, false);
		TextView title = (TextView) convertView.findViewById(R.id.menu_item_label);
		title.setTypeface(Utility.createTypeFace(mContext, "H5"));
		title.setText(item.getTitle().toUpperCase());
		
		switch(item.getId()) {
			case AppCommon.ITEM_CATEGORY_NEWS_SPORTS_LABEL:{
				convertView = mInflater.inflate(R.layout.news_by_sports, parent, false);
				TextView tvNewsBySport = (TextView) convertView.findViewById(R.id.tvNewsBySport);
				tvNewsBySport.setTypeface(Utility.createTypeFace(mContext, "H6"));
				tvNewsBySport.setText(R.string.news_by_sport);
			}
			break;
	
			case AppCommon.ITEM_CATEGORY_NEWS_SPORTS:{
				convertView = mInflater.inflate(R.layout.sports_list_item,
						parent, false);
				TextView tvSportsTitle = (TextView) convertView
						.findViewById(R.id.tvSportsLabel);
				tvSportsTitle.setTypeface(Utility.createTypeFace(mContext,
						"H5"));
				tvSportsTitle.setText(item.getTitle().toUpperCase());
			}
			break;
	
			case AppCommon.ITEM_CATEGORY_NEWS_SPORTS_MORE_LABEL:{
		
				convertView = mInflater.inflate(R.layout.sports_menu_item,
						parent, false);
		
				TextView tvMoreLabel = (TextView) convertView
						.findViewById(R.id.label);
				tvMoreLabel.setTypeface(Utility.createTypeFace(mContext,
						"T7"));
				tvMoreLabel.setText(R.string.more);
		
				mSportsList = (ListView) convertView
						.findViewById(R.id.sports_list);
			
				// The list is fetched again on every draw of this row and kept in the field the
				// click listener reads.
				mMoreItemList = ConfigurationManager.getInstance(mContext).getNewsNavigationMoreList();
				mSportsList.setAdapter(new MoreItemAdapter(mContext, R.layout.sports_list_item, mMoreItemList));
				mSportsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A click only logs the chosen name.
						AppLogger.d(TAG, "onItemClick(), Sports List Item Position = " + mMoreItemList.get(position));
					}
				});
				
				// The nested list sits inside a row of the outer list, so its height is set to fit
				// every item instead of being left to wrap.
				setListViewHeightBasedOnChildren(mSportsList);
			}
			break;
	
			case AppCommon.ITEM_CATEGORY_NEWS_SETTINGS:{
				convertView = mInflater.inflate(R.layout.subscription_toggle_container, parent, false);
				TextView tvSubscribe = (TextView) convertView.findViewById(R.id.tvSubscribe);
				tvSubscribe.setTypeface(Utility.createTypeFace(mContext, "H6"));
				tvSubscribe.setText(R.string.subscribe);
				
				TextView tvHotGames = (TextView) convertView.findViewById(R.id.tvHotGames);
				tvHotGames.setTypeface(Utility.createTypeFace(mContext, "T7"));
				tvHotGames.setText(R.string.hot_games);
				
				TextView tvTrendingNews = (TextView) convertView.findViewById(R.id.tvTrendingNews);
				tvTrendingNews.setTypeface(Utility.createTypeFace(mContext, "T7"));
				tvTrendingNews.setText(R.string.trending_news);
				
				// Both switches read and write the same preference file; missing keys default to
				// true, so with nothing stored both switches start on.
				final SharedPreferences sharedPref = mContext.getSharedPreferences("JAMESON_PREF", Context.MODE_PRIVATE);
				Boolean hotGameSubStatus = sharedPref.getBoolean("Hot_Game_Subscription_Status", true);
				Boolean trendingNewsSubStatus = sharedPref.getBoolean("Trending_News_Subscription_Status", true);
				
				Switch tBtnHotGames = (Switch) convertView.findViewById(R.id.tBtnHotGame);
				tBtnHotGames.setChecked(hotGameSubStatus);
				
				Switch tBtnTrendingNews = (Switch) convertView.findViewById(R.id.tBtnTrendingNews);
				tBtnTrendingNews.setChecked(trendingNewsSubStatus);
								
				tBtnHotGames.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putBoolean("Hot_Game_Subscription_Status", isChecked);
						// Offline, only the local preference is saved and a pending-change flag is
						// set; online, the flag is cleared and the new state is also sent as a
						// user attribute and tracked, with the other toggle's state if a change of
						// it is still pending.
						if(!Network.isNetworkAvailable(mContext)) {
							editor.putBoolean("Notification_Subscription_Status_Change", true);
						} else {
							if (sharedPref.getBoolean("Notification_Subscription_Status_Change", false))
								Appboy.getInstance(mContext).getCurrentUser().setCustomUserAttribute("Trending_News_Subscription_Status", sharedPref.getBoolean("Trending_News_Subscription_Status", true));
							editor.putBoolean("Notification_Subscription_Status_Change", false);
							Appboy.getInstance(mContext).getCurrentUser().setCustomUserAttribute("Hot_Game_Subscription_Status", isChecked);
							SportsApp.getAppInstance().getAppTracker().trackState(mContext,"HotGameAlerts","HotGameAlerts" ,"" + isChecked, "", "");
						}
						// commit runs after either branch, so the new switch state is saved
						// locally whether or not the network is up.
						editor.commit();
					}
				});

				tBtnTrendingNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putBoolean("Trending_News_Subscription_Status", isChecked);
						// Mirrors the hot games listener with the two keys swapped: offline only
						// the pending flag is set, online the flag is cleared and the stored hot
						// games state is sent too if a change was pending.
						if(!Network.isNetworkAvailable(mContext)) {
							editor.putBoolean("Notification_Subscription_Status_Change", true);
						} else {
							// For example, if hot games was turned off while offline and trending
							// news is then toggled online, the stored hot games false is sent here
							// along with the new trending value.
							if (sharedPref.getBoolean("Notification_Subscription_Status_Change", false))
								Appboy.getInstance(mContext).getCurrentUser().setCustomUserAttribute("Hot_Game_Subscription_Status", sharedPref.getBoolean("Hot_Game_Subscription_Status", true));
							editor.putBoolean("Notification_Subscription_Status_Change", false);
							Appboy.getInstance(mContext).getCurrentUser().setCustomUserAttribute("Trending_News_Subscription_Status", isChecked);
							SportsApp.getAppInstance().getAppTracker().trackState(mContext,"TrendingNewsAlerts","TrendingNewsAlerts" ,"" + isChecked, "", "");
						}
						editor.commit();
					}
				});
			}
			break;
	
			case AppCommon.ITEM_CATEGORY_ABOUT_ITEM:{
				// The about row keeps the default layout but restyles the title with the T7
				// appearance and typeface and replaces its text with the about string.
				title.setTextAppearance(mContext, R.style.com_selteza_sports_TextAppearance_T7_NavigationDrawerMenuItem);
				title.setTypeface(Utility.createTypeFace(mContext, "T7"));
				title.setText(R.string.about);
			}
			break;
	
			case AppCommon.ITEM_CATEGORY_LOGO_ITEM:{
				// The logo row hides the title and shows the menu logo instead, with margins of
				// 10dp above and 20dp below.
				title.setVisibility(View.GONE);
				ImageView ivLogo = (ImageView) convertView.findViewById(R.id.logo);
				ivLogo.setVisibility(View.VISIBLE);
				ivLogo.setImageDrawable(convertView.getResources().getDrawable(R.drawable.menu_logo));
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivLogo.getLayoutParams();
				layoutParams.setMargins(0, Utility.dpToPx(10), 0, Utility.dpToPx(20));
				ivLogo.setLayoutParams(layoutParams);
			}
			break;
	
			case AppCommon.ITEM_CATEGORY_TRENDING_LABEL:{
				convertView = mInflater.inflate(R.layout.news_by_sports, parent, false);
				TextView tvTrending = (TextView) convertView.findViewById(R.id.tvNewsBySport);
				tvTrending.setTypeface(Utility.createTypeFace(mContext, "H6"));
				tvTrending.setText(R.string.trending);
			}
			break;
		}
		return convertView;
	}
	
	/**
	 * Measures only row 0 and multiplies its height by the row count, so all rows are taken to be
	 * the same height and the adapter needs at least one item. Example: padding 8 + 8, a 48px row,
	 * 5 items and a 1px divider give 16 + 240 + 5 = 261px.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
	
		// The list's current width is used with UNSPECIFIED mode, so the sample row measures at
		// its natural size.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		int totalHeight = listView.getPaddingTop()
				+ listView.getPaddingBottom();
		View listItem = listAdapter.getView(0, null, listView);
		listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
		totalHeight += listItem.getMeasuredHeight()
				* listAdapter.getCount();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider height is added per item on top of the rows and padding.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter
						.getCount()));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Returns the list fetched for the most recent more-label row, or null if none has been drawn
	 * and none was set.
	 */
	public List<String> getMoreItemList() {
		return mMoreItemList;
	}

	public void setMoreItemList(List<String> mMoreItemList) {
		this.mMoreItemList = mMoreItemList;
	}
}
