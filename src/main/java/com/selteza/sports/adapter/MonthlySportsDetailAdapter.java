/*
 * Builds the list rows for a monthly sports detail screen on top of DetailAdapter, adding row
 * kinds that are chosen by the class of each object in dataList: a brief header with line scores
 * and fact boxes, box-score header and data rows, tennis match-ups, and golf special-cup matches.
 * getItemViewType maps each item to a ViewTypeKeys value. getView first inflates the layout for
 * that key when it has no recycled row, and it always rebuilds the brief row. A second switch on
 * the same key then fills the row's content. Helper methods add score cells, fact boxes, player
 * names and country logos as child views, and getView clears reused containers before it refills
 * them. The filled row is then passed to the superclass getView, whose result is returned.
 */
package com.selteza.sports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.AppCommon.ViewTypeKeys;
import com.selteza.sports.model.score.BoxScoreColumn;
import com.selteza.sports.model.score.BoxScoreRowItem;
import com.selteza.sports.model.score.BriefScore;
import com.selteza.sports.model.score.GolfSpecialCupMatchs;
import com.selteza.sports.model.score.MonthlySportsBriefScore;
import com.selteza.sports.model.score.TennisMatches;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.ui.score.UIView;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Every layout here is inflated with a null root, and this annotation keeps lint from flagging
 * those calls.
 */
@SuppressLint("InflateParams")
public class MonthlySportsDetailAdapter extends DetailAdapter {
	/**
	 * Column names that fillBoxScore matches case-insensitively; a matching column gets the wide
	 * text box instead of a plain cell.
	 */
	public final String kPlayer = "player";
	public final String kDriver = "Driver";

	/**
	 * Sport key from the constructor; CreateTextBoxForbrief compares it with AppCommon.kGolf to
	 * decide whether the purse box gets double weight.
	 */
	String mSelectedSports;

	/**
	 * Stores the sport key both in the superclass and here, so the fact-box layout can read it.
	 */
	public MonthlySportsDetailAdapter(String sports, Context context) {
		super(sports, context);
		mSelectedSports = sports;
	}

	/**
	 * Only delegates; the rows are rebuilt by getView when the list redraws.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}

	/**
	 * Checks run in order, so an object matching more than one class gets the first key that
	 * applies. Items of none of these classes fall back to the superclass's keys, and the
	 * superclass also renders them.
	 */
	@Override
	public int getItemViewType(final int position) {
		final Object obj = dataList.get(position);
		if (obj instanceof BriefScore)
			return ViewTypeKeys.MONTHLY_BRIEF_SCORE;
		else if (obj instanceof BoxScoreColumn)
			return ViewTypeKeys.MONTHLY_BOX_SCORE_COLUMN;
		else if (obj instanceof BoxScoreRowItem)
			return ViewTypeKeys.MONTHLY_BOX_SCORE_ITEM;
		else if (obj instanceof TennisMatches.Matches)
			return ViewTypeKeys.TENNIS_MATCHES;
		else if (obj instanceof GolfSpecialCupMatchs.GolfSpecialMatches)
			return ViewTypeKeys.GOLF_SPECIAL_MATCHES;
		return super.getItemViewType(position);
	}

