/*
 * Downloads one game's detail feed on a background thread, turns each recognised JSON section into
 * a score model, and hands the results to a weakly held callback on the main thread.
 * doInBackground fetches the text through ContentManager and saves a copy through
 * SportsDataHandler on a separate thread. It then calls parseData, which calls parseDetails,
 * before reading the remaining sections. The selected sport string decides which model class
 * handles the sport-specific sections. All results sit in instance fields that onPostExecute
 * passes to downloadComplete; otherwise it passes the stored exception to failedDownload. The
 * delegate must be set before the task finishes, or nothing is delivered.
 */
package com.selteza.sports.net;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.model.score.BoxScoreCollection;
import com.selteza.sports.model.score.BriefScore;
import com.selteza.sports.model.score.CurrentPlay;
import com.selteza.sports.model.score.GolfSpecialCupMatchs;
import com.selteza.sports.model.score.HeadToHeadComparison;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.LastPlay;
import com.selteza.sports.model.score.LeaderItem;
import com.selteza.sports.model.score.LineScore;
import com.selteza.sports.model.score.MonthlySportsBriefScore;
import com.selteza.sports.model.score.NFLScoringSummary;
import com.selteza.sports.model.score.NHLPlaysCollection;
import com.selteza.sports.model.score.Plays;
import com.selteza.sports.model.score.ScoringSummary;
import com.selteza.sports.model.score.ScoringSummaryElaborated;
import com.selteza.sports.model.score.Substitute;
import com.selteza.sports.model.score.TeamStats;
import com.selteza.sports.model.score.TennisMatches;
import com.selteza.sports.ui.score.ScoreDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public
class DownloadSportsDetail extends AsyncTask<Void, Void, Void>
{
    String          url;
    Boolean         fetchFromServer = false;
    /**
     * Set by doInBackground when the response carries no data, or when parsing throws
     * JSONException; onPostExecute reports a failure whenever this is non-null.
     */
    Exception       ex;
    String          venue;
    /**
     * Holds four gallery entries keyed by the JsonConstantKeys names, each defaulting to an empty
     * string; it stays null when the feed has no gallery object.
     */
    private HashMap<String, String> gallery;
    CurrentPlay        currentPlay;
    private LastPlay           lastPlay;
    private LineScore          lineScore;
    BriefScore         briefScore;
    String title;
    String mSelectedSports;
    private Substitute         substitute;
    /**
     * Used only on the JSON error path, to read the error string resource and to obtain the
     * LocalBroadcastManager.
     */
    Context mContext;

    /**
     * Weak, so a finished or discarded screen can be collected while the download is still
     * running; results are simply dropped if the referent is gone.
     */
    private WeakReference<DelegateCallback> delegate;
    private List<ScoringSummary>            lstScoringSummary;
    private List<NFLScoringSummary>         lstNFLScoringSummary;
    private List<NHLPlaysCollection>        lstNHLPlays;
    private List<ScoringSummaryElaborated>  lstInnings;
    private List<LeaderItem>                lstLeaderItem;
    private List<Plays>                     playsData;
    private BoxScoreCollection              boxScoreCollection;
    private TennisMatches                   tennisMatches;
    private GolfSpecialCupMatchs                   golfSpecialMatches;
    private HeadToHeadComparison            headToHeadComparison;
    private TeamStats                       teamStats;

    /**
     * The sport string must be non-null, because doInBackground and parseDetails call
     * equalsIgnoreCase on it for most section choices.
     */
    public
    DownloadSportsDetail(String url, Boolean fetchFromServer,String title,String selectedSports,Context mActivityContext)
    {
        super();
        this.url = url;
        this.fetchFromServer = fetchFromServer;
        this.title = title;
        mSelectedSports = selectedSports;
        mContext = mActivityContext;
    }

    public
    WeakReference<DelegateCallback> getDelegate()
    {
        return delegate;
    }

    public
    void setDelegate(WeakReference<DelegateCallback> delegate)
    {
        this.delegate = delegate;
    }

