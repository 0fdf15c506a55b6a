/*
 * Feeds a ListView of game-detail rows from one mixed list, `dataList`, where each row object's
 * class picks its view type and layout. A row holding a list whose first element is not
 * `TeamStatsData` becomes a horizontal tab strip. Binding that row the first time selects the
 * starting tab and loads it; tab clicks and `willYouRefreshContent` also go through `loadContent`,
 * which starts a `DownloadSportsDetail` with this adapter as a weak callback. `downloadComplete`
 * then keeps the rows up to and including the tab row, swaps in fresh score and play rows, and
 * appends sections for the data that arrived; it may also start a background thread that fetches
 * an image gallery and inserts it on the UI thread. The host's refresh, error and auto-refresh
 * delegates connect the adapter to the screen, and the error delegate has to be set before any tab
 * loads.
 */
package com.selteza.sports.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.AppCommon.ViewTypeKeys;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.SplashScreenController;
import com.selteza.sports.model.SportsImageGallery;
import com.selteza.sports.model.score.BoxScore;
import com.selteza.sports.model.score.BoxScoreCollection;
import com.selteza.sports.model.score.BoxScoreColumn;
import com.selteza.sports.model.score.BoxScoreRowItem;
import com.selteza.sports.model.score.BriefScore;
import com.selteza.sports.model.score.Coverage;
import com.selteza.sports.model.score.CurrentPlay;
import com.selteza.sports.model.score.EmptySpace10dp;
import com.selteza.sports.model.score.EmptySpace20dp;
import com.selteza.sports.model.score.GolfSpecialCupMatchs;
import com.selteza.sports.model.score.HeadToHeadComparison;
import com.selteza.sports.model.score.HeadToHeadHeader;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.LastPlay;
import com.selteza.sports.model.score.LeaderItem;
import com.selteza.sports.model.score.LineScore;
import com.selteza.sports.model.score.MMAcoverage;
import com.selteza.sports.model.score.Matchup;
import com.selteza.sports.model.score.MatchupItem;
import com.selteza.sports.model.score.NFLScoringSummary;
import com.selteza.sports.model.score.NHLPlaysCollection;
import com.selteza.sports.model.score.Plays;
import com.selteza.sports.model.score.PlaysQuarter;
import com.selteza.sports.model.score.Recaps;
import com.selteza.sports.model.score.RedLineSeperater;
import com.selteza.sports.model.score.RibbonHeader;
import com.selteza.sports.model.score.ScoringSummary;
import com.selteza.sports.model.score.ScoringSummaryElaborated;
import com.selteza.sports.model.score.ShowFullRecap;
import com.selteza.sports.model.score.SoccerPenalites;
import com.selteza.sports.model.score.Substitute;
import com.selteza.sports.model.score.TabItemData;
import com.selteza.sports.model.score.TeamStats;
import com.selteza.sports.model.score.TennisMatches;
import com.selteza.sports.model.score.VenueModel;
import com.selteza.sports.model.score.Watchon;
import com.selteza.sports.net.DownloadSportsDetail;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.ui.score.ScoreDetailActivity;
import com.selteza.sports.ui.score.TwoWayView;
import com.selteza.sports.ui.score.UIView;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.RecapSectionListView;
import com.selteza.sports.utils.Utility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout in this adapter is inflated with a null root, which the InflateParams lint check
 * flags; with no root, the layout params declared on each layout's root element are not applied.
 */
@SuppressLint("InflateParams")
public class DetailAdapter extends BaseAdapter implements DownloadSportsDetail.DelegateCallback,RecapSectionListView.PinnedSectionListAdapter
{
	private static final String TAG=DetailAdapter.class.getSimpleName();
	/**
	 * Used for inflation, resources and typefaces; the gallery code also casts it to `Activity`
	 * for the display size and `runOnUiThread`, so a non-Activity context fails on those paths.
	 */
	Context mContext;
	/**
	 * The rows in display order; `getView`, `getItemViewType` and `downloadComplete` read and edit
	 * it by position, and each row object's class alone decides its layout. It starts as a
	 * synchronized wrapper, but `setData` can swap in any list.
	 */
	public List<Object>dataList;
	private LayoutInflater mInflater;
	/**
	 * Optional, and every use is null-checked; it starts and stops the host's refresh spinner
	 * around tab loads and gallery fetches.
	 */
	public  ScoreDetailActivity.IRefreshDelegate refreshDelegate;
	/**
	 * Called without a null check in `loadContent` and `failedDownload`, so the host has to set it
	 * before the tab row is first bound.
	 */
	public ScoreDetailActivity.DetailFragment.IErrorDelegate dataErrorDelegate;
	/**
	 * Optional; `downloadComplete` calls `startAutoRefresh` only when the fresh brief score
	 * reports the mid-event status.
	 */
	public  ScoreDetailActivity.DetailFragment.IAutoRefreshDelegate autoRefreshDelegate;
	/**
	 * Created on the first bind of the tab row; being non-null marks that the starting tab has
	 * been chosen and loaded, so later binds do not load again.
	 */
	TabAdapter tabAdapter;
	/**
	 * The tab list that is itself a row in `dataList`; `downloadComplete` finds the tab row with
	 * `indexOf(tabs)`, so this list, or an equal one, has to still be in `dataList`. Null until
	 * the tab row is first bound.
	 */
	ArrayList<TabItemData>tabs;
	/**
	 * Sport key; tennis and golf start on the last tab instead of the first, and it is passed to
	 * each `DownloadSportsDetail`.
	 */
	String mSelectedSports;
	/**
	 * Holds only the latest gallery fetch thread; each `downloadComplete` call that carries
	 * gallery data replaces it.
	 */
	private Thread galleryThread;
	/**
	 * Starts with an empty row list; rows arrive through `setData`, direct edits of the public
	 * `dataList`, or `downloadComplete`.
	 */
	public DetailAdapter(String sportName,Context context)
	{
		super();
		this.mContext=context;
		this.mSelectedSports=sportName;
		this.dataList=Collections.synchronizedList(new ArrayList<Object>());
	}

	public int getCount()
	{
		return dataList.size();
	}
	/**
	 * Replaces the row list without calling `notifyDataSetChanged`, so the caller has to do that.
	 * The new list is used as given, without the synchronized wrapper the constructor sets up.
	 */
	public void setData(List<Object>dataList)
	{
		this.dataList=dataList;
	}
	public List<Object> getDataList()
	{
		return dataList;
	}
	/**
	 * Returns null for every position; rows are read straight from `dataList`, so callers of
	 * `getItem` get no row object.
	 */
	public Object getItem(int position)
	{
		return null;
	}
	/**
	 * Every row reports id 0, so ids do not tell rows apart.
	 */
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Returns false and does nothing when no tab row has been bound. Otherwise it reloads the
	 * selected tab with `loadFromServer` set to true and returns true. `tabAdapter` is non-null
	 * here because the tab row bind sets `tabs` just before `addTabItems` creates it.
	 */
	public boolean willYouRefreshContent()
	{
		boolean toBeDone=true;
		if(this.tabs==null)
		{
			toBeDone= false;
		}
		else
		{
			TabItemData selectedTab=this.tabAdapter.getSelectedTabItem();
			loadContent(selectedTab,true);
		}
		return toBeDone;
	}

