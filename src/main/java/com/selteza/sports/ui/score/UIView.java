/*
 * Builds and fills the score screens' Android views from score model objects, all through static
 * helpers that keep no state between calls. The text-box builders append a 1 dp light-gray divider
 * and a styled TextView to a horizontal LinearLayout; the divider is always added except in the
 * golf header builder, where it is optional. The bind methods look up views by id in an inflated
 * or recycled row and set text, custom fonts, Volley-loaded logos, visibility and a panel color
 * chosen by pre, mid or post event status. The golf binder clears its table container and then
 * fills it one of four ways: a two-player line score, a country list, a box-score table, or a
 * pending message. It hands that work to the fill methods and text-box builders. The line-score
 * fillers tag each period cell with its index, so binding the same view again reuses its cells
 * instead of adding new ones.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.model.score.BoxScoreColumn;
import com.selteza.sports.model.score.BoxScoreColumnItem;
import com.selteza.sports.model.score.BoxScoreRowItem;
import com.selteza.sports.model.score.BriefScore;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.IndividualEvent;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.LineScore;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

/**
 * Lint's warning about inflating with a null parent is suppressed because the golf rows, Davis Cup
 * country rows and 10 dp spacer are inflated with no parent. These views are added to a container
 * only afterwards, so the root element's layout attributes are not applied at inflate time.
 */
@SuppressLint("InflateParams")
public class UIView
{
	/**
	 * Declares no fields or methods, so an instance holds no state for a list row.
	 */
	public static class HolderAutomatedScoreListView
	{
	}

	/**
	 * Appends one golf table cell to a horizontal row and returns it, so the caller can set its
	 * text and padding. The width is used as raw pixels, not converted from dp, and the weight of
	 * 1 lets the row share leftover space among its cells. When addline is true, a 1 dp light-gray
	 * divider is added first, so it sits to the left of the cell. The golf binder passes false
	 * only for the first column, so the row does not start with a divider. lightColor picks
	 * caption gray for headers and dark gray for values.
	 */
	public static TextView CreateTextBoxForGolfHeader(Context context, LinearLayout headerContainer, boolean lightColor, boolean addline, int gravity, int width)
	{
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.weight = 1.0f;
		// The style is applied before the custom T8 font, so the later setTypeface call decides
		// the font rather than the style's typeface.
		textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8);
		textView.setTypeface(Utility.createTypeFace(context, "T8"));
		textView.setGravity(gravity);

		if(lightColor==true)
		{
			textView.setTextColor(context.getResources().getColor(R.color.caption_gray));
		}
		else
		{
			textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
		}

		if(addline==true)
		{
    		View view = new View(context);
			// The divider is 1 dp wide and fills the row's height.
			LinearLayout.LayoutParams paramView = new LinearLayout.LayoutParams(Utility.dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT);
			view.setBackgroundColor(context.getResources().getColor(R.color.light_gray));

			headerContainer.addView(view, paramView);
		}