    @Override
    protected
    Void doInBackground(Void... params)
    {
        final OutputResponseString response;
        String responseData = null;
        if (0 == 0)
        {
            // Blocks this background thread until ContentManager returns; a null data value means
            // the request failed, and its exception is kept for onPostExecute.
            response = ContentManager.getInstance().getStringResponseFromServer(this.url);
            if (response.getData() == null)
            {
                this.ex = response.getException();
            }
            else
            {
                responseData = response.getData();
                //saving result into database
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SportsDataHandler.getInstance().saveFeedData(title,url,response.getData());

                    }
                }).start();
            }
        }

        try
        {
            // Parsing is skipped entirely when no data came back, leaving every result field null.
            final JSONObject objectJson;
            if (responseData != null)
            {
                objectJson = new JSONObject(responseData);
                // Runs first, so the brief score, venue, gallery, current play and last play exist
                // before the section loops below.
                parseData(objectJson);
                if (objectJson.optJSONObject(JsonConstantKeys.kLineScore) != null)
                    lineScore = new LineScore(objectJson.optJSONObject(JsonConstantKeys.kLineScore));

                final JSONArray jsonScoringSummary = objectJson.optJSONArray(JsonConstantKeys.kScoringSummary);
                if (jsonScoringSummary != null)
                {
                    // Only one of the two summary lists is filled: NFL or NCAAF builds
                    // NFLScoringSummary items, and every other sport builds ScoringSummary items
                    // from the same array.
                    if (mSelectedSports.equalsIgnoreCase(AppCommon.kNFL) || mSelectedSports.equalsIgnoreCase(AppCommon.kNcaaf)) {
                        lstNFLScoringSummary = new ArrayList<>();
                        for (int index = 0; index < jsonScoringSummary.length(); index++)
                        {
                            final NFLScoringSummary nflSummary = new NFLScoringSummary(jsonScoringSummary.getJSONObject(index));
                            lstNFLScoringSummary.add(nflSummary);
                        }
                    }
                    else
                    {
                        lstScoringSummary = new ArrayList<>();
                        for (int index = 0; index < jsonScoringSummary.length(); index++)
                        {
                            final ScoringSummary summary = new ScoringSummary(jsonScoringSummary.getJSONObject(index));
                            lstScoringSummary.add(summary);
                        }
                    }
                }

                final JSONArray jsonNhlPlays = objectJson.optJSONArray(JsonConstantKeys.kPeriods);
                // The periods array is read only for NHL, so another sport's periods array is
                // ignored.
                if (jsonNhlPlays != null && mSelectedSports.equalsIgnoreCase(AppCommon.kNHL)) {
                    lstNHLPlays = new ArrayList<>();
                    for (int index = 0; index < jsonNhlPlays.length(); index++) {
                        final NHLPlaysCollection nhlPlays = new NHLPlaysCollection(jsonNhlPlays.getJSONObject(index));
                        lstNHLPlays.add(nhlPlays);
                    }
                }

                final JSONArray jsonLeaderArray = objectJson.optJSONArray(JsonConstantKeys.kLeaders);
                if (jsonLeaderArray != null)
                {
                    lstLeaderItem = new ArrayList<>();
                    for (int index = 0; index < jsonLeaderArray.length(); index++)
                    {
                        // Each item is added before it is filled, so any item passed to
                        // foundNewLeaderItem during fillJSONData lands right after its parent.
                        // Example: one JSON leader that reports two more yields three list entries
                        // in that order.
                        final LeaderItem lItem = new LeaderItem();
                        lItem.delegate = new LeaderItem.Delegate()
                        {
                            @Override
                            public
                            void foundNewLeaderItem(LeaderItem item)
                            {
                                lstLeaderItem.add(item);
                            }
                        };
                        lstLeaderItem.add(lItem);
                        lItem.fillJSONData(jsonLeaderArray.getJSONObject(index));
                        // Detaching the callback after filling keeps later calls on this item from
                        // appending to the list.
                        lItem.delegate = null;
                    }
                }

                // The plays section may arrive either as an array or as a single object; both
                // forms end up as a list of Plays.
                final JSONArray jsonPlays = objectJson.optJSONArray(JsonConstantKeys.kPlays_quarters);
                if (jsonPlays != null)
                {
                    playsData = new ArrayList<>();
                    for (int index = 0; index < jsonPlays.length(); index++)
                    {
                        final Plays nflPlays = new Plays(jsonPlays.getJSONObject(index));
                        playsData.add(nflPlays);
                    }
                }
                else
                {
                    // A lone object is wrapped in a one-element array, so playsData then holds
                    // exactly one Plays built from it.
                    final JSONObject jsonPlaysobj = objectJson.optJSONObject(JsonConstantKeys.kPlays_quarters);
                    if (jsonPlaysobj != null)
                    {
                        JSONArray nflPlaysArray = new JSONArray();
                        nflPlaysArray.put(jsonPlaysobj);
                        if (nflPlaysArray != null)
                        {
                            playsData = new ArrayList<>();
                            for (int index = 0; index < nflPlaysArray.length(); index++)
                            {
                                final Plays nflPlays = new Plays(nflPlaysArray.getJSONObject(index));
                                playsData.add(nflPlays);
                            }
                        }
                    }

                }

                final JSONArray jsonInnings = objectJson.optJSONArray(JsonConstantKeys.kInnings);
                if (jsonInnings != null)
                {
                    lstInnings = new ArrayList<>();
                    for (int index = 0; index < jsonInnings.length(); index++)
                    {
                        final ScoringSummaryElaborated summary = new ScoringSummaryElaborated(jsonInnings.getJSONObject(index));
                        lstInnings.add(summary);
                    }
                }

                final JSONArray jsonBoxArray = objectJson.optJSONArray(JsonConstantKeys.kBoxscore);
                // The team name comes from optString and is an empty string when the key is
                // absent.
                if (jsonBoxArray != null)
                    boxScoreCollection = new BoxScoreCollection(jsonBoxArray, objectJson.optString(JsonConstantKeys.kTeam_name));

                // The golf round object feeds tennis, golf cup or box score models depending on
                // the sport and on whether it carries a matches array.
                JSONArray golfSpecialMatchJsonArray = null;
                final JSONObject jsonGolfRound = objectJson.optJSONObject(JsonConstantKeys.kGolf_round);

                if (jsonGolfRound != null) {
                    golfSpecialMatchJsonArray = jsonGolfRound.optJSONArray(JsonConstantKeys.kmatches);
                }
                if (jsonGolfRound != null)
                {
                    // For tennis the round becomes TennisMatches, but a top-level matches array
                    // below replaces it.
                    if (mSelectedSports.equalsIgnoreCase(AppCommon.kTennis))
                        tennisMatches = new TennisMatches(jsonGolfRound);
                    else
                    {
                        // Golf with a matches array inside the round builds GolfSpecialCupMatchs.
                        // Otherwise the round becomes a box score that overwrites any box score
                        // built from the boxscore array above; for example, a NASCAR feed carrying
                        // both keys ends with the round's box score.
                        if (golfSpecialMatchJsonArray != null && mSelectedSports.equalsIgnoreCase(AppCommon.kGolf)) {
                            golfSpecialMatches = new GolfSpecialCupMatchs(jsonGolfRound);
                        } else
                            boxScoreCollection = new BoxScoreCollection(jsonGolfRound, "");
                    }
                }
                final JSONArray jsonTennisArray = objectJson.optJSONArray(JsonConstantKeys.kmatches);
                // Read after the golf round, so for tennis a top-level matches array takes
                // precedence and TennisMatches is built from the whole response object.
                if (jsonTennisArray != null && mSelectedSports.equalsIgnoreCase(AppCommon.kTennis))
                {
                    tennisMatches = new TennisMatches(objectJson);
                }

                final JSONArray jsonHead2HeadArray = objectJson.optJSONArray(JsonConstantKeys.kHead2Head);
                if (jsonHead2HeadArray != null)
                    headToHeadComparison = new HeadToHeadComparison(jsonHead2HeadArray);

                final JSONArray jsonTeamStatArray = objectJson.optJSONArray(JsonConstantKeys.kTeamStat);
                if (jsonTeamStatArray != null)
                    teamStats = new TeamStats(jsonTeamStatArray);

                final JSONArray jsonSubstituteArray = objectJson.optJSONArray(JsonConstantKeys.kSubstitute);
                if (jsonSubstituteArray != null)
                    substitute = new Substitute(jsonSubstituteArray);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            this.ex = e;
            // Besides the callback failure, the error text is broadcast locally so
            // ScoreDetailActivity's receiver, if registered, can show the parse error.
            Intent jsonErrorIntent = new Intent(ScoreDetailActivity.KjsonError);
            jsonErrorIntent.putExtra(ScoreDetailActivity.KjsonErrorString, mContext.getResources().getString(R.string.json_parsed_error));
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(jsonErrorIntent);
        }

        return null;
    }

    /**
     * Builds the brief score from the detail object and, for team sports, adds the live yardage
     * and possession strings.
     */
    private
    void
    parseDetails(JSONObject jsonObject)
    {
        final JSONObject jsonBrief  = jsonObject.optJSONObject(JsonConstantKeys.kDetail);

        if (jsonBrief != null)
        {
            // Golf, NASCAR and tennis use MonthlySportsBriefScore and skip the yardage and
            // possession fields, which are set only on the plain BriefScore path.
            if (mSelectedSports.equalsIgnoreCase(AppCommon.kGolf) || mSelectedSports.equalsIgnoreCase(AppCommon.kNascar) || mSelectedSports.equalsIgnoreCase(AppCommon.kTennis))
                briefScore = new MonthlySportsBriefScore(jsonBrief);
            else {
                briefScore = new BriefScore(jsonBrief);
                // isNull is true for a missing key as well as a JSON null, so absent fields leave
                // the brief score untouched; empty strings are also ignored.
                if (!jsonObject.isNull(JsonConstantKeys.kNFL_Current_play)) {
                    final String jsonNFLCurrentPlay = jsonObject.optString(JsonConstantKeys.kNFL_Current_play);
                    if (jsonNFLCurrentPlay != null && !jsonNFLCurrentPlay.isEmpty()) {
                        briefScore.setCurrentYards(jsonNFLCurrentPlay);
                    }
                }
                if (!jsonObject.isNull(JsonConstantKeys.kCurrent_team_in_possession)) {
                    final String jsonCurrentTeamInPossession = jsonObject.optString(JsonConstantKeys.kCurrent_team_in_possession);
                    if (jsonCurrentTeamInPossession != null && !jsonCurrentTeamInPossession.isEmpty()) {
                        briefScore.setCurrentTeamInPossession(jsonCurrentTeamInPossession);
                    }
                }
            }
        }
    }

    /**
     * Reads the top-level single-object sections; a missing section leaves its field null rather
     * than failing.
     */
    private
    void parseData(JSONObject jsonObject) throws JSONException
    {
        this.parseDetails(jsonObject);
        // Venue keeps its previous null when the key is absent or null, and becomes an empty
        // string only if optString finds no usable value.
        if (!jsonObject.isNull(JsonConstantKeys.kVenue))
        {
            this.venue = jsonObject.optString(JsonConstantKeys.kVenue, "");
        }

        final JSONObject jsonGallery = jsonObject.optJSONObject(JsonConstantKeys.kGallery);

        if (jsonGallery != null)
        {
            gallery = new HashMap<>();
            gallery.put(JsonConstantKeys.kTerms, jsonGallery.optString(JsonConstantKeys.kTerms, ""));
            gallery.put(JsonConstantKeys.kKeywords, jsonGallery.optString(JsonConstantKeys.kKeywords, ""));
            gallery.put(JsonConstantKeys.kStart_date, jsonGallery.optString(JsonConstantKeys.kStart_date, ""));
            gallery.put(JsonConstantKeys.kEnd_date, jsonGallery.optString(JsonConstantKeys.kEnd_date, ""));
        }

        final JSONObject jsonCurrentPlay = jsonObject.optJSONObject(JsonConstantKeys.kCurrent_play);
        if (jsonCurrentPlay != null)
        {
            currentPlay = new CurrentPlay(jsonCurrentPlay);
        }

        final JSONObject jsonlastPlay = jsonObject.optJSONObject(JsonConstantKeys.kLast_play);
        if (jsonlastPlay != null)
        {
            lastPlay = new LastPlay(jsonlastPlay);
        }
    }

    /**
     * Runs on the main thread after doInBackground, so every field written there is read here
     * without further coordination.
     */
    @Override
    protected
    void onPostExecute(Void result)
    {
        // Results are delivered only when a delegate was set and its referent still exists;
        // otherwise both success and failure are silently discarded.
        if (this.delegate != null)
        {
            final DelegateCallback aDelegate = this.delegate.get();
            if (aDelegate != null)
            {
                if (ex == null)
                {
                    // Any section absent from the feed, or not chosen for the selected sport,
                    // arrives as null, so the receiver must check each argument.
                    aDelegate.downloadComplete(briefScore, currentPlay, venue, gallery, lineScore, lstScoringSummary, lstLeaderItem, boxScoreCollection, lstInnings, headToHeadComparison, teamStats, lstNFLScoringSummary, playsData, tennisMatches,lastPlay,substitute,golfSpecialMatches,lstNHLPlays);
                }
                else
                {
                    aDelegate.failedDownload(ex);
                }
            }
        }

        super.onPostExecute(result);
    }

    /*-------------------------------------------------
     *
     *	Delegate Callback Methods
     *
     *-------------------------------------------------
     */
    public
    interface DelegateCallback
    {
        /**
         * Argument order must match the call in onPostExecute exactly; several are same-typed
         * lists, which the compiler cannot tell apart if they are swapped.
         */
        public
        void
        downloadComplete(final BriefScore brief,
                         final CurrentPlay currentPlay,
                         final String venue,
                         final HashMap<String, String> gallery,
                         final LineScore lineScore, final List<ScoringSummary> lstScoringSummary,
                         final List<LeaderItem> lstLeaderItem,
                         final BoxScoreCollection boxScoreCollection,
                         final List<ScoringSummaryElaborated> lstInnings,
                         final HeadToHeadComparison headToHeadComparison,final TeamStats teamStats,
                         final List<NFLScoringSummary> lstNFLScoringSummary,
                         final List<Plays> lstPlays,
                         final TennisMatches tennisMatches,final LastPlay aLastPlay,final Substitute aSubstitute,final GolfSpecialCupMatchs golfSpecialMatches, List<NHLPlaysCollection> aNHLPlays
                );

        /**
         * Receives either the network exception from the response or the JSONException raised
         * while parsing.
         */
        public
        void failedDownload(Exception ex);
    }

}