	public boolean isTabsAvailable()
	{
		if(this.tabs==null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Replaces the first `SportsImageGallery` row in place with the new gallery, keeping its
	 * position, and returns true. It returns false when the list has none, so the caller inserts
	 * the gallery instead.
	 */
	private boolean removeGalleryIfPresent(SportsImageGallery gallery)
	{
		for (int i = 0; i < dataList.size(); i++)
		{
			Object row=dataList.get(i);
			if(row instanceof SportsImageGallery)
			{
				dataList.remove(i);
				dataList.add(i,gallery);
				AppLogger.d(TAG,"gallery removed");
				return true;
			}
		}
		return false;
	}

	/**
	 * ListView keeps one recycling pool per type, and it requires every non-negative type returned
	 * by `getItemViewType` to be below this count.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 42;
	}

	/**
	 * Maps a row to its layout type by the row object's class; the first matching `instanceof`
	 * test wins, so the order of these tests decides the type of any object that matches more than
	 * one. Positions past the end and unknown classes give -1, which ListView treats as
	 * `IGNORE_ITEM_VIEW_TYPE`, so such views are not recycled.
	 */
	@Override
	public int getItemViewType(int position)
	{
		if(position<dataList.size())
		{
			Object rowobject=dataList.get(position);
			if(rowobject instanceof BriefScore)
			{
				return ViewTypeKeys.BRIEF_SCORE;
			}
			else if(rowobject instanceof Matchup)
			{
				return ViewTypeKeys.MATCHUP;
			}
			else if(rowobject instanceof String)
			{
				return ViewTypeKeys.STRING;

			}
			else if(rowobject instanceof CurrentPlay)
			{
				return ViewTypeKeys.CURRENT_PLAY;
			}
			else if(rowobject instanceof List)
			{
				// A List row is either a team stats group or the tab list; only its first element
				// is checked, so a mixed list is classed by that element alone.
				List tempList=(List)rowobject;

				if(tempList.get(0) instanceof TeamStats.TeamStatsData)
				{
					return ViewTypeKeys.TEAM_STATS;
				}
				else
				{
					return ViewTypeKeys.TABS;
				}

			}
			else if(rowobject instanceof EmptySpace20dp)
			{
				return ViewTypeKeys.EMPTY_SPACE_20DP;
			}
			else if(rowobject instanceof Watchon)
			{
				return ViewTypeKeys.WATCH_ON;
			}
			else if(rowobject instanceof LineScore)
			{
				return ViewTypeKeys.LINE_SCORE;
			}
			else if(rowobject instanceof ScoringSummaryElaborated)
			{
				return ViewTypeKeys.SCORING_SUMMARY_ELABORATED;
			}
			else if(rowobject instanceof ScoringSummary)
			{
				return ViewTypeKeys.SCORING_SUMMARY;
			}
			else if(rowobject instanceof LeaderItem)
			{
				// A `LeaderItem` is a header when it starts a run: at position 0, or after any row
				// that is not a `LeaderItem`. For rows [title, L1, L2, L3] at positions 0 to 3, L1
				// becomes `LEADER_HEADER` and L2 and L3 become `LEADER`.
				if(position==0)
				{
					return ViewTypeKeys.LEADER_HEADER;
				}
				else
				{
					Object previousRow=dataList.get(position-1);
					if(previousRow instanceof LeaderItem)
					{
						return ViewTypeKeys.LEADER;
					}
					else
					{
						return ViewTypeKeys.LEADER_HEADER;
					}
				}
			}
			else if(rowobject instanceof RedLineSeperater)
			{
				return ViewTypeKeys.RED_LINE_SEPERATER;
			}
			else if(rowobject instanceof BoxScoreColumn)
			{
				return ViewTypeKeys.BOX_SCORE_COLUMN;
			}
			else if(rowobject instanceof BoxScoreRowItem)
			{
				return ViewTypeKeys.BOX_SCORE_ITEM;
			}
			else if(rowobject instanceof HeadToHeadComparison.HeadToHead)
			{
				return ViewTypeKeys.HEAD_TO_HEAD;
			}
			else if(rowobject instanceof VenueModel)
			{
				return ViewTypeKeys.VENUE;
			}
			else if(rowobject instanceof EmptySpace10dp)
			{
				return ViewTypeKeys.EMPTY_SPACE_10DP;
			}
			else if(rowobject instanceof SportsImageGallery)
			{
				return ViewTypeKeys.SPORTS_IMAGE_GALLERY;
			}
			else if(rowobject instanceof RibbonHeader)
			{
				return ViewTypeKeys.RIBBON_HEADER;
			}
			else if(rowobject instanceof HeadToHeadHeader)
			{
				return ViewTypeKeys.HEAD_TO_HEAD_HEADER;
			}
			else if(rowobject instanceof Recaps)
			{
				return ViewTypeKeys.RECAP;
			}
			else if(rowobject instanceof ShowFullRecap)
			{
				return ViewTypeKeys.SHOW_FULL_RECAP;
			}
			else if(rowobject instanceof Recaps.BriefRecap)
			{
				return ViewTypeKeys.BRIEF_RECAP;
			}
			else if(rowobject instanceof LastPlay)
			{
				return ViewTypeKeys.LAST_PLAY;
			}
			else if(rowobject instanceof Substitute)
			{
				return ViewTypeKeys.SUBSTITUTE;
			}
			else if(rowobject instanceof SoccerPenalites)
			{
				return ViewTypeKeys.SOCCER_PENALITES;
			}
			else if(rowobject instanceof NHLPlaysCollection)
			{
				return ViewTypeKeys.NHL_PLAYS;
			}
			else if(rowobject instanceof MMAcoverage)
			{
				return ViewTypeKeys.MMA_COVERAGE;
			}
			else if(rowobject instanceof PlaysQuarter)
			{
				return ViewTypeKeys.NFL_PLAYS_HEADER;
			}
			else if(rowobject instanceof Plays.TeamPlays)
			{
				return ViewTypeKeys.NFL_PLAYS_ITEM;
			}
			else if(rowobject instanceof Coverage)
			{
				return ViewTypeKeys.COVERAGE;
			}
			else
			{
				return -1;
			}
		}
		else
		{
			return -1;
		}
	}
	/**
	 * Builds a row in two passes. The first switch inflates a layout only when no recycled view is
	 * given; the second binds the row's data on every call. ListView hands back recycled views of
	 * the same non-negative type, so the second switch can assume the layout the first one built.
	 * Everything runs inside one try: an exception at any step is printed, and the view is
	 * returned as far as it got.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Looked up on every call rather than through the cached `getInflater`.
		LayoutInflater layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try
		{
			if(convertView == null)
			{
				int type  = this.getItemViewType(position);
				switch (type)
				{
					// Unknown rows and out-of-range positions get a spacer layout and no binding,
					// since the second switch has no -1 case.
					case -1:
						convertView = layoutInflater.inflate(R.layout.empty_space,null);
						break;
					case ViewTypeKeys.BRIEF_SCORE:
						convertView=layoutInflater.inflate(R.layout.score_editorial, null);
						break;
					case ViewTypeKeys.MATCHUP:
						// Matchup rows use a plain vertical container built in code;
						// `addMatchUpView` refills it with one child view per item on every bind.
						LinearLayout llContainerMatchUP=new LinearLayout(mContext);
						llContainerMatchUP.setOrientation(LinearLayout.VERTICAL);
						llContainerMatchUP.setPadding(Utility.dpToPx(10), 0, Utility.dpToPx(10), 0);
						convertView= llContainerMatchUP;
						break;
					case ViewTypeKeys.STRING:
						convertView=layoutInflater.inflate(R.layout.header_details_listitem, null);
						break;
					case ViewTypeKeys.CURRENT_PLAY:
						convertView=layoutInflater.inflate(R.layout.current_play, null);
						break;
					case ViewTypeKeys.TABS:
						convertView=layoutInflater.inflate(R.layout.detail_tab_container_listitem, null);
						break;

					case ViewTypeKeys.EMPTY_SPACE_20DP:
						convertView=layoutInflater.inflate(R.layout.emptyspace20dp, null);
						break;
					case ViewTypeKeys.WATCH_ON:
						convertView=layoutInflater.inflate(R.layout.matchup_watchon_listitem, null);
						break;

					case ViewTypeKeys.LINE_SCORE:
						convertView=layoutInflater.inflate(R.layout.linescore_listitem, null);
						break;
					case ViewTypeKeys.SCORING_SUMMARY_ELABORATED:
						convertView=layoutInflater.inflate(R.layout.play_item, null);
						break;
					case ViewTypeKeys.SCORING_SUMMARY:
						convertView=layoutInflater.inflate(R.layout.scoring_summary_listitem, null);
						break;
					case ViewTypeKeys.LEADER:
						convertView=layoutInflater.inflate(R.layout.matchup_listview_item_starter, null);
						break;
					case ViewTypeKeys.LEADER_HEADER:
						convertView=layoutInflater.inflate(R.layout.matchup_listview_header, null);
						break;
					case ViewTypeKeys.RED_LINE_SEPERATER:
						convertView=layoutInflater.inflate(R.layout.redline_seperator, null);
						break;
					case ViewTypeKeys.BOX_SCORE_COLUMN:
						convertView=layoutInflater.inflate(R.layout.boxsocre_header_item, null);
						break;
					case ViewTypeKeys.BOX_SCORE_ITEM:
						convertView=layoutInflater.inflate(R.layout.boxscore_list_item, null);
						break;
					case ViewTypeKeys.HEAD_TO_HEAD:
						convertView=layoutInflater.inflate(R.layout.head_to_head_item, null);
						break;
					case ViewTypeKeys.PROGRESS_BAR:
						convertView=layoutInflater.inflate(R.layout.progressbar_listitem, null);
						break;
					case ViewTypeKeys.VENUE:
						convertView=layoutInflater.inflate(R.layout.venue_listviewitem, null);
						break;
					case ViewTypeKeys.EMPTY_SPACE_10DP:
						convertView=layoutInflater.inflate(R.layout.emptyspace10dp, null);
						break;
					case ViewTypeKeys.SPORTS_IMAGE_GALLERY:
						convertView=layoutInflater.inflate(R.layout.sports_gallery, null);
						// Gallery setup happens only here, when the view is first inflated; the
						// bind switch has no gallery case, so a recycled gallery view keeps the
						// image and counter it was first given.
						SportsImageGallery sig=(SportsImageGallery)dataList.get(position);
						final ImageView galleryImage=(ImageView)convertView.findViewById(R.id.gallery_image);
						final ProgressBar progressBar=(ProgressBar)convertView.findViewById(R.id.imageProgress);
						ImageLoader imageLoader=VolleyHelper.getImageLoader();
						// Only the first image of the gallery is loaded into the row; with an
						// empty image list no request is made and nothing hides the progress bar.
						if(sig.getImageList().size()>0)
						{
							imageLoader.get(sig.getImageList().get(0).getUrl(), new ImageLoader.ImageListener()
							{
								@Override
								public void onErrorResponse(VolleyError error)
								{
									AppLogger.e(getClass().getSimpleName(), "Error loading image. Error: "+error.toString());
								}

								@Override
								public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
								{
									// Volley's `ImageLoader` can call `onResponse` first with a
									// null bitmap while the request is still in flight, so the
									// null check waits for the real image before hiding the
									// progress bar and fading it in.
									Bitmap bitmap=response.getBitmap();
									if(bitmap!=null)
									{
										Display display=((Activity)mContext).getWindowManager().getDefaultDisplay();
										Point size=new Point();
										display.getSize(size);
										int width=size.x;
										progressBar.setVisibility(View.GONE);
										// The bitmap is scaled to the display width less
										// `dpToPx(20)` and to `dpToPx(224)` high; the display size
										// comes from casting `mContext` to `Activity`.
										bitmap=Utility.resizeBitmap(bitmap, width-Utility.dpToPx(20), Utility.dpToPx(224));
										galleryImage.setImageBitmap(bitmap);
										Animation fadeInAnimation=AnimationUtils.loadAnimation(galleryImage.getContext(), R.anim.fade_in);
										galleryImage.startAnimation(fadeInAnimation);
									}
								}
							});
						}
						TextView tvItemsCount=(TextView)convertView.findViewById(R.id.tvGalleryImageCounter);
						// Shows the total image count, not just the loaded image; the number is
						// turned into a string first because `TextView.setText` with an int
						// argument treats it as a resource id.
						tvItemsCount.setText(""+sig.getImageList().size());
						tvItemsCount.setTypeface(Utility.createTypeFace(mContext, "H5"));
						break;
					case ViewTypeKeys.RIBBON_HEADER:
						convertView=layoutInflater.inflate(R.layout.ribbon_header_listviewitem, null);
						break;
					case ViewTypeKeys.TEAM_STATS:
						convertView=layoutInflater.inflate(R.layout.team_stats, null);
						// The divider is decided at inflate time from the neighbouring rows: it is
						// hidden when the row above is also a stats group, or when the row below
						// is not a List. For groups G1, G2 and G3 between the team name and a
						// spacer, only G1 keeps it; a lone group loses it. `downloadComplete`
						// always puts a title row before the groups and a spacer after them, so
						// both neighbours exist.
						View dividerView = convertView.findViewById(R.id.dividerView);
						Object object = dataList.get(position -1);
						if(object instanceof List)
						{
							List tempList=(List)object;

							if(tempList.get(0) instanceof TeamStats.TeamStatsData)
							{
								dividerView.setVisibility(View.INVISIBLE);
							}
						}
						object = dataList.get(position +1);
						if(!(object instanceof List))
						{
							dividerView.setVisibility(View.INVISIBLE);
						}
						break;
					case ViewTypeKeys.HEAD_TO_HEAD_HEADER:
						convertView=layoutInflater.inflate(R.layout.head_to_head_header, null);
						break;
					case ViewTypeKeys.RECAP:
						convertView=layoutInflater.inflate(R.layout.recap, null);
						break;
					case ViewTypeKeys.SHOW_FULL_RECAP:
						convertView=layoutInflater.inflate(R.layout.show_full_recap, null);
						break;
					case ViewTypeKeys.BRIEF_RECAP:
						convertView=layoutInflater.inflate(R.layout.abstract_recap, null);
						break;
					case ViewTypeKeys.LAST_PLAY:
						convertView=layoutInflater.inflate(R.layout.last_play, null);
						break;
					case ViewTypeKeys.SUBSTITUTE:
						convertView=layoutInflater.inflate(R.layout.soccer_substitute, null);
						break;
					case ViewTypeKeys.SOCCER_PENALITES:
						convertView=layoutInflater.inflate(R.layout.soccer_penalites, null);
						break;
					case ViewTypeKeys.NHL_PLAYS:
						convertView=layoutInflater.inflate(R.layout.nfl_scoring_summary, null);
						break;
					case ViewTypeKeys.MMA_COVERAGE:
						convertView=layoutInflater.inflate(R.layout.mma_coverage, null);
						break;
					case ViewTypeKeys.NFL_PLAYS_HEADER:
						convertView=layoutInflater.inflate(R.layout.nfl_plays_header, null);
						break;
					case ViewTypeKeys.NFL_PLAYS_ITEM:
						convertView=layoutInflater.inflate(R.layout.nfl_plays_item, null);
						break;
					case ViewTypeKeys.COVERAGE:
						convertView=layoutInflater.inflate(R.layout.recap, null);
						break;
					default:
						break;
				}
			}

			// Binding pass, run for new and recycled views alike; a case that leaves a view
			// untouched shows whatever that recycled view held before.
			switch (getItemViewType(position))
			{
				case ViewTypeKeys.BRIEF_SCORE:
					BriefScore score=(BriefScore)dataList.get(position);

					UIView.bindScoreViewWithData(mContext, convertView, score);
					break;
				case ViewTypeKeys.MATCHUP:
					final Matchup matchup=(Matchup)dataList.get(position);
					addMatchUpView(layoutInflater, matchup, (LinearLayout)convertView);
					break;
				case ViewTypeKeys.STRING:
					String headertext=(String)dataList.get(position);
					((TextView)convertView).setText(headertext);
					((TextView)convertView).setTypeface(Utility.createTypeFace(mContext, "H5"));
					break;
				case ViewTypeKeys.CURRENT_PLAY:
					// Any exception while filling the current play, such as a non-numeric runner
					// value in `addCurrentPlay`, is swallowed here, leaving the view partly
					// filled.
					try
					{
						final CurrentPlay currentPlay = (CurrentPlay)dataList.get(position);
						addCurrentPlay(layoutInflater, currentPlay,convertView);
					}
					catch (Exception e)
					{
					}

					break;
				case ViewTypeKeys.TABS:
					// Records this row's list as `tabs`, which `downloadComplete` later uses to
					// find where the tab row sits.
					List<TabItemData> tabItemList=(ArrayList<TabItemData>)dataList.get(position);
					this.tabs=(ArrayList<TabItemData>)tabItemList;
					// addTabItems loads the first tab only once, while tabAdapter is still null.
					// Later binds give a new strip the shared adapter and listener.
					this.addTabItems((TwoWayView)convertView);
					break;
				case ViewTypeKeys.WATCH_ON:
					Watchon watchon=(Watchon)dataList.get(position);
					TextView header=(TextView)convertView.findViewById(R.id.txt_game_watchonheader);
					header.setTypeface(Utility.createTypeFace(mContext, "H5"));
					header.setTextColor(mContext.getResources().getColor(R.color.core_red));
					TextView tv=(TextView)convertView.findViewById(R.id.txt_game_watchon_text);
					tv.setText(watchon.getTvCoverage());
					tv.setTypeface(Utility.createTypeFace(mContext, "T8"));
					break;
				case ViewTypeKeys.LINE_SCORE:
					LineScore lineScore=(LineScore)dataList.get(position);
					// Left unbound when either team is missing, so a recycled view keeps its
					// previous line score.
					if(lineScore.getAway()!=null && lineScore.getHome()!=null)
					{
						UIView.fillViewForLineScore(lineScore,convertView,mContext);
					}
					break;
				case ViewTypeKeys.SCORING_SUMMARY_ELABORATED:
					ScoringSummaryElaborated sse=(ScoringSummaryElaborated)dataList.get(position);
					this.fillViewWithElaboratedData(convertView,sse);
					break;
				case ViewTypeKeys.SCORING_SUMMARY:
					ScoringSummary scoringSummary=(ScoringSummary)dataList.get(position);

					TextView gameStatus=(TextView)convertView.findViewById(R.id.txt_scoring_summary_game_status);
					gameStatus.setText(scoringSummary.getInningValue());
					gameStatus.setTypeface(Utility.createTypeFace(mContext, "H6"));
					TextView gametext=(TextView)convertView.findViewById(R.id.txt_scoring_summary_text);
					gametext.setText(scoringSummary.getPlay());
					gametext.setTypeface(Utility.createTypeFace(mContext, "T8"));

					NetworkImageView niv=(NetworkImageView)convertView.findViewById(R.id.img_team_icon);
					niv.setImageUrl(scoringSummary.getTeam_logo(), VolleyHelper.getImageLoader());
					ImageView imageView=(ImageView)convertView.findViewById(R.id.scoring_summ_icon);
					// The top half of an inning shows the up arrow; any other value, including an
					// empty one, shows the down arrow.
					String inning_half=scoringSummary.getInning_half();
					if(inning_half.equalsIgnoreCase(JsonConstantKeys.kTop))
					{
						imageView.setImageResource(R.drawable.mover_up);
					}
					else
					{
						imageView.setImageResource(R.drawable.mover_down);
					}
					break;
				case ViewTypeKeys.LEADER:
					LeaderItem item2=(LeaderItem)dataList.get(position);
					convertView.setPadding(Utility.dpToPx(10), 0, Utility.dpToPx(10), 0);
					// `LEADER` rows fill both the player header columns and the stat columns of
					// the same view; `LEADER_HEADER` rows below fill only the category and player
					// columns.
					fillItemHeaderItem(convertView,item2);
					fillDataInMatchUp(convertView,item2);
					break;
				case ViewTypeKeys.LEADER_HEADER:
					LeaderItem item=(LeaderItem)dataList.get(position);
					convertView.setPadding(Utility.dpToPx(10), 0, Utility.dpToPx(10), 0);
					fillDataInMatchUpHeader(convertView,item);
					break;
				case ViewTypeKeys.BOX_SCORE_COLUMN:
					//its a boxscore header object
					BoxScoreColumn bsc=(BoxScoreColumn)dataList.get(position);
					// The column's first item labels the fixed left cell, and items from index 1
					// on each get a generated cell, so a column with n items adds n-1 cells.
					TextView tv1=(TextView)convertView.findViewById(R.id.txt_boxscore_view);
					tv1.setTypeface(Utility.createTypeFace(mContext, "T8"));
					tv1.setText(bsc.getItems().get(0).getColumnDisplay());
					LinearLayout linearlayout=(LinearLayout)convertView.findViewById(R.id.boxscore_containerrowitem);
					// Clearing first matters because a recycled header view still holds the cells
					// from the column it showed before.
					linearlayout.removeAllViews();
					for (int i = 1; i < bsc.getItems().size(); i++)
					{
						TextView  tv2=UIView.CreateTextBoxForView(mContext, linearlayout,true,false);
						tv2.setTypeface(Utility.createTypeFace(mContext, "T8"));
						tv2.setText(bsc.getItems().get(i).getColumnDisplay());
					}
					break;
				case ViewTypeKeys.BOX_SCORE_ITEM:
					BoxScoreRowItem bsri=(BoxScoreRowItem)dataList.get(position);

					// Each row reaches its header column through `getColumn().get()`. When that
					// returns null, the row is skipped and a recycled view keeps its old values.
					// Otherwise each cell's value is looked up by that column's name, so the cells
					// follow the header's order.
					BoxScoreColumn selectedbsc=bsri.getColumn().get();

					if(selectedbsc!=null)
					{
						TextView tvFirstColumn=(TextView)convertView.findViewById(R.id.txt_boxscore_view);
						tvFirstColumn.setText(bsri.getValueOfItem(selectedbsc.getItems().get(0).getColumnName()));
						// Resetting to NORMAL undoes the bold a recycled view may carry from
						// having been a last row.
						tvFirstColumn.setTypeface(Utility.createTypeFace(mContext, "T8"),Typeface.NORMAL);

						LinearLayout linearlayout1=(LinearLayout)convertView.findViewById(R.id.boxscore_containerrowitem);
						linearlayout1.removeAllViews();
						boolean addBrdrBtm= false;
						// The last `BoxScoreRowItem` of a block gets a bold first cell and bottom
						// borders on its cells; that is the row followed by a different kind of
						// row or by the end of the list. In `downloadComplete` each box ends with
						// a spacer, so the final row item of every box gets this styling.
						if(position<dataList.size()-1)
						{
							Object nextRow=dataList.get(position+1);
							if(!(nextRow instanceof BoxScoreRowItem))
							{
								addBrdrBtm= true;
								tvFirstColumn.setTypeface(Utility.createTypeFace(mContext, "T8"),Typeface.BOLD);
							}
						}
						else
						{
							addBrdrBtm= true;
							tvFirstColumn.setTypeface(Utility.createTypeFace(mContext, "T8"),Typeface.BOLD);
						}

						for (int i = 1; i < selectedbsc.getItems().size(); i++)
						{
							TextView  tv2=UIView.CreateTextBoxForView(mContext, linearlayout1,false,addBrdrBtm);
							tv2.setTypeface(Utility.createTypeFace(mContext, "T8"));
							tv2.setText(bsri.getValueOfItem(selectedbsc.getItems().get(i).getColumnName()));
						}
					}
					break;
				case ViewTypeKeys.HEAD_TO_HEAD:
					HeadToHeadComparison.HeadToHead head2Head=(HeadToHeadComparison.HeadToHead)dataList.get(position);
					TextView txt_col1=(TextView)convertView.findViewById(R.id.txt_Head2Head_Col1);
					txt_col1.setTypeface(Utility.createTypeFace(mContext, "T8"));
					// On tablets the label column is widened to 220 dp, matching the first column
					// of the head-to-head header row, which is widened the same way below.
					if(Utility.isTablet(mContext))
					{
						txt_col1.setWidth(Utility.dpToPx(220));
					}
					txt_col1.setText(head2Head.getDisplay());

					TextView txt_col2=(TextView)convertView.findViewById(R.id.txt_Head2Head_Col2);
					txt_col2.setTypeface(Utility.createTypeFace(mContext, "T8"));
					txt_col2.setText(head2Head.getAway_value());

					TextView txt_col3=(TextView)convertView.findViewById(R.id.txt_Head2Head_Col3);
					txt_col3.setTypeface(Utility.createTypeFace(mContext, "T8"));
					txt_col3.setText(head2Head.getHome_value());
					break;
				case ViewTypeKeys.VENUE:
					VenueModel vm=(VenueModel)dataList.get(position);
					TextView header1=(TextView)convertView.findViewById(R.id.txt_game_venueheader);
					header1.setTypeface(Utility.createTypeFace(mContext, "H5"));
					TextView tv2=(TextView)convertView.findViewById(R.id.txt_game_venue_text);
					tv2.setText(vm.getName());
					tv2.setTypeface(Utility.createTypeFace(mContext, "T8"));
					break;
				case ViewTypeKeys.RIBBON_HEADER:
					RibbonHeader header_rib=(RibbonHeader)dataList.get(position);
					TextView tv_ribbon=(TextView)convertView;
					tv_ribbon.setText(header_rib.getName());
					tv_ribbon.setTypeface(Utility.createTypeFace(mContext, "H4"));
					break;
				case ViewTypeKeys.TEAM_STATS:
					List<TeamStats.TeamStatsData> statsGroup=(List<TeamStats.TeamStatsData>)dataList.get(position);
         			// Stat i of the group goes to column i+1, and any index past 1 goes to the
         			// third column. `downloadComplete` builds groups of at most three. A group of
         			// one or two leaves the remaining columns as the layout or a recycled view had
         			// them.
         			for(int i=0;i<statsGroup.size();i++)
						{
							if(i==0)
							{
								TextView col1_item=(TextView)convertView.findViewById(R.id.txt_Col1_item);
								col1_item.setTypeface(Utility.createTypeFace(mContext, "T8"));

								TextView col1_item2=(TextView)convertView.findViewById(R.id.txt_Col1_item2);
								col1_item2.setTypeface(Utility.createTypeFace(mContext, "T8"));

								TextView col1_item1=(TextView)convertView.findViewById(R.id.txt_Col1_item1);
								col1_item1.setTypeface(Utility.createTypeFace(mContext, "H4"));

								col1_item.setText(statsGroup.get(i).getCategory());

								// With a percentage, the `item1` view shows it and `item2` shows
								// the display value; without one, the display value moves into
								// `item1` and `item2` is cleared.
								if(!statsGroup.get(i).getPercentage().isEmpty())
								{
									col1_item1.setText(statsGroup.get(i).getPercentage());
									col1_item2.setText(statsGroup.get(i).getDisplay());
								}
								else
								{
									col1_item1.setText(statsGroup.get(i).getDisplay());
									col1_item2.setText("");
								}
							}
							else if(i==1)
							{
								TextView col2_item=(TextView)convertView.findViewById(R.id.txt_Col2_item);
								col2_item.setTypeface(Utility.createTypeFace(mContext, "T8"));

								TextView col2_item1=(TextView)convertView.findViewById(R.id.txt_Col2_item1);
								col2_item1.setTypeface(Utility.createTypeFace(mContext, "H4"));

								TextView col2_item2=(TextView)convertView.findViewById(R.id.txt_Col2_item2);
								col2_item2.setTypeface(Utility.createTypeFace(mContext, "T8"));

								col2_item.setText(statsGroup.get(i).getCategory());

								if(!statsGroup.get(i).getPercentage().isEmpty())
								{
									col2_item1.setText(statsGroup.get(i).getPercentage());
									col2_item2.setText(statsGroup.get(i).getDisplay());
								}
								else
								{
									col2_item1.setText(statsGroup.get(i).getDisplay());
									col2_item2.setText("");
								}
							}
							else
							{
								TextView col3_item=(TextView)convertView.findViewById(R.id.txt_Col3_item);
								col3_item.setTypeface(Utility.createTypeFace(mContext, "T8"));

								TextView col3_item1=(TextView)convertView.findViewById(R.id.txt_Col3_item1);
								col3_item1.setTypeface(Utility.createTypeFace(mContext, "H4"));

								TextView col3_item2=(TextView)convertView.findViewById(R.id.txt_Col3_item2);
								col3_item2.setTypeface(Utility.createTypeFace(mContext, "T8"));

								col3_item.setText(statsGroup.get(i).getCategory());

								if(!statsGroup.get(i).getPercentage().isEmpty())
								{
									col3_item1.setText(statsGroup.get(i).getPercentage());
									col3_item2.setText(statsGroup.get(i).getDisplay());
								}
								else
								{
									col3_item1.setText(statsGroup.get(i).getDisplay());
									col3_item2.setText("");
								}
							}
						}

					break;
				case ViewTypeKeys.HEAD_TO_HEAD_HEADER:
					HeadToHeadHeader head2Head_Header=(HeadToHeadHeader)dataList.get(position);
					TextView headerCol1=(TextView)convertView.findViewById(R.id.txt_header_Col1);
					if(Utility.isTablet(mContext))
					{
						headerCol1.setWidth(Utility.dpToPx(220));
					}
					TextView headerCol2=(TextView)convertView.findViewById(R.id.txt_header_Col2);
					headerCol2.setTypeface(Utility.createTypeFace(mContext, "T8"));
					headerCol2.setText(head2Head_Header.getAwayText());

					TextView headerCol3=(TextView)convertView.findViewById(R.id.txt_header_Col3);
					headerCol3.setTypeface(Utility.createTypeFace(mContext, "T8"));
					headerCol3.setText(head2Head_Header.getHomeText());
					break;
				case ViewTypeKeys.RECAP:
					Recaps coverageData=(Recaps)dataList.get(position);
					TextView txt=(TextView)convertView.findViewById(R.id.txt);
					txt.setTypeface(Utility.createTypeFace(mContext, "T4"));
					// The full text is shown when `isHide()` is true and collapsed otherwise; the
					// HTML is turned into plain text and trimmed before display.
					if(coverageData.isHide())
					{
						txt.setVisibility(View.VISIBLE);
						String original = Utility.htmlToText(coverageData.getCoverage());
						txt.setText(original.trim());
					}
					else
					{
						txt.setVisibility(View.GONE);
					}
					break;
				case ViewTypeKeys.SHOW_FULL_RECAP:
					// Reads the following row, which is expected to be the `Recaps` it toggles.
					// The label and icon follow that row's `isHide()`; when the next row is
					// something else, they are left unchanged.
					Object object=dataList.get(position+1);
					TextView txt_recap=(TextView)convertView.findViewById(R.id.txt_recap);
					txt_recap.setTypeface(Utility.createTypeFace(mContext, "T8"));
					ImageView img_recap=(ImageView)convertView.findViewById(R.id.img_recap);
					if(object instanceof Recaps)
					{
						Recaps data=(Recaps)object;

						if(data.isHide())
						{
							txt_recap.setText("Hide Full Recap");
							img_recap.setImageResource(R.drawable.hide);
						}
						else
						{
							txt_recap.setText("Show Full Recap");
							img_recap.setImageResource(R.drawable.ic_show);
						}

					}
					break;
				case ViewTypeKeys.BRIEF_RECAP:
					Recaps.BriefRecap abstractRecapData=(Recaps.BriefRecap)dataList.get(position);
					TextView abstractText=(TextView)convertView.findViewById(R.id.abstractTxt);
					abstractText.setTypeface(Utility.createTypeFace(mContext, "H4"));
					abstractText.setText(Utility.htmlToText(abstractRecapData.getAbstract()).trim());
					break;

				case ViewTypeKeys.LAST_PLAY:
					LastPlay lastPlayData=(LastPlay)dataList.get(position);
					addLastPlay(convertView,lastPlayData);
					break;

				case ViewTypeKeys.SUBSTITUTE:
					Substitute substituteData=(Substitute)dataList.get(position);
					LinearLayout substitute_Container=(LinearLayout)convertView.findViewById(R.id.substitute_container);
					// Old lines are removed first so a recycled view does not show the previous
					// substitute list.
					substitute_Container.removeAllViews();
					fillSubstitute(mContext,substitute_Container,substituteData);
					break;
				case ViewTypeKeys.SOCCER_PENALITES:
					SoccerPenalites penalitesData=(SoccerPenalites)dataList.get(position);

					LinearLayout penalitesAwayContainer=(LinearLayout)convertView.findViewById(R.id.awayContainer);
					LinearLayout penalitesHomeContainer=(LinearLayout)convertView.findViewById(R.id.homeContainer);
					// Both sides are cleared here because `fillPenalites` only appends lines.
					penalitesAwayContainer.removeAllViews();
					penalitesHomeContainer.removeAllViews();

					fillPenalites(mContext, layoutInflater, penalitesAwayContainer, penalitesHomeContainer, penalitesData);
					break;
				case ViewTypeKeys.NHL_PLAYS:
					final NHLPlaysCollection nhlPlays=(NHLPlaysCollection)dataList.get(position);
					LinearLayout LLsummaryContainer=(LinearLayout)convertView.findViewById(R.id.LLsummaryContainer);

					LLsummaryContainer.removeAllViews();

					fillViewWithScoringSummary(convertView,nhlPlays);
					break;
				case ViewTypeKeys.MMA_COVERAGE:
					MMAcoverage mmaCoverage=(MMAcoverage)dataList.get(position);
					WebView webView=(WebView)convertView.findViewById(R.id.webView1);
					String mimetype = "text/html";
					String encoding = "UTF-8";
					// The coverage HTML is formatted for the web view and loaded as UTF-8
					// `text/html`, again on every bind.
					webView.loadData(Utility.formatHtmlForWebView(mmaCoverage.getCoverage()),mimetype,encoding);
					break;
				case ViewTypeKeys.NFL_PLAYS_HEADER:
					PlaysQuarter playsQuarterData=(PlaysQuarter)dataList.get(position);
					TextView playsGameStatus=(TextView)convertView.findViewById(R.id.txt_game_status);
					playsGameStatus.setTypeface(Utility.createTypeFace(mContext, "H8"));
					playsGameStatus.setText(playsQuarterData.getQuarter());

					break;
				case ViewTypeKeys.NFL_PLAYS_ITEM:
					Plays.TeamPlays teamQuarterData=(Plays.TeamPlays)dataList.get(position);
					TextView txt_plays_time=(TextView)convertView.findViewById(R.id.txt_time);
					txt_plays_time.setTypeface(Utility.createTypeFace(mContext, "T8"));
					txt_plays_time.setText(teamQuarterData.getTimeLeft());

					TextView txt_plays=(TextView)convertView.findViewById(R.id.playsTxt);
					txt_plays.setTypeface(Utility.createTypeFace(mContext, "T8"));
					txt_plays.setText(teamQuarterData.getPlay());

					NetworkImageView img_team_logo=(NetworkImageView)convertView.findViewById(R.id.img_team);
					img_team_logo.setImageUrl(teamQuarterData.getTeam_logo(), VolleyHelper.getImageLoader());
					break;
				case ViewTypeKeys.COVERAGE:
					Coverage recapData=(Coverage)dataList.get(position);
					TextView txtRecap=(TextView)convertView.findViewById(R.id.txt);
					txtRecap.setTypeface(Utility.createTypeFace(mContext, "T4"));
					String coverage= Utility.htmlToText(recapData.getCoverage());
					txtRecap.setText(coverage.trim());
					break;
				default:
					break;
			}
		}
		catch(Exception ex)
		{
			// Any failure in inflating or binding ends here; the row then shows whatever was
			// built, and `convertView` is still null if inflation itself failed.
			ex.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Creates the inflater on first use and reuses it; it serves the NHL period blocks, whose
	 * per-play views are inflated outside `getView`.
	 */
	private LayoutInflater getInflater()
	{
		if(mInflater==null)
		{
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return mInflater;
	}
	/**
	 * Fills one period block: the period label on top, then one inflated line per play with the
	 * team logo, elapsed time and play text. The container is cleared first, so rebinding a
	 * recycled view shows only this collection's plays.
	 */
	void fillViewWithScoringSummary(View convertView,NHLPlaysCollection nhlPlays)
	{
		String quarter=nhlPlays.getPeriods();
		AppLogger.d(getClass().getSimpleName(), nhlPlays.toString());
		TextView txt_scoring_game_status=(TextView)convertView.findViewById(R.id.txt_scoring_summary_game_status);
		LinearLayout scoringContainer=(LinearLayout)convertView.findViewById(R.id.LLsummaryContainer);
		txt_scoring_game_status.setText(quarter);
		txt_scoring_game_status.setTypeface(Utility.createTypeFace(mContext, "H8"));
		scoringContainer.removeAllViews();

		for (int j=0;j<nhlPlays.getPlays().size();j++)
		{
			View summaryView=getInflater().inflate(R.layout.nfl_scoring_summary_item, null);
			NetworkImageView niv=(NetworkImageView)summaryView.findViewById(R.id.img_team_icon);
			niv.setImageUrl(nhlPlays.getPlays().get(j).getTeam_logo(), VolleyHelper.getImageLoader());
			TextView txt_time_left=(TextView)summaryView.findViewById(R.id.txt_scoring_time);
			txt_time_left.setTypeface(Utility.createTypeFace(mContext, "T8"));

			TextView txt_scoring = (TextView)summaryView.findViewById(R.id.txt_scoring_item);
			txt_scoring.setTypeface(Utility.createTypeFace(mContext, "T7"));

			txt_time_left.setText(nhlPlays.getPlays().get(j).getTimeElapsed());
			txt_scoring.setText(nhlPlays.getPlays().get(j).getPlay());
			scoringContainer.addView(summaryView);

		}
	}
	/**
	 * Adds one line per away entry and one per home entry to the two containers; when either list
	 * is null, neither side is filled.
	 */
	private void fillPenalites(Context context,LayoutInflater inflater, LinearLayout Away_Container,LinearLayout Home_Container,SoccerPenalites penalitesData)
	{
		if(penalitesData.getAwayPenalites()!=null && penalitesData.getHomePenalites()!=null)
		{
			for(int i = 0; i< penalitesData.getAwayPenalites().size(); i++)
			{
				View awayView = inflater.inflate(R.layout.penalites_away,null);

				TextView player_name=(TextView)awayView.findViewById(R.id.txt_player_name);
				TextView score=(TextView)awayView.findViewById(R.id.txt_score);
				ImageView cards = (ImageView) awayView.findViewById(R.id.away_card);

				player_name.setTypeface(Utility.createTypeFace(context, "T8"));

				score.setTypeface(Utility.createTypeFace(context, "T8"));

				player_name.setText(penalitesData.getAwayPenalites().get(i).getPlayerDisplay());
				score.setText(penalitesData.getAwayPenalites().get(i).getMinutesElapsed());


				// A card or goal icon is set only for entries with a player name. Play types other
				// than yellow-card, red-card and goal, compared case-insensitively, leave the icon
				// as the layout has it.
				if(!penalitesData.getAwayPenalites().get(i).getPlayerDisplay().isEmpty())
				{
					if(penalitesData.getAwayPenalites().get(i).getPlayType().equalsIgnoreCase("yellow-card"))
					{
						cards.setImageResource(R.drawable.yellow_card);
					}
					else if(penalitesData.getAwayPenalites().get(i).getPlayType().equalsIgnoreCase("red-card"))
					{
						cards.setImageResource(R.drawable.red_card);
					}
					else if(penalitesData.getAwayPenalites().get(i).getPlayType().equalsIgnoreCase("goal"))
					{
						cards.setImageResource(R.drawable.black_card);
					}
				}

				Away_Container.addView(awayView);

			}
			for(int i=0;i<penalitesData.getHomePenalites().size();i++)
			{
				View homeView=inflater.inflate(R.layout.penalites_home, null);

				TextView player_name=(TextView)homeView.findViewById(R.id.txt_player_name);
				TextView score=(TextView)homeView.findViewById(R.id.txt_score);
				ImageView cards = (ImageView) homeView.findViewById(R.id.home_card);

				player_name.setTypeface(Utility.createTypeFace(context, "T8"));

				score.setTypeface(Utility.createTypeFace(context, "T8"));
				player_name.setText(penalitesData.getHomePenalites().get(i).getPlayerDisplay());
				score.setText(penalitesData.getHomePenalites().get(i).getMinutesElapsed());
				// Same icon rule as the away side.
				if(!penalitesData.getHomePenalites().get(i).getPlayerDisplay().isEmpty())
				{
					if(penalitesData.getHomePenalites().get(i).getPlayType().equalsIgnoreCase("yellow-card"))
					{
						cards.setImageResource(R.drawable.yellow_card);
					}
					else if(penalitesData.getHomePenalites().get(i).getPlayType().equalsIgnoreCase("red-card"))
					{
						cards.setImageResource(R.drawable.red_card);
					}
					else if(penalitesData.getHomePenalites().get(i).getPlayType().equalsIgnoreCase("goal"))
					{
						cards.setImageResource(R.drawable.black_card);
					}
				}
				Home_Container.addView(homeView);
			}

		}
	}

	/**
	 * Adds one plain text line per substitute entry, read by index through `length()` and
	 * `optString(i)`. The typeface is set after the text appearance, so a typeface carried by the
	 * style cannot replace it.
	 */
	private void fillSubstitute(Context context,LinearLayout substitute_Container,Substitute substituteData)
	{
		for(int i=0;i<substituteData.getSunbstitute().length();i++)
		{
			TextView textView = new TextView(context);
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8);
			textView.setTypeface(Utility.createTypeFace(context, "T8"));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setText(substituteData.getSunbstitute().optString(i));
			substitute_Container.addView(textView, param);
		}
	}

	/**
	 * Resolves the tab's endpoint to a full URL and starts an asynchronous download whose result
	 * reaches `downloadComplete` or `failedDownload`. `downloadFromServer` is passed through: true
	 * from `willYouRefreshContent`, false from the first load and from tab clicks.
	 */
	private void downloadTabItem(TabItemData tabitem,boolean downloadFromServer)
	{
		final String fullUrl = ConfigurationManager.getInstance(mContext).getCompleteURL(tabitem.getTabEndPoint());
		DownloadSportsDetail  downloader = new DownloadSportsDetail(fullUrl,downloadFromServer,tabitem.getDisplay(),mSelectedSports,mContext);
		// The callback is handed over as a weak reference, so the downloader does not by itself
		// keep the adapter reachable.
		downloader.setDelegate(new WeakReference<DownloadSportsDetail.DelegateCallback>(this));
		downloader.execute();
	}

	/**
	 * On the first tab bind it picks the initial tab, shows the refresh spinner and loads that
	 * tab; tabAdapter is then non-null. Every strip that the list makes for the tab row is given
	 * the shared adapter and the click listener.
	 */
	private void addTabItems(final TwoWayView tabLayoutControl)
	{
		if(tabAdapter==null)
		{
			tabAdapter=new TabAdapter(mContext);
			// Tennis and golf start on the last tab, every other sport on the first; with four
			// tabs, a tennis event selects index 3 and any other sport index 0.
			if(mSelectedSports.equalsIgnoreCase(AppCommon.kTennis) ||mSelectedSports.equalsIgnoreCase(AppCommon.kGolf) )
			{
				if(tabs.size()>=1)
				{
					tabAdapter.setSelectedTabItem(tabs.get(tabs.size()-1));
				}
			}
			else
			{
				tabAdapter.setSelectedTabItem(tabs.get(0));
			}

			tabAdapter.notifyDataSetChanged();
			this.notifyDataSetChanged();

			if(refreshDelegate!=null)
			{
				refreshDelegate.startRefreshing();
			}

			if(mSelectedSports.equalsIgnoreCase(AppCommon.kTennis) ||mSelectedSports.equalsIgnoreCase(AppCommon.kGolf) )
			{
				if(tabs.size()>=1)
				{
					tabLayoutControl.setSelection(tabs.size()-1);
				}
				this.loadContent(tabs.get(tabs.size()-1),false);
			}
			else
			{
				tabLayoutControl.setSelection(0);
				this.loadContent(tabs.get(0),false);
			}
		}
		// A strip created for a new or recycled tab row is wired up once; rebinding a strip that
		// already uses `tabAdapter` skips this, so its listener is not replaced on every bind.
		if(tabLayoutControl.getAdapter()!=tabAdapter)
		{
			tabLayoutControl.setHorizontalScrollBarEnabled(false);
			tabLayoutControl.setAdapter(tabAdapter);
			tabLayoutControl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					tabAdapter.setSelectedTabItem(tabs.get(position));
					tabAdapter.notifyDataSetChanged();
					// Clicking the last tab also calls `setSelection` on it to move the strip
					// there; every click then loads the chosen tab with `loadFromServer` false.
					if(position==(tabs.size()-1))
					{
						tabLayoutControl.setSelection(position);
					}
					loadContent(tabAdapter.getSelectedTabItem(),false);
				}
			});
		}
	}

	/**
	 * Draws the tab strip from the outer `tabs` list and marks the selected tab; it keeps no data
	 * of its own, so it reads `tabs` live and reports zero items while `tabs` is null.
	 */
	class TabAdapter extends BaseAdapter
	{
		Context mContext;
		TabItemData selectedTabItem;

		public TabAdapter(Context context)
		{
			mContext=context;
		}
		public int getCount() {

			return (tabs==null)?0:tabs.size();
		}

		public TabItemData getSelectedTabItem()
		{
			return selectedTabItem;
		}

		public void setSelectedTabItem(TabItemData selectedTabItem)
		{
			this.selectedTabItem = selectedTabItem;
		}

		public Object getItem(int position)
		{

			return null;
		}

		public long getItemId(int position)
		{

			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if(convertView==null)
			{
				LayoutInflater layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=layoutInflater.inflate(R.layout.automated_score_tabbar_item, null);
			}
			TextView tv=(TextView)convertView.findViewById(R.id.tabLabel);
			View redback=convertView.findViewById(R.id.bottonRedView);
			tv.setTypeface(Utility.createTypeFace(mContext, "T7"));
			// Selection is matched by display text, case-insensitively, so two tabs with the same
			// label would both appear selected. A selected tab gets white text over a red bar, the
			// others gray text over a transparent bar.
			if(selectedTabItem!=null && selectedTabItem.getDisplay().equalsIgnoreCase(tabs.get(position).getDisplay()))
			{
				tv.setTextColor(Color.WHITE);
				redback.setBackgroundColor(Color.RED);

			}
			else
			{
				tv.setTextColor(Color.GRAY);
				redback.setBackgroundColor(Color.TRANSPARENT);
			}
			tv.setText(tabs.get(position).getDisplay());
			return convertView;
		}

	}
	/**
	 * Common path for every tab load: it hides any error, refreshes the list, shows the spinner,
	 * then starts the download. The existing rows stay until `downloadComplete` replaces those
	 * after the tab row.
	 */
	private void loadContent(TabItemData data,boolean loadFromServer)
	{
		AppLogger.d(getClass().getSimpleName(), dataList.toString());
		dataErrorDelegate.onHideError();
		this.notifyDataSetChanged();
		if(refreshDelegate!=null)
		{
			refreshDelegate.startRefreshing();
		}

		this.downloadTabItem(data,loadFromServer);
	}

	/**
	 * Rebuilds the rows below the tab row from a finished download. Rows up to and including the
	 * tab row survive, with the brief score, current play and last play swapped for fresh ones.
	 * Sections are then appended in a fixed order: watch-on, line score, scoring summaries, NHL
	 * periods, plays, innings, leaders, team stats, box scores, tennis matches, head-to-head, golf
	 * matches, venue, substitutes. A null argument adds nothing for its own section, and an
	 * optional gallery fetch runs last.
	 */
	@Override
	public void downloadComplete(BriefScore briefScore,CurrentPlay currentPlay,String venue,HashMap<String,String> gallery,
								 LineScore lineScore,List<ScoringSummary> lstScoringSummary,List<LeaderItem> lstLeaderItem,BoxScoreCollection boxScoreCollection,
								 List<ScoringSummaryElaborated> lstInnings,HeadToHeadComparison headToHeadComparison,TeamStats teamStats,List<NFLScoringSummary> nflScoringSummary,
								 List<Plays> playsQuarter,TennisMatches tennisMatches,LastPlay lastPlay,Substitute substitute,GolfSpecialCupMatchs golfSpecialMatches,
								 List<NHLPlaysCollection> nhlPlays)
	{
		// Held for the whole rebuild, so two downloads finishing together cannot interleave their
		// edits; the later gallery update runs on the UI thread under a different lock.
		synchronized(DetailAdapter.this)
		{
			// If `tabs` sits at index 3 of a 20-row list, rows 4 to 19 are removed, leaving 4. If
			// `tabs` is null or not in the list, `indexOf` gives -1 and the loop removes from
			// index 0, emptying the list.
			int indexOfTabs=dataList.indexOf(tabs);

			//removing all data except scorecard details
			while (dataList.size() > indexOfTabs+1)
			{
				dataList.remove(indexOfTabs+1);
			}

			//now add all collected data
			if(briefScore!=null)
			{
				// Only rows that survived the truncation can match, so the score row is swapped in
				// place above the tabs; every `BriefScore` found is replaced, not only the first.
				for (int i = 0; i < dataList.size(); i++)
				{
					Object obj=dataList.get(i);
					if(obj instanceof BriefScore)
					{
						dataList.remove(i);
						dataList.add(i,briefScore);

					}
				}

				// Once the event has ended, the first `CurrentPlay` or `LastPlay` row is dropped
				// (the break stops after one removal). Both arguments are then nulled, so the
				// replacement steps below skip them.
				if(briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPost_event))
				{
					for (int i = 0; i < dataList.size(); i++)
					{
						Object obj=dataList.get(i);

						if(obj instanceof CurrentPlay || obj instanceof LastPlay)
						{
							dataList.remove(i);
							break;
						}
					}
					currentPlay=null;
					lastPlay=null;
				}

			}

			// Replaced in place only when a `CurrentPlay` row already exists above the tabs; this
			// method never inserts a new one.
			if(currentPlay!=null)
			{
				for (int i = 0; i < dataList.size(); i++)
				{
					Object obj=dataList.get(i);
					if(obj instanceof CurrentPlay)
					{
						dataList.remove(i);
						dataList.add(i,currentPlay);
						break;
					}
				}
			}
			if(lastPlay!=null)
			{
				for (int i = 0; i < dataList.size(); i++)
				{
					Object obj=dataList.get(i);
					if(obj instanceof LastPlay)
					{
						dataList.remove(i);
						dataList.add(i,lastPlay);
					}
				}
			}

			// The watch-on row goes right before the line score only when TV coverage is non-empty
			// and the line score's status is not "post-event", compared case-insensitively.
			if(lineScore!=null)
			{
				if(lineScore.getTVCoverage()!=null && !lineScore.getTVCoverage().isEmpty() && !lineScore.getEventstatus().equalsIgnoreCase("post-event"))
				{
					dataList.add(new Watchon(lineScore.getTVCoverage()));
				}
				dataList.add(lineScore);
			}
			if(lstScoringSummary!=null && lstScoringSummary.size()>0)
			{
				dataList.add(mContext.getResources().getText(R.string.scoringsummary));
				dataList.addAll(lstScoringSummary);
				dataList.add(new RedLineSeperater());
			}
			if(nflScoringSummary!=null && nflScoringSummary.size()>0)
			{
				dataList.add(mContext.getResources().getText(R.string.scoringsummary));
				dataList.addAll(nflScoringSummary);
				dataList.add(new RedLineSeperater());
			}
			// NHL period blocks carry their own period label, so no title row is added before
			// them.
			if(nhlPlays!=null && nhlPlays.size()>0)
			{
				dataList.addAll(nhlPlays);
				dataList.add(new RedLineSeperater());

			}
			// Each quarter becomes a `PlaysQuarter` header row followed by that quarter's play
			// rows, and one separator closes the whole section; two quarters with 3 and 2 plays
			// add 1+3+1+2+1 = 8 rows.
			if(playsQuarter!=null && playsQuarter.size()>0)
			{
				for (Plays item : playsQuarter)
				{
					dataList.add(new PlaysQuarter(item.getQuarter()));
					dataList.addAll(item.getPlay());
				}
				dataList.add(new RedLineSeperater());
			}

			if(lstInnings!=null && lstInnings.size()>0)
			{
				dataList.addAll(lstInnings);
				dataList.add(new RedLineSeperater());
			}
			if(lstLeaderItem!=null && lstLeaderItem.size()>0)
			{
				dataList.add(mContext.getResources().getText(R.string.game_leader));
				dataList.addAll(lstLeaderItem);
				dataList.add(new RedLineSeperater());
			}
			if(teamStats!=null && teamStats.getTeamStat().size()>0)
			{
				// The team name title and the stat groups are added only when a box score
				// collection came too; the spacer after them is added either way.
				if(boxScoreCollection!=null)
				{
					dataList.add(boxScoreCollection.getTeamName());
					int size=teamStats.getTeamStat().size();
					// More than 3 stats split into groups of 3, the last group holding the rest.
					// For example, 7 stats give groups [0..2], [3..5] and [6]. Three or fewer
					// become one group. The row binder shows at most 3 per group.
					if(size>3)
					{
						for (int i = 0; i < (size + 2) / 3; i++)
						{
							if(i==0)
							{
								ArrayList<TeamStats.TeamStatsData> list = new ArrayList<TeamStats.TeamStatsData>();
								for (int j = 0; j <=2; j++)
								{
									list.add(teamStats.getTeamStat().get(j));
								}
								dataList.add(list);
							}
							else
							{
								ArrayList<TeamStats.TeamStatsData> list = new ArrayList<TeamStats.TeamStatsData>();
								for (int j = 3 * i; j < size && j < 3 * i + 3; j++)
								{
									list.add(teamStats.getTeamStat().get(j));
								}
								dataList.add(list);
							}
						}
					}
					else
					{
						ArrayList<TeamStats.TeamStatsData> list = new ArrayList<TeamStats.TeamStatsData>();
						for (int j = 0; j < size; j++)
						{
							list.add(teamStats.getTeamStat().get(j));
						}
						dataList.add(list);
					}
				}
				dataList.add(new EmptySpace20dp());
			}

			if(boxScoreCollection!=null)
			{
				// The team name title is added here only when `teamStats` is null; when
				// `teamStats` had entries, the stats section above already added it. An empty name
				// gives a spacer instead of a blank title.
				if(teamStats==null)
				{
					if(!boxScoreCollection.getTeamName().equalsIgnoreCase(""))
					{
						dataList.add(boxScoreCollection.getTeamName());
					}
					else
					{
						dataList.add(new EmptySpace20dp());
					}
				}
				// Each box becomes its column header row, its rows, an optional total and a
				// spacer. That spacer is what the box row binder in `getView` sees as the end of
				// the block.
				for (BoxScore boxScore : boxScoreCollection.getBoxes())
				{
					dataList.add(boxScore.getColumn());
					if(boxScore.getRows()!=null)
					{
						dataList.addAll(boxScore.getRows());
					}
					if(boxScore.getTotal()!=null)
					{
						dataList.add(boxScore.getTotal());
					}
					dataList.add(new EmptySpace20dp());
				}
			}
			if(tennisMatches!=null && tennisMatches.getmatches().size()>0)
			{
				dataList.addAll(tennisMatches.getmatches());
			}
			if(headToHeadComparison!=null)
			{
				dataList.add(mContext.getResources().getText(R.string.head_to_head));
				// The header row with the two short team names is added only when a line score
				// came in the same download.
				if(lineScore!=null)
				{
					dataList.add(new HeadToHeadHeader(lineScore.getAway().getShort(),lineScore.getHome().getShort()));
				}
				dataList.addAll(headToHeadComparison.getHeadToHeadData());
				dataList.add(new RedLineSeperater());
			}

			if(golfSpecialMatches!=null)
			{
				dataList.addAll(golfSpecialMatches.getmatches());
			}
			if(venue!=null)
			{
				dataList.add(new VenueModel(venue));
			}
			if(substitute!=null)
			{
				dataList.add(mContext.getResources().getText(R.string.Substitute));
				dataList.add(substitute);
				dataList.add(new EmptySpace20dp());
			}

			// The list is redrawn before the gallery fetch starts, so the sections appear without
			// waiting for images.
			this.notifyDataSetChanged();

			if(gallery!=null)
			{
				synchronized(this)
				{
					// The gallery position is taken now, from where the brief score sits after the
					// rebuild, and used later on the UI thread as it stands then; it is -1 when no
					// matching score row is in the list.
					final int indexofScore=dataList.indexOf(briefScore);
					if(gallery!=null)
					{
						// The image search blocks, so it runs on its own thread; results reach
						// `dataList` only through `runOnUiThread`, which needs `mContext` to be an
						// Activity.
						galleryThread=new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								SplashScreenController ssc=new SplashScreenController(mContext);

								synchronized(ssc)
								{

									// Searches with the terms, keywords and date range taken from
									// the gallery map; this call blocks the background thread
									// until it returns.
									final SportsImageGallery sig=ssc.getImagesFromServer(
											gallery.get(JsonConstantKeys.kTerms),
											gallery.get(JsonConstantKeys.kKeywords),
											gallery.get(JsonConstantKeys.kStart_date),
											gallery.get(JsonConstantKeys.kEnd_date));

									if(sig!=null && sig.getImageList().size()>0)
									{
										((Activity) mContext).runOnUiThread(new Runnable()
										{
											@Override
											public void run() {
												synchronized(sig) {
													AppLogger.d(getClass().getSimpleName(), dataList.toString());
													// A fetched gallery replaces an existing gallery row
													// in place. Otherwise it is inserted at the score's
													// earlier index, pushing the score down one, or at
													// index 1 when no score was found, which needs at
													// least one row in the list.
													if(indexofScore!=-1)
													{
														if(!removeGalleryIfPresent(sig))
														{

															dataList.add(indexofScore,sig);
														}
													}
													else
													{
														if(!removeGalleryIfPresent(sig))
														{
															dataList.add(1,sig);
														}

													}
												}
												AppLogger.d(getClass().getSimpleName(), dataList.toString());
												if(refreshDelegate!=null)
												{
													refreshDelegate.stopRefreshing();
												}
												DetailAdapter.this.notifyDataSetChanged();
											}
										});
									}
									else
									{
										((Activity) mContext).runOnUiThread(new Runnable()
										{
											// When the fetch returns nothing or no images, the
											// spinner is stopped and the list redrawn without a
											// gallery.
											@Override
											public void run()
											{
												if(refreshDelegate!=null)
												{
													refreshDelegate.stopRefreshing();
												}
												DetailAdapter.this.notifyDataSetChanged();
											}
										});
									}
								}
							}
						});

						// A thread that was just constructed is not alive, so this check always
						// passes and the fetch always starts.
						if(!galleryThread.isAlive())
						{
							galleryThread.start();
						}
					}
				}
			}
			// The spinner is stopped right away here; the gallery path stops it again when its
			// fetch ends.
			if(refreshDelegate!=null)
			{
				refreshDelegate.stopRefreshing();
			}
			if(autoRefreshDelegate!=null && briefScore!=null)
			{
				// Auto refresh is started only while the score reports the mid-event status;
				// nothing here stops it for other statuses.
				if(briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event))
				{
					autoRefreshDelegate.startAutoRefresh();
				}
			}
		}
	}



	/**
	 * Logs the failure, stops the spinner and shows the error view; rows from the previous load
	 * are left in place.
	 */
	@Override
	public void failedDownload(Exception ex)
	{
		AppLogger.d(TAG, ex.toString());
		if(refreshDelegate!=null)
		{
			refreshDelegate.stopRefreshing();
		}
		dataErrorDelegate.onShowError();
	}

	/**
	 * Same status line, logo and inning arrow as the simple scoring summary row, plus one
	 * generated line per play. The play container is cleared before refilling, so a recycled view
	 * keeps no old lines; a null play list leaves the container untouched.
	 */
	private void fillViewWithElaboratedData(View convertView,ScoringSummaryElaborated scoringSummary)
	{
		TextView gameStatus=(TextView)convertView.findViewById(R.id.txt_scoring_summary_game_status);
		gameStatus.setText(scoringSummary.getInningValue());
		gameStatus.setTypeface(Utility.createTypeFace(mContext, "H6"));

		NetworkImageView niv=(NetworkImageView)convertView.findViewById(R.id.img_team_icon);
		niv.setImageUrl(scoringSummary.getTeam_logo(), VolleyHelper.getImageLoader());

		TextView tvplay=(TextView)convertView.findViewById(R.id.txt_play_header);
		tvplay.setTypeface(Utility.createTypeFace(mContext, "T8"));
		TextView tvteam=(TextView)convertView.findViewById(R.id.txt_play_team_header);
		tvteam.setTypeface(Utility.createTypeFace(mContext, "T8"));

		ImageView imageView=(ImageView)convertView.findViewById(R.id.scoring_summ_icon);
		String inning_half=scoringSummary.getInning_half();
		if(inning_half.equalsIgnoreCase(JsonConstantKeys.kTop))
		{
			imageView.setImageResource(R.drawable.mover_up);
		}
		else
		{
			imageView.setImageResource(R.drawable.mover_down);
		}

		if(scoringSummary.getPlays()!=null)
		{
			LinearLayout linearLayout=(LinearLayout)convertView.findViewById(R.id.playlist_itemcontainer);
			linearLayout.removeAllViews();
			for (int i = 0; i < scoringSummary.getPlays().size(); i++)
			{
				String text=scoringSummary.getPlays().get(i);
				TextView tv=CreateTextBoxForElaborate(linearLayout);
				tv.setTypeface(Utility.createTypeFace(mContext, "T8"));
				tv.setText(text);
			}
		}
	}

	/**
	 * Appends a padded text line and then a 1 dp light gray divider to the container, and returns
	 * the text view for the caller to fill; each play therefore adds two children.
	 */
	private TextView CreateTextBoxForElaborate(LinearLayout headerContainer)
	{
		TextView textView = new TextView(mContext);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setPadding(Utility.dpToPx(47),Utility.dpToPx(10), 0,Utility.dpToPx(10));
		textView.setTypeface(Utility.createTypeFace(mContext, "H6"));
		textView.setTextAppearance(mContext, R.style.com_selteza_sports_TextAppearance_H5);
		textView.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
		headerContainer.addView(textView, param);

		View view =new View(mContext);
		LinearLayout.LayoutParams paramView=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utility.dpToPx(1));
		view.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
		headerContainer.addView(view, paramView);
		return textView;
	}
	//filling data for UI
	private void fillItemHeaderItem(View view, LeaderItem item)
	{
		//Header Cols

		TextView txt_matchup_Col2_header=(TextView)view.findViewById(R.id.txt_matchup_Col2_header);
		// For a `LeaderItem`, the header columns show each side's player value;
		// `fillDataInMatchUp` fills the stat columns of the same view.
		txt_matchup_Col2_header.setText(item.getAway().getPlayerValue());
		txt_matchup_Col2_header.setTypeface(Utility.createTypeFace(mContext, "H6"));

		TextView txt_matchup_Col3_header=(TextView)view.findViewById(R.id.txt_matchup_Col3_header);
		txt_matchup_Col3_header.setTypeface(Utility.createTypeFace(mContext, "H6"));
		txt_matchup_Col3_header.setText(item.getHome().getPlayerValue());
	}
	/**
	 * Fills the category and each side's stat value in the smaller style, with the category in
	 * dark gray.
	 */
	private void fillDataInMatchUp(View view, LeaderItem item)
	{
		TextView txt_matchup_Col1=(TextView)view.findViewById(R.id.txt_matchup_Col1);
		txt_matchup_Col1.setText(item.getCategory());
		txt_matchup_Col1.setTypeface(Utility.createTypeFace(mContext, "T9"));
		txt_matchup_Col1.setTextColor(mContext.getResources().getColor(R.color.dark_gray));

		TextView txt_matchup_Col2=(TextView)view.findViewById(R.id.txt_matchup_Col2);
		txt_matchup_Col2.setText(item.getAway().getStat_value());
		txt_matchup_Col2.setTypeface(Utility.createTypeFace(mContext, "T9"));

		TextView txt_matchup_Col3=(TextView)view.findViewById(R.id.txt_matchup_Col3);
		txt_matchup_Col3.setTypeface(Utility.createTypeFace(mContext, "T9"));
		txt_matchup_Col3.setText(item.getHome().getStat_value());
	}

	/**
	 * Leader header rows show the player values in the side columns, where plain leader rows show
	 * stat values.
	 */
	private void fillDataInMatchUpHeader(View view, LeaderItem item)
	{
		//filling header columns for Matchup items
		TextView txt_matchup_Col1=(TextView)view.findViewById(R.id.txt_matchup_Col1);
		txt_matchup_Col1.setText(item.getCategory());
		txt_matchup_Col1.setTypeface(Utility.createTypeFace(mContext, "T8"));

		TextView txt_matchup_Col2=(TextView)view.findViewById(R.id.txt_matchup_Col2);
		txt_matchup_Col2.setText(item.getAway().getPlayerValue());
		txt_matchup_Col2.setTypeface(Utility.createTypeFace(mContext, "T8"));

		TextView txt_matchup_Col3=(TextView)view.findViewById(R.id.txt_matchup_Col3);
		txt_matchup_Col3.setTypeface(Utility.createTypeFace(mContext, "T8"));
		txt_matchup_Col3.setText(item.getHome().getPlayerValue());
	}


	/**
	 * Fills the two team panels, then the bases, balls, strikes and outs indicators. A null
	 * `currentPlay` makes the view visible without filling it. The indicators change only when all
	 * three runner fields are non-empty; count values outside the handled ranges leave their
	 * indicators as they were, which on a recycled view means the previous play's state.
	 */
	private void addCurrentPlay(LayoutInflater inflator, CurrentPlay currentPlay,View currentPlayView)
	{
		currentPlayView.setVisibility(View.VISIBLE);
		if(currentPlay!=null)
		{
			NetworkImageView img_home=(NetworkImageView)currentPlayView.findViewById(R.id.img_home);
			img_home.setImageUrl(currentPlay.getHomeTeam().getLogo(), VolleyHelper.getImageLoader());

			NetworkImageView img_away=(NetworkImageView)currentPlayView.findViewById(R.id.img_away);
			img_away.setImageUrl(currentPlay.getAwayTeam().getLogo(), VolleyHelper.getImageLoader());

			TextView textAwayPlayer=(TextView)currentPlayView.findViewById(R.id.txt_away_player);
			textAwayPlayer.setText(currentPlay.getAwayTeam().getPlayer());
			textAwayPlayer.setTypeface(Utility.createTypeFace(mContext, "H8"));

			TextView txtAwayStat=(TextView)currentPlayView.findViewById(R.id.txt_away_stat);
			txtAwayStat.setText(currentPlay.getAwayTeam().getStat());
			txtAwayStat.setTypeface(Utility.createTypeFace(mContext, "T9"));

			TextView txtawaydesc=(TextView)currentPlayView.findViewById(R.id.txt_away_description);
			txtawaydesc.setText(currentPlay.getAwayTeam().getDescription());
			txtawaydesc.setTypeface(Utility.createTypeFace(mContext, "T8"));

			TextView txtHomePlayer=(TextView)currentPlayView.findViewById(R.id.txt_home_player);
			txtHomePlayer.setText(currentPlay.getHomeTeam().getPlayer());
			txtHomePlayer.setTypeface(Utility.createTypeFace(mContext, "H8"));

			TextView homestat=(TextView)currentPlayView.findViewById(R.id.txt_home_stat);
			homestat.setText(currentPlay.getHomeTeam().getStat());
			homestat.setTypeface(Utility.createTypeFace(mContext, "T9"));
			TextView txthomedesc=(TextView)currentPlayView.findViewById(R.id.txt_home_discription);
			txthomedesc.setText(currentPlay.getHomeTeam().getDescription());
			txthomedesc.setTypeface(Utility.createTypeFace(mContext, "T8"));

			((TextView)currentPlayView.findViewById(R.id.SummaryTxt)).setTypeface(Utility.createTypeFace(mContext, "H8"));

			((TextView)currentPlayView.findViewById(R.id.strikesTxt)).setTypeface(Utility.createTypeFace(mContext, "H8"));

			((TextView)currentPlayView.findViewById(R.id.outTxt)).setTypeface(Utility.createTypeFace(mContext, "H8"));

			ImageView gameStatusImg = (ImageView)currentPlayView.findViewById(R.id.img_status);
			ImageView ballsImg1 = (ImageView)currentPlayView.findViewById(R.id.balls_view1);
			ImageView ballsImg2 = (ImageView)currentPlayView.findViewById(R.id.balls_view2);
			ImageView ballsImg3 = (ImageView)currentPlayView.findViewById(R.id.balls_view3);
			ImageView ballsImg4 = (ImageView)currentPlayView.findViewById(R.id.balls_view4);

			ImageView strikesImg1 = (ImageView)currentPlayView.findViewById(R.id.strikes_view1);
			ImageView strikesImg2 = (ImageView)currentPlayView.findViewById(R.id.strikes_view2);
			ImageView strikesImg3 = (ImageView)currentPlayView.findViewById(R.id.strikes_view3);

			ImageView outImg1 = (ImageView)currentPlayView.findViewById(R.id.out_view1);
			ImageView outImg2 = (ImageView)currentPlayView.findViewById(R.id.out_view2);
			ImageView outImg3 = (ImageView)currentPlayView.findViewById(R.id.out_view3);

			// All three runner values have to be non-empty and are parsed as integers; a
			// non-numeric value throws, and the catch around this call in `getView` swallows it.
			if(!currentPlay.getRunner_on_first().isEmpty()  && !currentPlay.getRunner_on_second().isEmpty() && !currentPlay.getRunner_on_third().isEmpty())
			{
				int first = Integer.parseInt(currentPlay.getRunner_on_first());
				int second = Integer.parseInt(currentPlay.getRunner_on_second());
				int third = Integer.parseInt(currentPlay.getRunner_on_third());

				// Each of the eight 0/1 combinations picks one base drawable named
				// first_second_third; runners on first and third (1, 0, 1) give `base_1_0_1`. Any
				// value other than 0 or 1 matches none and keeps the current image.
				if(first==0 && second==0 && third==0)
				{
					gameStatusImg.setImageResource(R.drawable.base_0_0_0);
				}
				if(first==0 && second==0 && third==1)
				{
					gameStatusImg.setImageResource(R.drawable.base_0_0_1);
				}
				if(first==0 && second==1 && third==0)
				{
					gameStatusImg.setImageResource(R.drawable.base_0_1_0);
				}
				if(first==0 && second==1 && third==1)
				{
					gameStatusImg.setImageResource(R.drawable.base_0_1_1);
				}
				if(first==1 && second==0 && third==0)
				{
					gameStatusImg.setImageResource(R.drawable.base_1_0_0);
				}
				if(first==1 && second==0 && third==1)
				{
					gameStatusImg.setImageResource(R.drawable.base_1_0_1);
				}
				if(first==1 && second==1 && third==0)
				{
					gameStatusImg.setImageResource(R.drawable.base_1_1_0);
				}
				if(first==1 && second==1 && third==1)
				{
					gameStatusImg.setImageResource(R.drawable.base_1_1_1);
				}

				AppLogger.d(getClass().getSimpleName(),"Balls : "+currentPlay.getBalls());
				// Balls "0" to "4" turn that many of the four indicators red and leave the rest
				// gray; for "2", the first two are red.
				if(currentPlay.getBalls().equalsIgnoreCase("0"))
				{
					ballsImg1.setImageResource(R.drawable.gray_circle);
					ballsImg2.setImageResource(R.drawable.gray_circle);
					ballsImg3.setImageResource(R.drawable.gray_circle);
					ballsImg4.setImageResource(R.drawable.gray_circle);
				}
				else if(currentPlay.getBalls().equalsIgnoreCase("1"))
				{
					ballsImg1.setImageResource(R.drawable.red_circle);
					ballsImg2.setImageResource(R.drawable.gray_circle);
					ballsImg3.setImageResource(R.drawable.gray_circle);
					ballsImg4.setImageResource(R.drawable.gray_circle);
				}
				else if(currentPlay.getBalls().equalsIgnoreCase("2"))
				{
					ballsImg1.setImageResource(R.drawable.red_circle);
					ballsImg2.setImageResource(R.drawable.red_circle);
					ballsImg3.setImageResource(R.drawable.gray_circle);
					ballsImg4.setImageResource(R.drawable.gray_circle);
				}
				else if(currentPlay.getBalls().equalsIgnoreCase("3"))
				{
					ballsImg1.setImageResource(R.drawable.red_circle);
					ballsImg2.setImageResource(R.drawable.red_circle);
					ballsImg3.setImageResource(R.drawable.red_circle);
					ballsImg4.setImageResource(R.drawable.gray_circle);
				}
				else if(currentPlay.getBalls().equalsIgnoreCase("4"))
				{
					ballsImg1.setImageResource(R.drawable.red_circle);
					ballsImg2.setImageResource(R.drawable.red_circle);
					ballsImg3.setImageResource(R.drawable.red_circle);
					ballsImg4.setImageResource(R.drawable.red_circle);
				}

				AppLogger.d(getClass().getSimpleName(),"Strikes : "+currentPlay.getStrikes());
				// Strikes and outs below work the same way with three indicators each, for "0" to
				// "3".
				if(currentPlay.getStrikes().equalsIgnoreCase("1"))
				{
					strikesImg1.setImageResource(R.drawable.red_circle);
					strikesImg2.setImageResource(R.drawable.gray_circle);
					strikesImg3.setImageResource(R.drawable.gray_circle);
				}
				else if(currentPlay.getStrikes().equalsIgnoreCase("2"))
				{
					strikesImg1.setImageResource(R.drawable.red_circle);
					strikesImg2.setImageResource(R.drawable.red_circle);
					strikesImg3.setImageResource(R.drawable.gray_circle);
				}
				else if(currentPlay.getStrikes().equalsIgnoreCase("3"))
				{
					strikesImg1.setImageResource(R.drawable.red_circle);
					strikesImg2.setImageResource(R.drawable.red_circle);
					strikesImg3.setImageResource(R.drawable.red_circle);
				}
				else if(currentPlay.getStrikes().equalsIgnoreCase("0"))
				{
					strikesImg1.setImageResource(R.drawable.gray_circle);
					strikesImg2.setImageResource(R.drawable.gray_circle);
					strikesImg3.setImageResource(R.drawable.gray_circle);
				}

				AppLogger.d(getClass().getSimpleName(),"Outs : "+currentPlay.getOuts());
				if(currentPlay.getOuts().equalsIgnoreCase("1"))
				{
					outImg1.setImageResource(R.drawable.red_circle);
					outImg2.setImageResource(R.drawable.gray_circle);
					outImg3.setImageResource(R.drawable.gray_circle);
				}
				else if(currentPlay.getOuts().equalsIgnoreCase("2"))
				{
					outImg1.setImageResource(R.drawable.red_circle);
					outImg2.setImageResource(R.drawable.red_circle);
					outImg3.setImageResource(R.drawable.gray_circle);
				}
				else if(currentPlay.getOuts().equalsIgnoreCase("3"))
				{
					outImg1.setImageResource(R.drawable.red_circle);
					outImg2.setImageResource(R.drawable.red_circle);
					outImg3.setImageResource(R.drawable.red_circle);
				}
				else if(currentPlay.getOuts().equalsIgnoreCase("0"))
				{
					outImg1.setImageResource(R.drawable.gray_circle);
					outImg2.setImageResource(R.drawable.gray_circle);
					outImg3.setImageResource(R.drawable.gray_circle);
				}
			}
		}
	}

	/**
	 * Sets the team logo and the play text. The header view is looked up twice under the same id
	 * and only gets a typeface, so its text comes from the layout.
	 */
	private void addLastPlay(View view,LastPlay lastPlay)
	{
		if(lastPlay!=null)
		{
			TextView txtLastPlayInning = (TextView)view.findViewById(R.id.lastPlayheader);
			txtLastPlayInning.setTypeface(Utility.createTypeFace(mContext, "H5"));
			NetworkImageView niv=(NetworkImageView)view.findViewById(R.id.img_team);
			niv.setImageUrl(lastPlay.getLogo(), VolleyHelper.getImageLoader());

			TextView txtplayHeader = (TextView)view.findViewById(R.id.lastPlayheader);
			TextView txtplay = (TextView)view.findViewById(R.id.txt_play);
			txtplay.setText(lastPlay.getPlay());
			txtplayHeader.setTypeface(Utility.createTypeFace(mContext, "H5"));
			txtplay.setTypeface(Utility.createTypeFace(mContext, "T7"));
		}
	}


	/**
	 * Rebuilds the container from the matchup's items. The first item always uses the header
	 * layout; later items with an away or home header use the starter layout with extra header
	 * columns, and the rest use the plain item layout. `getAwayHeader` is dereferenced without a
	 * null check, so it has to be non-null for every item after the first.
	 */
	private void addMatchUpView(LayoutInflater inflator, Matchup matchup, LinearLayout llContainerMatchUP)
	{
		if(matchup!=null)
		{
			llContainerMatchUP.removeAllViews();
			for (int i = 0; i < matchup.getItems().size(); i++)
			{
				MatchupItem item=matchup.getItems().get(i);
				if(i==0)
				{
					View view=inflator.inflate(R.layout.matchup_listview_header, null);
					llContainerMatchUP.addView(view);
					fillDataInMatchUpHeader(view,item);
				}
				else if((!item.getAwayHeader().isEmpty()) || (item.getHomeHeader()!=null && !item.getHomeHeader().isEmpty()))
				{
					View view=inflator.inflate(R.layout.matchup_listview_item_starter, null);
					llContainerMatchUP.addView(view);
					fillDataInMatchUpHeader(view,item);
					fillItemHeaderItem(view, item);
				}
				else
				{
					View view=inflator.inflate(R.layout.matchup_listview_item, null);
					llContainerMatchUP.addView(view);
					fillDataInMatchUpHeader(view,item);
				}
			}
		}
	}

	/*
	 * MatchUP Item
	 */
	private void fillItemHeaderItem(View view, MatchupItem item)
	{
		//Header Cols

		TextView txt_matchup_Col2_header=(TextView)view.findViewById(R.id.txt_matchup_Col2_header);
		txt_matchup_Col2_header.setText(item.getAwayHeader());
		txt_matchup_Col2_header.setTypeface(Utility.createTypeFace(mContext, "H6"));

		TextView txt_matchup_Col3_header=(TextView)view.findViewById(R.id.txt_matchup_Col3_header);
		txt_matchup_Col3_header.setTypeface(Utility.createTypeFace(mContext, "H6"));
		txt_matchup_Col3_header.setText(item.getHomeHeader());
	}

	/**
	 * `MatchupItem` counterpart of the `LeaderItem` overload: it puts category, away and home text
	 * into the three columns and is used for every matchup item, whatever its layout.
	 */
	private void fillDataInMatchUpHeader(View view, MatchupItem item)
	{
		//filling header columns for Matchup items
		TextView txt_matchup_Col1=(TextView)view.findViewById(R.id.txt_matchup_Col1);
		txt_matchup_Col1.setText(item.getCategory());
		txt_matchup_Col1.setTypeface(Utility.createTypeFace(mContext, "T8"));

		TextView txt_matchup_Col2=(TextView)view.findViewById(R.id.txt_matchup_Col2);
		txt_matchup_Col2.setText(item.getAway());
		txt_matchup_Col2.setTypeface(Utility.createTypeFace(mContext, "T8"));

		TextView txt_matchup_Col3=(TextView)view.findViewById(R.id.txt_matchup_Col3);
		txt_matchup_Col3.setTypeface(Utility.createTypeFace(mContext, "T8"));
		txt_matchup_Col3.setText(item.getHome());
	}

	/**
	 * No view type is pinned, so the pinned-section list keeps no section header fixed at the top
	 * for this adapter.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType)
	{
		return false;
	}
}