		// The cell is added after the divider and returned so its text can be set.
		headerContainer.addView(textView, param);
		return textView;
	}

	/**
	 * Appends a 1 dp divider and then a centered text cell to a horizontal container, and returns
	 * the cell. The MATCH_PARENT width with weight 1 makes cells split the row evenly unless the
	 * caller then sets a fixed width, as the tennis line score does with 30 dp. bold selects the
	 * bold T8 style together with the bold T8 font. Both color branches center the text; only the
	 * dark branch also sets the cell's layout gravity to center within the row.
	 */
	public static TextView CreateTextBoxForView(Context context, LinearLayout headerContainer, boolean lightColor, boolean bold)
    {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.weight = 1.0f;

        if(bold==true)
        {
            textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BOLD);
            textView.setTypeface(Utility.createTypeFace(context, "T8"), Typeface.BOLD);
        }
        else
        {
            textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8);
            textView.setTypeface(Utility.createTypeFace(context, "T8"), Typeface.NORMAL);
        }

        if(lightColor==true)
        {
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.caption_gray));
        }
        else
        {
            textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            param.gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
        }

	    // The divider always comes before the text, so a row of n cells built here holds 2n
	    // children in divider, cell order.
	    View view = new View(context);
		LinearLayout.LayoutParams paramView = new LinearLayout.LayoutParams(Utility.dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT);
		view.setBackgroundColor(context.getResources().getColor(R.color.light_gray));

        headerContainer.addView(view, paramView);
        headerContainer.addView(textView, param);
        return textView;
    }

	/**
	 * Works like CreateTextBoxForView, but the caller chooses the text gravity, and the color
	 * choice does not affect alignment. No layout gravity is set on the cell, and it always gets a
	 * leading divider.
	 */
	public static TextView CreateTextBoxByGravity(Context context, LinearLayout headerContainer, boolean lightColor, boolean bold, int gravity)
	{
	    TextView textView = new TextView(context);
	    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    param.weight = 1.0f;

	    if(bold==true)
	    {
	        textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BOLD);
	        textView.setTypeface(Utility.createTypeFace(context, "T8"), Typeface.BOLD);
	    }
	    else
	    {
	        textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8);
	        textView.setTypeface(Utility.createTypeFace(context, "T8"), Typeface.NORMAL);
	    }

	    if(lightColor==true)
	    {
	        textView.setTextColor(context.getResources().getColor(R.color.caption_gray));
	    }
	    else
	    {
	        textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
	    }

	    textView.setGravity(gravity);

	    View view = new View(context);
		LinearLayout.LayoutParams paramView = new LinearLayout.LayoutParams(Utility.dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT);
		view.setBackgroundColor(context.getResources().getColor(R.color.light_gray));

	    headerContainer.addView(view, paramView);
	    headerContainer.addView(textView, param);
	    return textView;
	}

	/**
	 * Unlike the golf header builder, this one converts both width and left padding from dp and
	 * sets no weight, so the cell keeps exactly that width however much room the row has. It
	 * always adds a leading divider and returns the cell for the caller to fill.
	 */
	public static TextView CreateTextBoxForGolfBoxScore(Context context, int paddingLeft, LinearLayout headerContainer, boolean lightColor, boolean bold, int width, int gravity)
	{
	    TextView textView = new TextView(context);
	    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Utility.dpToPx(width), LinearLayout.LayoutParams.WRAP_CONTENT);

	    textView.setGravity(gravity);
	    textView.setPadding(Utility.dpToPx(paddingLeft), 0, 0, 0);

	    if(bold==true)
	    {
	        textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BOLD);
	    }
	    else
	    {
	        textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8);
	    }

	    if(lightColor==true)
	    {
	        textView.setTextColor(context.getResources().getColor(R.color.caption_gray));
	    }
	    else
	    {
	        textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
	    }

	    // The T8 font is set after the bold or plain text appearance, so the style cannot replace
	    // it.
	    textView.setTypeface(Utility.createTypeFace(context, "T8"));

	    View view = new View(context);
		LinearLayout.LayoutParams paramView = new LinearLayout.LayoutParams(Utility.dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT);

		view.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
	    headerContainer.addView(view, paramView);
	    headerContainer.addView(textView, param);
	    return textView;
	}

	/**
	 * Appends a divider and a nested horizontal container of fixed dp width that holds a main
	 * score cell and a smaller caption-gray T10 cell for the bracketed part. It returns nothing,
	 * so the caller cannot reach the cells afterwards. data must not be null, because replace is
	 * called on it directly.
	 */
	public static void CreateTextBoxForTennisBoxScore(Context context, int paddingLeft, LinearLayout headerContainer, boolean lightColor, boolean bold, int width, int gravity, String data)
	{
	    // A score like "7(5)" is split into the main value and the bracketed part
	    String [] text = data.replace("(",".").replace(")", ".").split("\\.");

	    // Traced example: "7(5)" becomes "7.5." and split drops the trailing empty piece, giving
	    // ["7","5"]. A plain "6" gives ["6"], so only the main cell receives text and the caption
	    // cell stays empty.
	    LinearLayout scoreContainer = new LinearLayout(context);
	    TextView textView = new TextView(context);
		TextView textView1 = new TextView(context);
	    // The outer container takes the fixed width and the full height of the row, and both inner
	    // cells wrap their text so they sit side by side.
	    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Utility.dpToPx(width), LinearLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout.LayoutParams txtparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

	    // Gravity is set on the container as well as on the cells, so the pair is placed as a
	    // group within the fixed width.
	    scoreContainer.setGravity(gravity);
	    textView.setGravity(gravity);
		textView1.setGravity(gravity);
	    textView.setPadding(Utility.dpToPx(paddingLeft), 0, 0, 0);
		textView1.setPadding(Utility.dpToPx(paddingLeft), 0, 0, 0);
		textView1.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T10_CaptionGray);
	    textView1.setTypeface(Utility.createTypeFace(context, "T10"));
	    if(bold==true)
	    {
	        textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BOLD);
	    }
	    else
	    {
	        textView.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8);
	    }

	    if(lightColor==true)
	    {
	        textView.setTextColor(context.getResources().getColor(R.color.caption_gray));
	    }
	    else
	    {
	        textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
	    }

	    textView.setTypeface(Utility.createTypeFace(context, "T8"));
	    // Only the first two pieces are used: with ["7","5"] the main cell shows 7 and the caption
	    // cell shows 5.
	    if(text.length>1)
		{
	    textView.setText(text[0]);
		textView1.setText(text[1]);
	    }else
	    {
	    textView.setText(text[0]);
		}
		View view = new View(context);
		LinearLayout.LayoutParams paramView = new LinearLayout.LayoutParams(Utility.dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT);
		view.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
		// The divider's height here is 120 raw pixels, not converted from dp and not the full row
		// height, and it is 1 dp wide.
		view.setLayoutParams(new LinearLayout.LayoutParams(Utility.dpToPx(1), 120));
		headerContainer.addView(view);
	    scoreContainer. addView(textView,txtparam);
		scoreContainer. addView(textView1,txtparam);
	    // The divider is added before the score container, so it appears to its left.
	    headerContainer.addView(scoreContainer, param);
	}

	/**
	 * Fills a two-team score card inside view, which must contain every id looked up here. The
	 * home and away objects, status, record, pitcher, winner and TV coverage strings are used
	 * without null checks. Only the rank, current yards, odds and team-in-possession values are
	 * checked for null. The event status decides the panel color and which extras are shown: odds
	 * or TV before the event, yards and possession during it, and the winner icon after it.
	 */
	public static void bindScoreViewWithData(Context mContext, View view ,BriefScore score)
	{
		NetworkImageView imgAwayTeamLogo = (NetworkImageView) view.findViewById(R.id.img_away_team);
		imgAwayTeamLogo.setImageUrl(score.getAway().getLogo(), VolleyHelper.getImageLoader());

		NetworkImageView imgHomeTeamLogo = (NetworkImageView) view.findViewById(R.id.img_home_team);
		imgHomeTeamLogo.setImageUrl(score.getHome().getLogo(), VolleyHelper.getImageLoader());

		final LinearLayout away = (LinearLayout)view.findViewById(R.id.ll_away);
		final LinearLayout home = (LinearLayout)view.findViewById(R.id.ll_home);
		final ViewGroup.LayoutParams awayLayoutParams = away.getLayoutParams();
		final ViewGroup.LayoutParams homeLayoutParams = home.getLayoutParams();

		// Each team column gets half of the screen width left after an 80 dp margin. For example,
		// if dpToPx(80) returned 240 on a 1080 px wide screen, each column would be (1080 - 240) /
		// 2 = 420 px.
		int padding = 80;
		int width = (Utility.getDeviceWidth(view)-Utility.dpToPx(padding))/2;
		awayLayoutParams.width = width;
		homeLayoutParams.width = width;
		away.setLayoutParams(awayLayoutParams);
		home.setLayoutParams(homeLayoutParams);


		TextView txt_away_rank = (TextView) view.findViewById(R.id.txt_away_rank);
		txt_away_rank.setTypeface(Utility.createTypeFace(mContext, "T8"));
		// The rank is written only when present, with a trailing space: "12" shows as "12 " before
		// the team name.
		if(score.getAway().getRank()!=null && !score.getAway().getRank().isEmpty())
		{
			txt_away_rank.setText(score.getAway().getRank()+" ");
		}

		TextView txt_away = (TextView) view.findViewById(R.id.txt_away);
		txt_away.setTypeface(Utility.createTypeFace(mContext, "H8"));
		txt_away.setText(score.getAway().getShort());

		TextView txt_away_Score = (TextView) view.findViewById(R.id.txt_away_Score);
		txt_away_Score.setTypeface(Utility.createTypeFace(mContext, "H7"));

		TextView txt_home_rank = (TextView) view.findViewById(R.id.txt_home_rank);
		txt_home_rank.setTypeface(Utility.createTypeFace(mContext, "T8"));
		if(score.getHome().getRank()!=null && !score.getHome().getRank().isEmpty())
		{
			txt_home_rank.setText(score.getHome().getRank()+" ");
		}

		TextView txt_home_Score = (TextView) view.findViewById(R.id.txt_home_Score);
		txt_home_Score.setTypeface(Utility.createTypeFace(mContext, "H7"));

		// Scores are always set but become visible only once the event is past the pre-event
		// status; INVISIBLE keeps their space in the layout.
		txt_away_Score.setText(score.getAway().getScore());
		txt_home_Score.setText(score.getHome().getScore());
		if(!score.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPre_event))
		{
			txt_away_Score.setVisibility(View.VISIBLE);
			txt_home_Score.setVisibility(View.VISIBLE);
		}else
		{
			txt_away_Score.setVisibility(View.INVISIBLE);
			txt_home_Score.setVisibility(View.INVISIBLE);
		}

		TextView txt_home = (TextView) view.findViewById(R.id.txt_home);
		txt_home.setTypeface(Utility.createTypeFace(mContext, "H8"));
		txt_home.setText(score.getHome().getShort());

		TextView txt_home_record = (TextView) view.findViewById(R.id.txt_home_record);
		txt_home_record.setTypeface(Utility.createTypeFace(mContext, "T8"));
		// Record lines are set to GONE when empty, so they take no space instead of showing a
		// blank line.
		if(!score.getHome().getRecord().isEmpty()){
			txt_home_record.setText(score.getHome().getRecord());
			txt_home_record.setVisibility(View.VISIBLE);
		}else
		{
			txt_home_record.setVisibility(View.GONE);
		}

		TextView txt_away_record = (TextView) view.findViewById(R.id.txt_away_record);
		txt_away_record.setTypeface(Utility.createTypeFace(mContext, "T8"));

		if(score.getAway().getRecord().isEmpty())
		{
			txt_away_record.setVisibility(View.GONE);
		}else
		{
			txt_away_record.setText(score.getAway().getRecord());
			txt_away_record.setVisibility(View.VISIBLE);
		}

		TextView txt_game_status = (TextView) view.findViewById(R.id.txt_game_status);
		txt_game_status.setTypeface(Utility.createTypeFace(mContext, "H6"));
		txt_game_status.setText(score.getGame_status());

		TextView txtAwayPitcher = (TextView) view.findViewById(R.id.txt_away_pitcher);
		txtAwayPitcher.setTypeface(Utility.createTypeFace(mContext, "T8"));
		txtAwayPitcher.setText(score.getAway().getPitcher());
		if(score.getAway().getPitcher().isEmpty()){
			txtAwayPitcher.setVisibility(View.GONE);
		}else{
			txtAwayPitcher.setVisibility(View.VISIBLE);
		}

		TextView txtHomePitcher = (TextView) view.findViewById(R.id.txt_home_pitcher);
		txtHomePitcher.setTypeface(Utility.createTypeFace(mContext, "T8"));
		txtHomePitcher.setText(score.getHome().getPitcher());
		if(score.getHome().getPitcher().isEmpty()){
			txtHomePitcher.setVisibility(View.GONE);
		}else{
			txtHomePitcher.setVisibility(View.VISIBLE);
		}

		// TV coverage starts hidden. It becomes visible only for a pre-event with non-empty
		// coverage, or for any mid-event.
		TextView telecast = (TextView) view.findViewById(R.id.txt_telecast);
		telecast.setVisibility(View.GONE);
		telecast.setText(score.getTv_coverage());

		// One view serves two purposes: during the event it shows the current yards when present,
		// and before it the odds. After the event it stays hidden.
		TextView txtOdds = (TextView) view.findViewById(R.id.txt_odds);
		txtOdds.setTypeface(Utility.createTypeFace(mContext, "T8"));
		txtOdds.setVisibility(View.GONE);
		if(score.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event)){
			if(score.getCurrentYards()!=null && !score.getCurrentYards().isEmpty())
			{
				txtOdds.setText(score.getCurrentYards());
				txtOdds.setVisibility(View.VISIBLE);
			}
		}

		// Both winner icons are reset on every bind; only the post-event branch can reveal one of
		// them.
		ImageView imgTeamWonRight = (ImageView) view.findViewById(R.id.img_team_won_right);
		ImageView imgTeamWonLeft = (ImageView) view.findViewById(R.id.img_team_won_left);
		imgTeamWonRight.setVisibility(View.INVISIBLE);
		imgTeamWonLeft.setVisibility(View.INVISIBLE);

		ImageView img_teamPossessionAway = (ImageView) view.findViewById(R.id.img_team_possession_away);
		ImageView img_teamPossessionHome = (ImageView) view.findViewById(R.id.img_team_possession_home);
		// Some layouts lack the possession icons, so they are touched only when both are found.
		if(img_teamPossessionAway!=null && img_teamPossessionHome!=null){
			img_teamPossessionAway.setVisibility(View.GONE);
			img_teamPossessionHome.setVisibility(View.GONE);}


		// The status picks the result panel color: caption gray before the event, black after it,
		// core red during it. Any other status leaves the background unchanged.
		if(score.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPre_event))
		{
			view.findViewById(R.id.llResultPanel).setBackgroundColor(mContext.getResources().getColor(R.color.caption_gray));

			if(txtOdds!=null && score!=null && score.getOdds()!=null &&
					!score.getOdds().isEmpty())
			{
				txtOdds.setText(score.getOdds());
				txtOdds.setVisibility(View.VISIBLE);
			}
			if(!score.getTv_coverage().isEmpty())
			{
				telecast.setVisibility(View.VISIBLE);
			}
		}
		else if(score.getEventStatus().trim().equalsIgnoreCase(JsonConstantKeys.kPost_event))
		{
			view.findViewById(R.id.llResultPanel).setBackgroundColor(mContext.getResources().getColor(R.color.black));

			// Home is checked first, so if both teams carry "1", only the right-hand home icon is
			// shown.
			if(score.getHome().getWinner().equalsIgnoreCase("1"))
			{
				imgTeamWonRight.setVisibility(View.VISIBLE);
			}
			else if(score.getAway().getWinner().equalsIgnoreCase("1"))
			{
				imgTeamWonLeft.setVisibility(View.VISIBLE);
			}

		}
		else if(score.getEventStatus().trim().equalsIgnoreCase(JsonConstantKeys.kMid_event))
		{
			view.findViewById(R.id.llResultPanel).setBackgroundColor(mContext.getResources().getColor(R.color.core_red));
			telecast.setVisibility(View.VISIBLE);

			// The team in possession is compared case-insensitively with each team's abbreviation,
			// away first. At most one possession icon is shown.
			if(img_teamPossessionAway!=null && score.getCurrentTeamInPossession()!=null &&
					score.getCurrentTeamInPossession().equalsIgnoreCase(score.getAway().getAbbr()))
			{
				img_teamPossessionAway.setVisibility(View.VISIBLE);
			}
			else if(img_teamPossessionHome!=null && score.getCurrentTeamInPossession()!=null &&
					score.getCurrentTeamInPossession().equalsIgnoreCase(score.getHome().getAbbr()))
			{
				img_teamPossessionHome.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fills a list row for one event: three title labels (status, TV coverage, odds), then for
	 * each team its rank, long name, score, record, winner icon and logo. Winner strings are
	 * trimmed and must not be null. On phones the team names are capped at 160 dp wide, while
	 * tablets keep the layout's width.
	 */
	public static void bindAutomatedScoreListViewDandW(Event event, View convertView,Context mContext)
	{
		TextView tv1 = (TextView) convertView.findViewById(R.id.listItemtitlelabel1);
		tv1.setTypeface(Utility.createTypeFace(mContext, "H8"));
		tv1.setText(event.getGame_status());

		TextView tv2 = (TextView) convertView.findViewById(R.id.listItemtitlelabel2);
		tv2.setTypeface(Utility.createTypeFace(mContext, "H7"));
		tv2.setText(event.getTv_coverage());
		// After the event the coverage label is emptied rather than hidden, so the row keeps its
		// shape.
		if(event.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kPost_event))
		{
			tv2.setText("");
		}

		TextView tv3 = (TextView) convertView.findViewById(R.id.listItemtitlelabel3);
		tv3.setTypeface(Utility.createTypeFace(mContext, "T8"));
		tv3.setText(event.getOdds());

		TextView txtAwayRank = (TextView) convertView.findViewById(R.id.txtAwayRank);
		txtAwayRank.setTypeface(Utility.createTypeFace(mContext, "T8"));
		txtAwayRank.setText(event.getAway().getRank());

		TextView tcAway1 = (TextView) convertView.findViewById(R.id.txtAwayTeam);
		if(!Utility.isTablet(mContext))
		{
			tcAway1.setMaxWidth (Utility.dpToPx(160));
		}
		tcAway1.setTypeface(Utility.createTypeFace(mContext, "H8"));
		tcAway1.setText(event.getAway().getLong());

		TextView tcAway2 = (TextView) convertView.findViewById(R.id.txtAwayTeamScore);
		tcAway2.setTypeface(Utility.createTypeFace(mContext, "H4"));
		tcAway2.setText(event.getAway().getScore());

		TextView tcAway3 = (TextView) convertView.findViewById(R.id.txtAwayTeamContent);
		tcAway3.setTypeface(Utility.createTypeFace(mContext, "T8"));
		tcAway3.setText(event.getAway().getRecord());

        // A winner value of "1" after trimming shows the icon; anything else makes it INVISIBLE,
        // keeping its space so the columns stay aligned.
        final ImageView imageAwayWinner = (ImageView) convertView.findViewById(R.id.img_awayTeamWinning);
		String strAwayvalue = event.getAway().getWinner();
		if(strAwayvalue.trim().equalsIgnoreCase("1"))
		{
			imageAwayWinner.setVisibility(View.VISIBLE);
		}
		else
		{
			imageAwayWinner.setVisibility(View.INVISIBLE);
		}

		TextView txtHomeRank = (TextView) convertView.findViewById(R.id.txtHomeRank);
		txtHomeRank.setTypeface(Utility.createTypeFace(mContext, "T8"));
		txtHomeRank.setText(event.getHome().getRank());

		TextView tcHome1 = (TextView) convertView.findViewById(R.id.txtHomeTeam);
		if(!Utility.isTablet(mContext))
		{
			tcHome1.setMaxWidth (Utility.dpToPx(160));
		}
		tcHome1.setTypeface(Utility.createTypeFace(mContext, "H8"));
		tcHome1.setText(event.getHome().getLong());

		TextView tcHome2 = (TextView) convertView.findViewById(R.id.txtHomeTeamScore);
		tcHome2.setTypeface(Utility.createTypeFace(mContext, "H4"));
		tcHome2.setText(event.getHome().getScore());

		TextView tcHome3 = (TextView) convertView.findViewById(R.id.txtHomeTeamContent);
		tcHome3.setTypeface(Utility.createTypeFace(mContext, "T8"));
		tcHome3.setText(event.getHome().getRecord());

		String strHomevalue = event.getHome().getWinner();
		if(strHomevalue.trim().equalsIgnoreCase("1"))
		{
			ImageView imgViewHomeWinner = (ImageView) convertView.findViewById(R.id.img_homeTeamWinning);
			imgViewHomeWinner.setVisibility(View.VISIBLE);
		}
		else
		{
			ImageView imgViewHomeWinner = (ImageView) convertView.findViewById(R.id.img_homeTeamWinning);
			imgViewHomeWinner.setVisibility(View.INVISIBLE);
		}

		// Logos load through Volley's shared image loader, using the URL from each team.
		NetworkImageView imgAwayTeamLogo = (NetworkImageView) convertView.findViewById(R.id.img_away_team);
		imgAwayTeamLogo.setImageUrl(event.getAway().getLogo(), VolleyHelper.getImageLoader());

		NetworkImageView imgHomeTeamLogo = (NetworkImageView) convertView.findViewById(R.id.img_home_team);
		imgHomeTeamLogo.setImageUrl(event.getHome().getLogo(), VolleyHelper.getImageLoader());
	}


	/**
	 * Fills a golf or tennis event card: the ribbon, subtitle, year, status and coverage texts, a
	 * background color by status, and a table container. The container is emptied and then filled
	 * by the first case that applies: a two-sided line score, a list of country line scores, a
	 * box-score table, or a pending message. widthFinder decides which column is first and which
	 * is the key column, and supplies each cell's width. blnTopPaddingZero actually controls the
	 * bottom padding of the container, as traced below.
	 */
	public static void bindGolfDataWithView(IndividualEvent ie, View convertView,Context mContext, boolean blnTopPaddingZero, final IColumnWidthFinder widthFinder)
	{
		TextView txtgolfRibbon = (TextView) convertView.findViewById(R.id.txt_golf_score_title1);
		AppLogger.d("bindGolfDataWithView", "Title View :"+txtgolfRibbon+" IE :"+ ie);
		// The ribbon goes through htmlToText so that markup in it is not shown as raw text.
		txtgolfRibbon.setText(Utility.htmlToText(ie.getRibbon()));
		txtgolfRibbon.setTypeface(Utility.createTypeFace(mContext, "H5"));
		txtgolfRibbon.setTextColor(mContext.getResources().getColor(R.color.dark_gray));

		TextView txtgolfSubRibbon = (TextView) convertView.findViewById(R.id.txt_golf_score_subtitle);
		txtgolfSubRibbon.setText(ie.getSubRibbon());
		txtgolfSubRibbon.setTypeface(Utility.createTypeFace(mContext, "T8"));
		// An empty subtitle is made INVISIBLE, keeping its space, but the year check below sets it
		// to GONE when the year is empty too.
		if(ie.getSubRibbon().isEmpty())
		{
			txtgolfSubRibbon.setVisibility(View.INVISIBLE);
		}else
		{
			txtgolfSubRibbon.setVisibility(View.VISIBLE);
		}

		TextView game_year = (TextView) convertView.findViewById(R.id.txt_game_year);
		game_year.setTypeface(Utility.createTypeFace(mContext, "T8"));
		// Three cases. A year present is shown. Year and subtitle both empty hides both with GONE.
		// A year that is empty while the subtitle is set only has its text cleared, keeping its
		// current visibility.
		if(!ie.getGame_Year().isEmpty())
		{
			game_year.setText(ie.getGame_Year());
			game_year.setVisibility(View.VISIBLE);
		}
		else if(ie.getGame_Year().isEmpty() && ie.getSubRibbon().isEmpty())
		{
			txtgolfSubRibbon.setVisibility(View.GONE);
			game_year.setVisibility(View.GONE);
		}
		else
		{
			game_year.setText("");
		}

		TextView txtGolfGameStatus = (TextView) convertView.findViewById(R.id.txt_golf_game_status);
		txtGolfGameStatus.setText(ie.getGame_status());
		txtGolfGameStatus.setTypeface(Utility.createTypeFace(mContext, "H6"));

		TextView txtGolfRightText = (TextView) convertView.findViewById(R.id.txt_golf_right_text);
		txtGolfRightText.setText(ie.getTv_coverage());
		txtGolfRightText.setTypeface(Utility.createTypeFace(mContext, "T8"));

		RelativeLayout containerGolfColor = (RelativeLayout)convertView.findViewById(R.id.container_golf_color);
		// Pre-event uses category gray, post-event black and mid-event core red; any other status
		// leaves the previous background.
		if(ie.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kPre_event)){
			containerGolfColor.setBackgroundColor(mContext.getResources().getColor(R.color.category_gray));}
		else if(ie.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kPost_event)){
			containerGolfColor.setBackgroundColor(mContext.getResources().getColor(R.color.black));}
		else if(ie.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kMid_event)){
			containerGolfColor.setBackgroundColor(mContext.getResources().getColor(R.color.core_red));}

		LinearLayout llTableContainer = (LinearLayout)convertView.findViewById(R.id.golf_tablecontainer);
		// true removes all padding; false pads left, top and right by 10 dp with no bottom
		// padding. The box-score and pending branches set the padding again.
		if(blnTopPaddingZero)
		{
			llTableContainer.setPadding(0, 0, 0, 0);
		}
		else
		{
			llTableContainer.setPadding(Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10), 0);
		}

		// Emptying the container on every bind stops a recycled row from piling up tables from
		// earlier events.
		llTableContainer.removeAllViews();
		if(ie.getLineScore()!=null && ie.getLineScore().getAway()!=null && ie.getLineScore().getHome()!=null)
		{
			// View.inflate with a non-null root attaches the layout to llTableContainer and
			// returns llTableContainer itself. So lineView is the container, and the padding set
			// in fillTennisViewForLineScore replaces the padding set above.
			View lineView = View.inflate(mContext, R.layout.tennis_line_score, llTableContainer);
			fillTennisViewForLineScore(ie.getLineScore(), lineView, mContext, blnTopPaddingZero);
		}
		else if(ie.getLineScore()!=null && ie.getLineScoreList().size()>0)
		{
			// Reached when a line score exists but lacks one side. Each list entry with a
			// non-empty country gets its own row, and entries with an empty country are skipped.
			for(int i=0;i<ie.getLineScoreList().size();i++)
			{
				if(!ie.getLineScoreList().get(i).getCountry().isEmpty())
				{
					// Inflated without a parent, because fillTennisLinescoreForDavisCup adds the
					// row to the container itself.
					View lineView = View.inflate(mContext, R.layout.tennis_country_linescore,null);
					fillTennisLinescoreForDavisCup(llTableContainer,ie.getLineScoreList().get(i),lineView);
				}
			}
		}
		else if(ie.getBoxScore()!=null)
		{
			if(ie.getBoxScore().getRows()!=null && ie.getBoxScore().getRows().size()>0)
			{
				// With the flag true the bottom padding is zero; with it false the container gets
				// 10 dp on all four sides.
				if(blnTopPaddingZero)
				{
					llTableContainer.setPadding(Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10), 0);
				}
				else
				{
					llTableContainer.setPadding(Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10));
				}

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// The header and body rows are built only when the box score defines its columns.
				// Rows without a column definition add nothing but the padding.
				if(ie.getBoxScore().getColumn()!=null)
				{
					View rowHeaderView = inflater.inflate(R.layout.golf_header_listitem, null);
					LinearLayout row = (LinearLayout) rowHeaderView.findViewById(R.id.golf_item_container);
					// The header row is fixed at 20 dp tall, while body rows keep their layout
					// height.
					row.getLayoutParams().height = Utility.dpToPx(20);

					llTableContainer.addView(rowHeaderView);

					// Traced example, with "Pos" as the first column and "Player" as the key
					// column. "Pos" gets no divider and is top-centered. "Player" gets a divider,
					// left alignment and 5 dp of left padding. Every other column gets a divider
					// and is top-centered. Widths come from widthFinder and are used as pixels.
					for(BoxScoreColumnItem bsci : ie.getBoxScore().getColumn().getItems())
					{
						TextView tv = null;
					    {
					        tv = CreateTextBoxForGolfHeader(mContext,row,true,
                                    (bsci.getColumnName().equalsIgnoreCase(widthFinder.getFirstColumnName())==true)?false:true,
                                            (bsci.getColumnName().equalsIgnoreCase(widthFinder.getKeyColumnName())==true)?Gravity.LEFT: Gravity.TOP|Gravity.CENTER_HORIZONTAL, widthFinder.getTextViewWidth(bsci));
					    }
						if(bsci.getColumnName().equalsIgnoreCase(widthFinder.getKeyColumnName()))
						{
							tv.setPadding(Utility.dpToPx(5), 0, 0, 0);
						}
						tv.setText(bsci.getColumnDisplay());
					}

					// Each box-score row gets a newly inflated row. Its cells follow the row's own
					// column list, and each value is looked up by column name through
					// getValueOfItem.
					for(BoxScoreRowItem bsri : ie.getBoxScore().getRows())
					{
						View rowHeaderView1 = inflater.inflate(R.layout.golf_header_listitem, null);
						LinearLayout row1 = (LinearLayout) rowHeaderView1.findViewById(R.id.golf_item_container);

						llTableContainer.addView(rowHeaderView1);
						BoxScoreColumn col = bsri.getColumn().get();
						for(BoxScoreColumnItem bsci : col.getItems())
						{
							TextView tv1 = null;
							{
							    // Body cells follow the header's divider rule, but the key column
							    // is left-aligned and vertically centered, and the others are
							    // fully centered.
							    tv1 = CreateTextBoxForGolfHeader(mContext,row1,false,
	                                        (bsci.getColumnName().equalsIgnoreCase(widthFinder.getFirstColumnName())==true)?false:true,
										    (bsci.getColumnName().equalsIgnoreCase(widthFinder.getKeyColumnName())==true)?Gravity.LEFT|Gravity.CENTER_VERTICAL: Gravity.CENTER, widthFinder.getTextViewWidth(bsci));
							}
							if(bsci.getColumnName().equalsIgnoreCase(widthFinder.getKeyColumnName()))
							{
								tv1.setPadding(Utility.dpToPx(5), 0, 0, 0);
							}
							tv1.setText(bsri.getValueOfItem(bsci.getColumnName()));
							if(bsci.getColumnName().equalsIgnoreCase(widthFinder.getFirstColumnName()))
							{
								// The first column's value is drawn in the bold H6 font, which
								// replaces the T8 font the builder set.
								tv1.setTypeface(Utility.createTypeFace(mContext, "H6"),Typeface.BOLD);
							}
						}
					}
				}
			}
			else if(ie.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kMid_event) && !AppCommon.getSelectedSportsItem().equalsIgnoreCase(AppCommon.kMMA))
			{
				if(blnTopPaddingZero)
				{
					llTableContainer.setPadding(Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10), 0);
				}
				else
				{
					llTableContainer.setPadding(Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10));
				}
				TextView tv = new TextView(mContext);
				tv.setTextAppearance(mContext, R.style.com_selteza_sports_TextAppearance_T7_DarkGray);
				tv.setText(mContext.getResources().getString(R.string.results_pending));
				llTableContainer.addView(tv);
			}
		}
	}

	/**
	 * Shows the ribbon and subtitle, hiding each when empty. It hides the divider only when both
	 * are empty, then delegates the team card to bindScoreViewWithData. Ribbon and subtitle must
	 * not be null.
	 */
	public static void bindAutomatedPreSeasonScore(Event event, View convertView,Context mContext)
	{
		TextView headline = (TextView) convertView.findViewById(R.id.txteditorial_socre_title1);
		headline.setTypeface(Utility.createTypeFace(mContext, "H8"));
		headline.setText(event.getRibbon());
		if(event.getRibbon().isEmpty())
		{
			headline.setVisibility(View.GONE);
		}else
		{
			headline.setVisibility(View.VISIBLE);
		}

		TextView subheadline = (TextView) convertView.findViewById(R.id.txteditorial_socre_subtitle);
		subheadline.setTypeface(Utility.createTypeFace(mContext, "T7"));
		subheadline.setText(event.getSubRibbon());
		if(event.getSubRibbon().isEmpty())
		{
			subheadline.setVisibility(View.GONE);
		}else
		{
			subheadline.setVisibility(View.VISIBLE);
		}

		View view = convertView.findViewById(R.id.horizontal_divider);
		if(event.getRibbon().isEmpty() && event.getSubRibbon().isEmpty())
		{
			view.setVisibility(View.GONE);
		}else
		{
			view.setVisibility(View.VISIBLE);
		}

		// A BriefScore is built from the event's raw JSON, so convertView must also contain every
		// id that bindScoreViewWithData looks up.
		bindScoreViewWithData(mContext, convertView,new BriefScore(event.getJson()));

	 }
	/**
	 * Binds one country's logo, name, score and winner icon into convertView, then appends that
	 * view to container. The winner icon shows only for "1" and is otherwise INVISIBLE, keeping
	 * its space.
	 */
	public static void fillTennisLinescoreForDavisCup(LinearLayout container,LineScore linescore, View convertView)
	{
		NetworkImageView countryLogo1 =(NetworkImageView) convertView.findViewById(R.id.img_linescore_country1);
		TextView country_name_row1 = (TextView) convertView.findViewById(R.id.txt_linescore_country1);
		ImageView team_won = (ImageView) convertView.findViewById(R.id.img_team_won);
		TextView score_row1 = (TextView) convertView.findViewById(R.id.txt_score1);

		countryLogo1.setImageUrl(linescore.getLogo(), VolleyHelper.getImageLoader());
		country_name_row1.setText(linescore.getCountry());
		score_row1.setText(linescore.getScore());

		if(linescore.getWinner().equalsIgnoreCase("1")){
			team_won.setVisibility(View.VISIBLE);}
		else{
			team_won.setVisibility(View.INVISIBLE);}

		// convertView must not already have a parent, or Android's addView throws
		// IllegalStateException. The golf binder meets this by inflating each row with a null
		// parent.
		container.addView(convertView);}

	/**
	 * Fills a two-player tennis line score: match status header, winner icons, ranks, player names
	 * and one 30 dp cell per period in the header, away and home rows. Cells tagged with their
	 * index are reused when the same view is bound again. The away and home players and their
	 * period arrays must not be null.
	 */
	public static void fillTennisViewForLineScore(LineScore lineScore,View convertView, Context mContext,boolean blnTopPaddingZero) {

		// Both cases pad the left, top and right by 10 dp; only the bottom depends on the flag.
		// When called from the golf binder, convertView is the table container, so this padding
		// replaces the container's.
		if (blnTopPaddingZero)
		{
			convertView.setPadding(Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10), 0);
		} else
		{
			convertView.setPadding(Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10), Utility.dpToPx(10));
		}

		TextView categoryHeader = (TextView) convertView.findViewById(R.id.txt_linescore_header_category);
		categoryHeader.setText(lineScore.getMatchStatus());
		categoryHeader.setTypeface(Utility.createTypeFace(mContext, "T8"));

		ImageView imgWinnerAway =(ImageView) convertView.findViewById(R.id.img_team_won_away);
		if(lineScore.getAway().getWinner().equalsIgnoreCase("1")){
			imgWinnerAway.setVisibility(View.VISIBLE);}
		else {
			imgWinnerAway.setVisibility(View.INVISIBLE);}

		TextView awayRank = (TextView) convertView.findViewById(R.id.txt_linescore_away_rank);
		awayRank.setText(lineScore.getAway().getRank());
		awayRank.setTypeface(Utility.createTypeFace(mContext, "T7"));

		TextView awayCategory = (TextView) convertView.findViewById(R.id.txt_linescore_away_category);
		// On phones the player name column is fixed at 100 dp; tablets keep the layout's width.
		if(!Utility.isTablet(mContext))
		{
			awayCategory.setWidth(Utility.dpToPx(100));
		}
		awayCategory.setText(lineScore.getAway().getPlayerName());
		awayCategory.setTypeface(Utility.createTypeFace(mContext, "H8"));

		ImageView imgWinnerHome = (ImageView) convertView.findViewById(R.id.img_team_won_home);
		if(lineScore.getHome().getWinner().equalsIgnoreCase("1")){
			imgWinnerHome.setVisibility(View.VISIBLE);}
		else {
			imgWinnerHome.setVisibility(View.INVISIBLE);}

		TextView homeRank = (TextView) convertView.findViewById(R.id.txt_linescore_home_rank);
		homeRank.setText(lineScore.getHome().getRank());
		homeRank.setTypeface(Utility.createTypeFace(mContext, "T7"));

		TextView homeCategory = (TextView) convertView.findViewById(R.id.txt_linescore_home_category);
		if(!Utility.isTablet(mContext))
		{
			homeCategory.setWidth(Utility.dpToPx(100));
		}
		homeCategory.setText(lineScore.getHome().getPlayerName());
		homeCategory.setTypeface(Utility.createTypeFace(mContext, "H8"));

		LinearLayout headerContainer = (LinearLayout) convertView.findViewById(R.id.line_header_container);
		LinearLayout awayContainer = (LinearLayout) convertView.findViewById(R.id.line_away_container);
		LinearLayout homeContainer = (LinearLayout) convertView.findViewById(R.id.line_home_container);

		// Each period cell is converted once to 30 dp and shared by all three rows.
		int textBoxWidth = Utility.dpToPx(30);

		if (lineScore.getPeriods() != null) {
			// The header's period array sets the number of columns. optString falls back to an
			// empty string, so if the header has 5 periods but the away side only 3, the last two
			// away cells are blank.
			for (int index = 0; index < lineScore.getPeriods().length(); index++) {
				String objectHeader = lineScore.getPeriods().optString(index, "");
				// Tags are index strings such as "0" and "1", and a cell is created only if none
				// with that tag exists yet.
				TextView tv1 = (TextView) headerContainer.findViewWithTag(index + "");
				if (tv1 == null) {
					tv1 = CreateTextBoxForView(mContext, headerContainer, true, false);
					// A fixed width replaces the MATCH_PARENT width the builder gave; the weight
					// of 1 stays on the params.
					tv1.getLayoutParams().width = textBoxWidth;
					tv1.setTag(index + "");
				}
				tv1.setText(objectHeader);

				String awayVal = lineScore.getAway().getPeriods().optString(index, "");
				TextView tv2 = (TextView) awayContainer.findViewWithTag(index + "");

				if (tv2 == null) {
					tv2 = CreateTextBoxForView(mContext, awayContainer, false, false);
					tv2.getLayoutParams().width = textBoxWidth;
					tv2.setTag(index + "");
				}
				tv2.setText(awayVal);

				String homeVal = lineScore.getHome().getPeriods().optString(index, "");
				TextView tv3 = (TextView) homeContainer.findViewWithTag(index + "");
				if (tv3 == null) {
					tv3 = CreateTextBoxForView(mContext, homeContainer, false, false);
					tv3.getLayoutParams().width = textBoxWidth;
					tv3.setTag(index + "");
				}
				tv3.setText(homeVal);
			}
		}
	}

    /**
     * Fills a team-sport line score: the game status header, short team names, and one cell per
     * period in three rows. Unlike the tennis version, period cells keep the builder's
     * MATCH_PARENT width with weight 1, so they share the row evenly. Cells past the current
     * period count are removed afterwards, so a recycled view shows only this game's periods.
     */
    public static void fillViewForLineScore(LineScore lineScore, View convertView,Context mContext) {
        TextView categoryHeader = (TextView) convertView.findViewById(R.id.txt_linescore_header_category);
        categoryHeader.setText(lineScore.getGameStatus());
		LinearLayout headerContainer = (LinearLayout) convertView.findViewById(R.id.line_header_container);
        categoryHeader.setTypeface(Utility.createTypeFace(mContext, "T8"));
	    // Heights are passed in dp: 20 for the header label and 30 for the two team labels. The
	    // widths depend on the sport and the device.
	    int textboxHeight = 20;
	    setWidthBasedOnSportsForLineScore(categoryHeader,null,textboxHeight,mContext);

        TextView awayCategory = (TextView) convertView.findViewById(R.id.txt_linescore_away_category);
        awayCategory.setText(lineScore.getAway().getShort());
        awayCategory.setTypeface(Utility.createTypeFace(mContext, "H6"));

        TextView homeCategory = (TextView) convertView.findViewById(R.id.txt_linescore_home_category);
        homeCategory.setText(lineScore.getHome().getShort());
        homeCategory.setTypeface(Utility.createTypeFace(mContext, "H6"));

		View divider1 = convertView.findViewById(R.id.linescore_divider1);
        LinearLayout awayContainer = (LinearLayout) convertView.findViewById(R.id.line_away_container);
        LinearLayout homeContainer = (LinearLayout) convertView.findViewById(R.id.line_home_container);

		View divider2 = convertView.findViewById(R.id.linescore_divider2);

		textboxHeight = 30;
		// Each team name is laid out below its own divider, so the away and home labels stack
		// under the header.
		setWidthBasedOnSportsForLineScore(awayCategory,divider1,textboxHeight,mContext);
		setWidthBasedOnSportsForLineScore(homeCategory,divider2,textboxHeight,mContext);

		if (lineScore.getPeriods() != null) {
            for (int index = 0; index < lineScore.getPeriods().length(); index++) {
                String objectHeader = lineScore.getPeriods().optString(index,"");
                // Each cell is reused by its index tag, as in the tennis filler, so binding again
                // updates text instead of adding cells.
                TextView tv =(TextView) headerContainer.findViewWithTag(index+"");
                if(tv == null)
                {
                    tv = CreateTextBoxForView(mContext, headerContainer, true,false);
                    tv.setTag(index + "");
                }
                tv.setText(objectHeader);

                String awayVal = lineScore.getAway().getPeriods().optString(index,"");
                TextView tv1 =(TextView) awayContainer.findViewWithTag(index+"");
                if(tv1 == null)
                {
                    tv1 = CreateTextBoxForView(mContext, awayContainer, false,false);
                    tv1.setTag(index + "");
                }
                tv1.setText(awayVal);

                String homeVal = lineScore.getHome().getPeriods().optString(index,"");
                TextView tv2 =(TextView) homeContainer.findViewWithTag(index+"");
                if(tv2 == null)
                {
                    tv2 = CreateTextBoxForView(mContext, homeContainer, false,false);
                    tv2.setTag(index + "");
                }
                tv2.setText(homeVal);
            }
            // Cells past these periods are left from a line score the row showed before.
            for (int index = lineScore.getPeriods().length(); headerContainer.findViewWithTag(index + "") != null; index++) {
                // Traced example: a view that last showed 9 periods holds tags "0" to "8". Binding
                // 4 periods starts the loop at 4, removes tags "4" to "8" from all three rows, and
                // stops at "9", which the header does not have.
                headerContainer.removeView(headerContainer.findViewWithTag(index + ""));
                awayContainer.removeView(awayContainer.findViewWithTag(index + ""));
                homeContainer.removeView(homeContainer.findViewWithTag(index + ""));
            }
        }
    }

	/**
	 * The spacer is inflated without a parent, so the caller must add it to a container itself.
	 */
	public static View addEmpty10DPView(LayoutInflater mInflater)
	{
		return mInflater.inflate(R.layout.emptyspace10dp, null);
	}

	/**
	 * Replaces a line-score label's layout params with a width that depends on the globally
	 * selected sport and the device type. The label gets the given height in dp and, if an anchor
	 * is passed, a rule placing it below that view. On a phone, NCAAF, NFL and NCAAB get 150 dp
	 * and soccer gets 170 dp.
	 */
	static void setWidthBasedOnSportsForLineScore(TextView txtView,View belowAnchorView,int height,Context context)
	{
		RelativeLayout.LayoutParams param = null;
		if(AppCommon.getSelectedSportsItem().equalsIgnoreCase(AppCommon.kNcaaf) || AppCommon.getSelectedSportsItem().equalsIgnoreCase(AppCommon.kNFL) || AppCommon.getSelectedSportsItem().equalsIgnoreCase(AppCommon.kNcaab))
		{
			if(!Utility.isTablet(context))
			{
				param = new RelativeLayout.LayoutParams(Utility.dpToPx(150), Utility.dpToPx(height));
			}
			else
			{
				param = new RelativeLayout.LayoutParams(Utility.dpToPx(220), Utility.dpToPx(height));
			}
		}

		if(AppCommon.getSelectedSportsItem().equalsIgnoreCase(AppCommon.kSoccer))
		{
			if(!Utility.isTablet(context))
			{
				param= new RelativeLayout.LayoutParams(Utility.dpToPx(170), Utility.dpToPx(height));
			}
			else
			{
				param = new RelativeLayout.LayoutParams(Utility.dpToPx(300), Utility.dpToPx(height));
			}
		}

		// This check runs last, so on any tablet the width ends up 220 dp whatever sport is
		// selected.
		if(Utility.isTablet(context))
		{
			param = new RelativeLayout.LayoutParams(Utility.dpToPx(220), Utility.dpToPx(height));
		}

		// For other sports on a phone, param stays null, the view keeps its existing layout
		// params, and no BELOW rule is added.
		if(param!=null)
		{
			if(belowAnchorView!=null)
			{
				// The new params carry only this rule, so any rules the view had from its layout
				// XML are dropped with the old params.
				param.addRule(RelativeLayout.BELOW, belowAnchorView.getId());
			}

			txtView.setLayoutParams(param);
		}
	}

}