	/**
	 * ListView needs every value returned by getItemViewType to lie between zero and this count
	 * minus one, so the keys used above must fit within the superclass count plus six.
	 */
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 6;
	}

	/**
	 * Works in two passes over the same view type: the first creates the layout if needed, the
	 * second binds the item's data, then the superclass getView receives the prepared row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Fetched on every call, because the layouts and the nested line-score and score blocks
		// are all inflated from it.
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Stays null unless a tennis row is built here or a cached holder is read back from a
		// reused row's tag.
		TennisScoreViewHolder tennisViewHolder = null;

		
		// Only a new row is inflated and wired up here; a recycled convertView already has the
		// layout for this view type, because the list only hands back a row of the same type.
		// The golf brief row is built anew every time, as it holds its item's data.
		if (convertView == null || getItemViewType(position) == ViewTypeKeys.MONTHLY_BRIEF_SCORE) {
			// This switch only creates layouts. The brief row is also filled here because it is
			// rebuilt each time; the other kinds are filled by the switch below.
			switch (getItemViewType(position)) {
			case ViewTypeKeys.MONTHLY_BRIEF_SCORE: {
				// The item is cast to MonthlySportsBriefScore, so any item mapped to this key must
				// be of that class.
				MonthlySportsBriefScore golfBriefData = (MonthlySportsBriefScore) dataList
						.get(position);
				convertView = inflater.inflate(R.layout.golf_brief, null);

				TextView txt_golf_score_title = (TextView) convertView
						.findViewById(R.id.txt_golf_score_title1);
				txt_golf_score_title.setTypeface(Utility.createTypeFace(mContext,"H8"));
				txt_golf_score_title.setText(Utility.htmlToText(golfBriefData.getRibbon()));
				TextView txt_golf_score_subtitle = (TextView) convertView
						.findViewById(R.id.txt_golf_score_subtitle);
				txt_golf_score_subtitle.setTypeface(Utility.createTypeFace(mContext,"H8"));
				txt_golf_score_subtitle.setText(golfBriefData.getSubRibbon());
				TextView txt_golf_game_status = (TextView) convertView
						.findViewById(R.id.txt_golf_game_status);
				txt_golf_game_status.setTypeface(Utility.createTypeFace(mContext,"H8"));
				txt_golf_game_status.setText(golfBriefData.getGame_status());
				TextView txt_golf_right = (TextView) convertView
						.findViewById(R.id.txt_golf_right_text);
				txt_golf_right.setTypeface(Utility.createTypeFace(mContext,"H8"));
				// The right-hand text and the bottom bar are hidden for every brief row; they are
				// not used in this layout.
				txt_golf_right.setVisibility(View.INVISIBLE);
				convertView.findViewById(R.id.bottonRedView)
						.setVisibility(View.INVISIBLE);
				
				RelativeLayout colourcontainer=(RelativeLayout) convertView.findViewById(R.id.container_golf_color);
				// A "post-event" status, compared ignoring case, gives the dark grey background;
				// any other status gives category grey. getEventStatus must not return null,
				// because equalsIgnoreCase is called on it.
				if(golfBriefData.getEventStatus().equalsIgnoreCase("post-event"))
				{
					colourcontainer.setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray));
				}
				else
				{
					colourcontainer.setBackgroundColor(mContext.getResources().getColor(R.color.category_gray));
				}
				
				

				LinearLayout llcontainer = (LinearLayout) convertView
						.findViewById(R.id.container_golf_score);
				// With no line-score list the loop is skipped. Otherwise one tennis_linescore view
				// is inflated per entry and appended in list order, so three entries give three
				// stacked rows.
				if (golfBriefData.getTennisLinescore() != null) {
					for (int i = 0; i < golfBriefData.getTennisLinescore()
							.size(); i++) {
						View linescoreView = inflater.inflate(
								R.layout.tennis_linescore, null);

						NetworkImageView countryLogo = (NetworkImageView) linescoreView
								.findViewById(R.id.img_linescore_country);
						TextView country_name = (TextView) linescoreView
								.findViewById(R.id.txt_linescore_country);
						TextView score = (TextView) linescoreView
								.findViewById(R.id.txt_score);

						ImageView team_won = (ImageView) linescoreView.findViewById(R.id.img_team_won);
						
						country_name.setTypeface(Utility.createTypeFace(mContext,
								"H8"));
						score.setTypeface(Utility.createTypeFace(mContext,
								"H5"));

					
						countryLogo.setImageUrl(
								golfBriefData.getTennisLinescore().get(i).getLogo(),
								VolleyHelper.getImageLoader());
						country_name.setText(golfBriefData.getTennisLinescore()
								.get(i).getCountry());
						score.setText(golfBriefData.getTennisLinescore()
								.get(i).getScore());

						// The winner marker shows only when the winner field equals "1", ignoring
						// case. Every other value sets a transparent image, so the slot stays
						// empty but keeps its place in the layout.
						if(golfBriefData.getTennisLinescore()
								.get(i).getwinner().equalsIgnoreCase("1"))
						{
							team_won.setImageResource(R.drawable.team_won_left);
						}
						else
						{
							team_won.setImageResource(android.R.color.transparent);
						}
						
						llcontainer.addView(linescoreView);

					}

				}
				// A spacer view separates the line scores from the fact-box block appended after
				// it.
				llcontainer.addView(UIView.addEmpty10DPView(inflater));
				View score = inflater
						.inflate(R.layout.golf_brief_score, null);
				LinearLayout mainContainer = (LinearLayout) score
						.findViewById(R.id.mainContainer);
				// Each fact box is added only when its value is non-empty, in this fixed order:
				// surface, purse, yards, par, total laps, distance. For example, surface "Clay"
				// with every other value empty gives a single box. Each getter must return a
				// non-null string, because isEmpty is called on it.
				if (!golfBriefData.getSurface().isEmpty()) {
					CreateTextBoxForbrief(mainContainer, mContext.getResources()
							.getString(R.string.surface),
							golfBriefData.getSurface());
				}
				
				if (!golfBriefData.getpurse().isEmpty()) {
					CreateTextBoxForbrief(mainContainer, mContext.getResources()
							.getString(R.string.purse),
							golfBriefData.getpurse());
				}
				if (!golfBriefData.getYards().isEmpty()) {
					CreateTextBoxForbrief(mainContainer, mContext.getResources()
							.getString(R.string.yards),
							golfBriefData.getYards());
				}
				if (!golfBriefData.getPar().isEmpty()) {
					CreateTextBoxForbrief(mainContainer, mContext.getResources()
							.getString(R.string.par),
							golfBriefData.getPar());
				}
				if (!golfBriefData.getTotalLap().isEmpty()) {
					CreateTextBoxForbrief(mainContainer, mContext.getResources()
							.getString(R.string.total_Laps),
							golfBriefData.getTotalLap());
				}
				if (!golfBriefData.getDistance().isEmpty()) {
					CreateTextBoxForbrief(mainContainer, mContext.getResources()
							.getString(R.string.distance),
							golfBriefData.getDistance());
				}
				
				// The fact-box block goes in last, below the line scores and the spacer.
				llcontainer.addView(score);

			}
				break;
			// The header and item layouts are only inflated here; their cells are created in the
			// second switch.
			case ViewTypeKeys.MONTHLY_BOX_SCORE_COLUMN:
				convertView = inflater.inflate(R.layout.golf_boxscore_header,
						null);
				break;
			case ViewTypeKeys.MONTHLY_BOX_SCORE_ITEM:
				convertView = inflater.inflate(R.layout.golf_boxscore_item,
						null);
				break;
			case ViewTypeKeys.TENNIS_MATCHES: {
				// The looked-up views are cached in a holder set as the row's tag, so a reused
				// tennis row can be refilled without searching its layout again.
				convertView = inflater.inflate(R.layout.tennis_matchup, null);
				tennisViewHolder = new TennisScoreViewHolder();
				tennisViewHolder.team_won_row2 = (ImageView) convertView
						.findViewById(R.id.team_won1);
				tennisViewHolder.team_won_row3 = (ImageView) convertView
						.findViewById(R.id.team_won2);
				tennisViewHolder.txt_col1 = (TextView) convertView
						.findViewById(R.id.txt_col1);
				tennisViewHolder.ScoreContainer1 = (LinearLayout) convertView
						.findViewById(R.id.ll_col1);
				tennisViewHolder.ll_player_container1 = (LinearLayout) convertView
						.findViewById(R.id.ll_player_container);
				tennisViewHolder.ll_player_container2 = (LinearLayout) convertView
						.findViewById(R.id.ll_player_container2);
				tennisViewHolder.country_logo_row1 = (LinearLayout) convertView
						.findViewById(R.id.country_logo_row1);
				tennisViewHolder.country_logo_row2 = (LinearLayout) convertView
						.findViewById(R.id.country_logo_row2);
				tennisViewHolder.txt_col2_rank = (TextView) convertView
						.findViewById(R.id.txt_col2_rank);
				tennisViewHolder.ScoreContainer2 = (LinearLayout) convertView
						.findViewById(R.id.ll_col2);
				tennisViewHolder.txt_col3_rank = (TextView) convertView
						.findViewById(R.id.txt_col3_rank);
				tennisViewHolder.ScoreContainer3 = (LinearLayout) convertView
						.findViewById(R.id.ll_col3);

				convertView.setTag(tennisViewHolder);
			}
				break;
			case ViewTypeKeys.GOLF_SPECIAL_MATCHES: {
				convertView = inflater.inflate(R.layout.golf_special_matches,
						null);

			}
				break;
			}
		} else {
			// Reused row: picks up whatever holder was stored in its tag when it was first built.
			tennisViewHolder = (TennisScoreViewHolder) convertView.getTag();
		}
		// Binds the item's data on both new and reused rows; the brief row was already filled
		// above and has no case here.
		switch (getItemViewType(position)) {
		case ViewTypeKeys.MONTHLY_BOX_SCORE_COLUMN: {
			// The first column's display text becomes the row title, and every later column
			// becomes a cell in the container.
			BoxScoreColumn bsc = (BoxScoreColumn) dataList.get(position);
			TextView tv = (TextView) convertView
					.findViewById(R.id.txt_boxscore_view);
			tv.setTypeface(Utility.createTypeFace(mContext,"T8"));
			tv.setText(bsc.getItems().get(0).getColumnDisplay());
			LinearLayout linearlayout = (LinearLayout) convertView
					.findViewById(R.id.boxscore_containerrowitem);
			// Cleared first, because a reused row still holds the cells from the item it showed
			// before.
			linearlayout.removeAllViews();
			// Index 1 is built by CreateTextBoxForGolfBoxScore with 120 on phones or 300 on
			// tablets; later indexes use CreateTextBoxByGravity. For columns [A, B, C], A is the
			// title, B goes into that special box and C into a gravity box.
			for (int index = 1; index < bsc.getItems().size(); index++) {
				TextView tv1;
				if (index == 1) {
					if (!Utility.isTablet(mContext)) {
						tv1 = UIView.CreateTextBoxForGolfBoxScore(mContext, 5,
								linearlayout, true, false, 120,48);
					} else {
						tv1 = UIView.CreateTextBoxForGolfBoxScore(mContext, 5,
								linearlayout, true, false, 300,48);
					}
					tv1.setSingleLine(true);
					tv1.setTypeface(Utility.createTypeFace(mContext,"T8"));
					tv1.setText(bsc.getItems().get(index)
							.getColumnDisplay());
				} else {
					tv1 = UIView.CreateTextBoxByGravity(mContext, linearlayout,
							true, false,1);
					tv1.setSingleLine(true);
					tv1.setTypeface(Utility.createTypeFace(mContext,"T8"));
					tv1.setText(bsc.getItems().get(index)
							.getColumnDisplay());
				}
			}

		}
			break;
		case ViewTypeKeys.MONTHLY_BOX_SCORE_ITEM: {
			BoxScoreRowItem bsri = (BoxScoreRowItem) dataList.get(position);
			// Gets the row's column set through getColumn().get(). fillBoxScore leaves the row
			// untouched when this is null.
			BoxScoreColumn selectedbsc = bsri.getColumn().get();
			fillBoxScore(convertView, position, bsri, selectedbsc);

		}
			break;
		case ViewTypeKeys.TENNIS_MATCHES: {
			TennisMatches.Matches tennisMatchData = (TennisMatches.Matches) dataList
					.get(position);
			// Nothing is bound when the team list is empty. The block then reads teams 0 and 1, so
			// any non-empty list must hold both.
			if (tennisMatchData.getLineScore().getTeam().size() > 0) {
				if (tennisMatchData.getLineScore().getTeam().get(0)
						.getwinner().equalsIgnoreCase("1")) {
					tennisViewHolder.team_won_row2
							.setImageResource(R.drawable.team_won_right);
				} else {
					tennisViewHolder.team_won_row2
							.setImageResource(android.R.color.transparent);
				}
				if (tennisMatchData.getLineScore().getTeam().get(1)
						.getwinner().equalsIgnoreCase("1")) {
					tennisViewHolder.team_won_row3
							.setImageResource(R.drawable.team_won_right);
				} else {
					tennisViewHolder.team_won_row3
							.setImageResource(android.R.color.transparent);
				}
				tennisViewHolder.txt_col1.setText(tennisMatchData.getLineScore()
						.getGame_status());
				tennisViewHolder.txt_col1.setTypeface(Utility
						.createTypeFace(mContext,"T8"));
				// Period labels fill the first column with the light style and horizontal
				// centring; the two team rows below use full centring and the other style.
				tennisViewHolder.ScoreContainer1.removeAllViews();
				fillTennisMatchUp(tennisViewHolder.ScoreContainer1, Gravity.CENTER_HORIZONTAL, position, true,
						tennisMatchData.getLineScore().getPeriods());
				tennisViewHolder.txt_col2_rank.setTypeface(Utility
						.createTypeFace(mContext,"T7"));
				tennisViewHolder.ScoreContainer2.removeAllViews();
				// Player names and logos are cleared before refilling so a reused row does not
				// keep the previous match's entries.
				tennisViewHolder.ll_player_container1.removeAllViews();
				tennisViewHolder.country_logo_row1.removeAllViews();
				ArrayList<TennisMatches.Player> player = tennisMatchData.getLineScore()
						.getTeam().get(0).getPlayer();
				if (player.size() > 0) {
					for (int i = 0; i < player.size(); i++) {
						// A logo is added only when its URL is non-empty, but the name is always
						// added, so a row can show fewer logos than players.
						if (!player.get(i).getLogo().isEmpty()) {
							
							addCountryLogo(tennisViewHolder.country_logo_row1, player.get(i).getLogo());
						}
						addPlayer(tennisViewHolder.ll_player_container1, player
								.get(i).getPlayer());
					}
				}
				tennisViewHolder.txt_col2_rank.setText(tennisMatchData
						.getLineScore().getTeam().get(0).getRank());
				// Each team's sub-scores go into that team's own column, one cell per array entry,
				// through fillTennisMatchUp.
				fillTennisMatchUp(tennisViewHolder.ScoreContainer2, Gravity.CENTER, position,
						false, tennisMatchData.getLineScore().getTeam().get(0)
								.getSubScore());
				tennisViewHolder.txt_col3_rank.setTypeface(Utility
						.createTypeFace(mContext,"T7"));
				tennisViewHolder.txt_col3_rank.setText(tennisMatchData
						.getLineScore().getTeam().get(1).getRank());
				tennisViewHolder.ScoreContainer3.removeAllViews();
				tennisViewHolder.ll_player_container2.removeAllViews();
				tennisViewHolder.country_logo_row2.removeAllViews();
				ArrayList<TennisMatches.Player> player_row2 = tennisMatchData.getLineScore()
						.getTeam().get(1).getPlayer();
				if (player_row2.size() > 0) {
					for (int i = 0; i < player_row2.size(); i++) {
						if (!player_row2.get(i).getLogo().isEmpty()) {
						
							addCountryLogo(tennisViewHolder.country_logo_row2, player_row2.get(i).getLogo());
						}
						addPlayer(tennisViewHolder.ll_player_container2,
								player_row2.get(i).getPlayer());
					}
				}
				fillTennisMatchUp(tennisViewHolder.ScoreContainer3, Gravity.CENTER, position,
						false, tennisMatchData.getLineScore().getTeam().get(1)
								.getSubScore());
			}
			break;
		}
		// The guards on team count let a match with zero or one team still bind: a missing team's
		// winner marker is cleared and its score, logo and players are skipped.
		case ViewTypeKeys.GOLF_SPECIAL_MATCHES: {
			GolfSpecialCupMatchs.GolfSpecialMatches golfMatchData = (GolfSpecialCupMatchs.GolfSpecialMatches) dataList
					.get(position);
			ImageView team_won_row1 = (ImageView) convertView
					.findViewById(R.id.team_won_row1);
			ImageView team_won_row2 = (ImageView) convertView
					.findViewById(R.id.team_won_row2);
			if (golfMatchData.getTeam().size() >= 1 && golfMatchData.getTeam().get(0).getwinner()
					.equalsIgnoreCase("1")) {
				team_won_row1.setImageResource(R.drawable.team_won_left);
			} else {
				team_won_row1.setImageResource(android.R.color.transparent);
			}

			if (golfMatchData.getTeam().size() > 1 && golfMatchData.getTeam().get(1).getwinner()
					.equalsIgnoreCase("1")) {
				team_won_row2.setImageResource(R.drawable.team_won_left);
			} else {
				team_won_row2.setImageResource(android.R.color.transparent);
			}

			TextView txt_col1 = (TextView) convertView
					.findViewById(R.id.txt_col1);
			TextView txt_score_row1 = (TextView) convertView
					.findViewById(R.id.txt_score_row1);
			TextView txt_score_row2 = (TextView) convertView
					.findViewById(R.id.txt_score_row2);
			LinearLayout ll_player_container1 = (LinearLayout) convertView
					.findViewById(R.id.ll_player_container);
			LinearLayout ll_player_container2 = (LinearLayout) convertView
					.findViewById(R.id.ll_player_container2);
			NetworkImageView country_logo_row1 = (NetworkImageView) convertView
					.findViewById(R.id.img_country_row1);
			NetworkImageView country_logo_row2 = (NetworkImageView) convertView
					.findViewById(R.id.img_country_row2);

			txt_score_row1.setTypeface(Utility.createTypeFace(mContext,
					"H5"));
			txt_score_row2.setTypeface(Utility.createTypeFace(mContext,
					"H5"));
			// The player lists are rebuilt from scratch; the score text and logo are overwritten
			// only when the matching team exists.
			ll_player_container1.removeAllViews();
			ll_player_container2.removeAllViews();

			txt_col1.setText(golfMatchData.getMatchStatus());
			if (golfMatchData.getTeam().size() >= 1) {
				country_logo_row1.setImageUrl(golfMatchData.getTeam().get(0)
						.getLogo(), VolleyHelper.getImageLoader());
				txt_score_row1.setText(golfMatchData.getTeam().get(0).getScore());
				// Players come as a JSONArray, and optString gives each entry as text, one name
				// view per entry.
				for (int i = 0; i < golfMatchData.getTeam().get(0).getPlayer()
						.length(); i++) {
					addPlayer(ll_player_container1, golfMatchData.getTeam()
							.get(0).getPlayer().optString(i));
				}
			}
			if (golfMatchData.getTeam().size() > 1) {
				txt_score_row2.setText(golfMatchData.getTeam().get(1).getScore());
				country_logo_row2.setImageUrl(golfMatchData.getTeam().get(1)
						.getLogo(), VolleyHelper.getImageLoader());
				for (int i = 0; i < golfMatchData.getTeam().get(1).getPlayer()
						.length(); i++) {
					addPlayer(ll_player_container2, golfMatchData.getTeam()
							.get(1).getPlayer().optString(i));
				}

			}
		}
			break;
		}

		// The filled row is handed to the superclass, and its getView result is what the list
		// displays.
		return super.getView(position, convertView, parent);
	}

	/**
	 * Only delegates, so the row count is the superclass's count.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Reads each value from the row item by column name with getValueOfItem. The first column's
	 * value becomes the title, and each later column adds one cell in column order. A null column
	 * set leaves the row as it was.
	 */
	void fillBoxScore(View convertView, int position, BoxScoreRowItem bsri,
			BoxScoreColumn selectedbsc) {
		if (selectedbsc != null) {
			TextView tv = (TextView) convertView
					.findViewById(R.id.txt_boxscore_view);
			tv.setText(bsri.getValueOfItem(selectedbsc.getItems().get(0)
					.getColumnName()));
			tv.setTypeface(Utility.createTypeFace(mContext,"T8"));
			LinearLayout linearlayout = (LinearLayout) convertView
					.findViewById(R.id.boxscore_containerrowitem);
			// Cleared before adding cells, because reused rows keep the previous item's cells.
			linearlayout.removeAllViews();
			tv.setTypeface(Utility.createTypeFace(mContext,"T8"));
			for (int index = 1; index < selectedbsc.getItems().size(); index++) {

				// A column named "player" or "driver", ignoring case, gets the wide box (120 on
				// phones, 300 on tablets). For columns [pos, player, score], pos fills the title,
				// player the wide box and score a plain cell.
				if (selectedbsc.getItems().get(index).getColumnName().equalsIgnoreCase(kPlayer)
						||(selectedbsc.getItems().get(index).getColumnName().equalsIgnoreCase(kDriver))) {
					TextView tv1;

					if(!Utility.isTablet(mContext)){
						tv1 =UIView.CreateTextBoxForGolfBoxScore(mContext, 5,
							linearlayout, false, false,120,16);
					}else{
						tv1 =UIView.CreateTextBoxForGolfBoxScore(mContext, 5,
								linearlayout, false, false,300,16);
					}
					tv1.setTypeface(Utility.createTypeFace(mContext,"T8"));
					tv1.setText(bsri.getValueOfItem(selectedbsc.getItems()
							.get(index).getColumnName()));

				} else {
					TextView tv1 = UIView.CreateTextBoxForView(mContext,
							linearlayout, false, false);
					tv1.setTypeface(Utility.createTypeFace(mContext,"T8"));
					tv1.setText(bsri.getValueOfItem(selectedbsc.getItems()
							.get(index).getColumnName()));
				}
			}
		}
	}

	 /**
	  * Adds one text box per array entry, using optString for each value. A null or empty array
	  * adds nothing. The caller clears the container first, because this method only appends.
	  */
	 void fillTennisMatchUp(LinearLayout container, int gravity,
			int position, boolean lightcolour, JSONArray match) {
		if (match != null && match.length() > 0) {
			for (int index = 0; index < match.length(); index++) {
				UIView.CreateTextBoxForTennisBoxScore(mContext, 0, container,
						lightcolour, false, 30, gravity,match.optString(index));
			}
		}
	}

	 /**
	  * Holds the tennis_matchup views found when the row is first inflated; getView reads it back
	  * from the row's tag to refill a reused row.
	  */
	 static class TennisScoreViewHolder {
			ImageView team_won_row2;
			ImageView team_won_row3;
			TextView txt_col1;
			LinearLayout ScoreContainer1;
			LinearLayout ll_player_container1;
			LinearLayout ll_player_container2;
			LinearLayout country_logo_row1;
			LinearLayout country_logo_row2;
			TextView txt_col2;
			TextView txt_col2_rank;
			LinearLayout ScoreContainer2;
			TextView txt_col3;
			TextView txt_col3_rank;
			LinearLayout ScoreContainer3;
		}

	/**
	 * Appends a vertical column with the label above the value, then a 1dp white divider after it,
	 * and returns the column. The width is 0 with a weight, so the boxes share the row: with golf
	 * purse, yards and par, the weights 2+1+1 give purse half of the space left after the
	 * dividers.
	 */
	public LinearLayout CreateTextBoxForbrief(LinearLayout headerContainer,
			String label, String value) {

		headerContainer.setBackgroundColor(mContext.getResources().getColor(
				R.color.ultralight_gray));

		
		TextView textView1 = new TextView(mContext);
		TextView textView2 = new TextView(mContext);
		
		LinearLayout llcol = new LinearLayout(mContext);
		llcol.setOrientation(LinearLayout.VERTICAL);
		llcol.setBackgroundColor(mContext.getResources().getColor(
				R.color.ultralight_gray));

		
		LayoutParams llparam = new LayoutParams(0,LayoutParams.WRAP_CONTENT);
		// The weight is doubled only when the label text reads "purse" ignoring case and the sport
		// is golf; every other box gets weight 1.
		if(label.equalsIgnoreCase("purse")&& mSelectedSports.equalsIgnoreCase(AppCommon.kGolf))
		llparam.weight = 2;
		else
		llparam.weight = 1;
			
		// The label gets 5dp above it and the value 5dp below, which frames the pair inside the
		// grey column.
		LayoutParams paramForTextView1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramForTextView1.setMargins(0, Utility.dpToPx(5), 0, 0);
		
		LayoutParams paramForTextView2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramForTextView2.setMargins(0, 0, 0, Utility.dpToPx(5));

		
		textView1.setPadding(Utility.dpToPx(10), 0, 0, 0);
		textView1.setSingleLine(true);
		// setTypeface and setTextColor come after setTextAppearance so they override any face or
		// colour the style sets.
		textView1.setTextAppearance(mContext, R.style.com_selteza_sports_TextAppearance_T8);
		textView1.setTypeface(Utility.createTypeFace(mContext, "T8"));
		textView1.setTextColor(mContext.getResources().getColor(
				R.color.dark_gray));
		textView1.setText(label);

		llcol.addView(textView1, paramForTextView1);

		textView2.setPadding(Utility.dpToPx(10), 0, 0, 0);
		textView2.setTextAppearance(mContext, R.style.com_selteza_sports_TextAppearance_H4);
		textView2.setTypeface(Utility.createTypeFace(mContext, "H4"));
		textView2.setTextColor(mContext.getResources().getColor(
				R.color.dark_gray));
		textView2.setText(value);

		llcol.addView(textView2, paramForTextView2);
		headerContainer.addView(llcol,llparam);
		
		// A divider follows every column, the last one included.
		View view = new View(mContext);
		LayoutParams paramView = new LayoutParams(Utility.dpToPx(1), LayoutParams.MATCH_PARENT);
		view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		
		headerContainer.addView(view, paramView);
				
		return llcol;
	}

	/**
	 * Appends one single-line, full-width name view. The container is never cleared here, so
	 * callers must clear it first.
	 */
	void addPlayer(LinearLayout playerContainer, String player) {
		TextView textView1 = new TextView(mContext);
		LayoutParams paramForTextView1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textView1.setPadding(Utility.dpToPx(2), 0, 0, 0);
		textView1.setSingleLine(true);
		textView1.setTextAppearance(mContext,
				R.style.com_selteza_sports_TextAppearance_H8);
		textView1.setTypeface(Utility.createTypeFace(mContext, "H8"));
		textView1.setTextColor(mContext.getResources().getColor(
				R.color.dark_gray));
		textView1.setText(player);

		playerContainer.addView(textView1, paramForTextView1);
	}

	/**
	 * Appends a 20×10dp NetworkImageView with small top, left and bottom margins, which loads the
	 * URL through the shared Volley image loader.
	 */
	void addCountryLogo(LinearLayout countryLogoContainer, String url) {
		NetworkImageView countryLogo = new NetworkImageView(mContext);
		LayoutParams paramForLogo = new LayoutParams(Utility.dpToPx(20),
				Utility.dpToPx(10));
		paramForLogo.setMargins(Utility.dpToPx(3), Utility.dpToPx(3), 0,
				Utility.dpToPx(1));
		countryLogo.setImageUrl(url, VolleyHelper.getImageLoader());
		countryLogoContainer.addView(countryLogo, paramForLogo);
	}
}
