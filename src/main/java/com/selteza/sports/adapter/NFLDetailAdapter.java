/*
 * Adds an NFL scoring summary row type to a detail adapter. getItemViewType gives entries of the
 * parent's data list that are NFLScoringSummary objects their own type and defers to the parent
 * for all others, and getViewTypeCount adds one to the parent's count. For a summary row, getView
 * inflates the summary layout and fills it with one child view per scoring play. It then passes
 * that view to the parent's getView as convertView and returns the parent's result.
 */
package com.selteza.sports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.model.score.NFLScoringSummary;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.util.List;

@SuppressLint("InflateParams")
public class NFLDetailAdapter extends DetailAdapter {

	/**
	 * Returned as the view type of summary rows, so it has to differ from the types the parent
	 * returns.
	 */
	private final static int NFL_SCORING_SUMMARY = 23;
	List<Object> dataList;
	LayoutInflater mInflater;
	String mSelectedSports;

	public NFLDetailAdapter(String sports, Context context) {
		super(sports, context);
		this.mSelectedSports = sports;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Reads the parent's list, since summaries are stored there alongside the other rows.
		final Object obj = super.dataList.get(position);
		if (obj instanceof NFLScoringSummary) {
			return NFL_SCORING_SUMMARY;
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;

	}

	/**
	 * Creates the inflater from the parent's context on first use and reuses it after that.
	 */
	private LayoutInflater getInflater() {
		if (mInflater == null) {
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		return mInflater;

	}

	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {

		switch (getItemViewType(position)) {
		case NFL_SCORING_SUMMARY: {
			// A fresh summary layout is inflated on every call with no parent, which is why
			// InflateParams is suppressed on the class.
			convertView = getInflater().inflate(R.layout.nfl_scoring_summary,
					null);
			NFLScoringSummary NflScoringData = (NFLScoringSummary) super.dataList
					.get(position);
			LinearLayout scoringContainer = (LinearLayout) convertView
					.findViewById(R.id.LLsummaryContainer);
			scoringContainer.removeAllViews();
			fillViewWithScoringSummary(convertView, NflScoringData);
			break;
		}
		default:
			break;
		}

		// Every row, summary or not, ends in the parent's getView; for a summary row the
		// convertView it receives is the layout just filled here.
		return super.getView(position, convertView, parent);

	}

	/**
	 * Puts the quarter in the status text and adds one item view per scoring play, each with its
	 * team logo loaded through the Volley image loader, a time line and the play text. Example:
	 * time left "4:32", quarter "2nd" and score "14-7" give "4:32 2nd (14-7)".
	 */
	void fillViewWithScoringSummary(View convertView,
			NFLScoringSummary NflScoringData) {

		String quarter = NflScoringData.getQuarter();
		AppLogger.d(this.getClass().getSimpleName(), NflScoringData.toString());
		TextView txt_scoring_game_status = (TextView) convertView
				.findViewById(R.id.txt_scoring_summary_game_status);
		LinearLayout scoringContainer = (LinearLayout) convertView
				.findViewById(R.id.LLsummaryContainer);

		txt_scoring_game_status.setText(quarter);
		txt_scoring_game_status.setTypeface(Utility.createTypeFace(mContext,
				"H8"));

		// Clearing first keeps play rows from piling up if the same layout is filled more than
		// once.
		scoringContainer.removeAllViews();

		// An empty scoring list adds no play rows and leaves only the quarter showing; a null list
		// throws.
		for (int i = 0; i < NflScoringData.getScoring().size(); i++) {

			AppLogger.d(this.getClass().getSimpleName(), NflScoringData
					.getScoring().get(i).toString());

			View scoringItemView = getInflater().inflate(
					R.layout.nfl_scoring_summary_item, null);
			((NetworkImageView) scoringItemView
					.findViewById(R.id.img_team_icon)).setImageUrl(
					NflScoringData.getScoring().get(i).getTeam_logo(),
					VolleyHelper.getImageLoader());
			TextView txt_time_left = (TextView) scoringItemView
					.findViewById(R.id.txt_scoring_time);
			txt_time_left.setTypeface(Utility
					.createTypeFace(mContext, "T8"));

			TextView txt_scoring = (TextView) scoringItemView
					.findViewById(R.id.txt_scoring_item);
			txt_scoring.setTypeface(Utility.createTypeFace(mContext,
					"T7"));

			txt_time_left.setText(NflScoringData.getScoring().get(i)
					.getTimeLeft()
					+ " "
					+ quarter
					+ " ("
					+ NflScoringData.getScoring().get(i).getScore() + ")");
			txt_scoring
					.setText(NflScoringData.getScoring().get(i).getPlay());
			scoringContainer.addView(scoringItemView);

		}
	}

	@Override
	public int getCount() {
		return super.getCount();
	}
}
