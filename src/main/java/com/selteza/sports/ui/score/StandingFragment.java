/*
 * Shows a list of sports standings or rankings built from JSON. The JSON either comes from an
 * affiliation's tab endpoint, downloaded by DownloadDetailData, or is passed as a string in the
 * fragment arguments and parsed on a worker thread by parseDataFromString. Both paths hand a
 * StandingCollection and/or a Ranking to parsedCollectionReadyForDisplay on the main thread. That
 * method stores the shared dataCollection, adds title, spacer, legend and ranking rows around the
 * parsed rows, and refreshes StandingAdapterNFL. The adapter picks a row layout from each object's
 * class together with the sport name and ribbon, then binds its fields; failures go out as local
 * broadcasts using StandingsActivity constants.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.model.score.Affiliation;
import com.selteza.sports.model.score.BoxScoreColumn;
import com.selteza.sports.model.score.BoxScoreColumnItem;
import com.selteza.sports.model.score.BoxScoreRowItem;
import com.selteza.sports.model.score.EmptySpace10dp;
import com.selteza.sports.model.score.EmptySpace20dp;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.Legend;
import com.selteza.sports.model.score.PromoHeader;
import com.selteza.sports.model.score.PublishDate;
import com.selteza.sports.model.score.Ranking;
import com.selteza.sports.model.score.RankingPollsHeader;
import com.selteza.sports.model.score.StandingCollection;
import com.selteza.sports.net.OutputResponseString;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The arguments bundle must be set before onCreateView, which reads it without a null check.
 * sportsName must be present too, since it is dereferenced while rows are built and typed.
 */
public class StandingFragment extends Fragment {


    /**
     * Bundle keys read by onCreateView. The affiliation and the legend list are stored under their
     * class names instead of under one of these constants.
     */
    public static String kSportsName = "sportsName";
    public static String kRibbon;
    public static String kStanding = "standing_display";
    public static String kSportsEndPoint = "endPoint";
    /**
     * The value under this key is a JSON document, not an address. onCreateView stores it in
     * standingEndPoint and parses it when the affiliation has no tab endpoint.
     */
    public static String kResponseData = "responseData";
    public final static String kShareURL = "shareurl";
    private final static String TAG = StandingFragment.class.getSimpleName();

    LinearLayout llProgressView;
    /**
     * Model behind the adapter, holding one list that mixes parsed rows, title strings, spacers,
     * legends and ranking items. It stays null until the first result reaches
     * parsedCollectionReadyForDisplay; getCount returns zero meanwhile, so no row is requested
     * before then.
     */
    StandingCollection dataCollection;
    ProgressBar progressBar;
    TextView txtProgressView;
    ListView listView;
    String sportsName;
    /**
     * Compared with EPL in getItemViewType for box score items and in getView for legend rows, so
     * it must be non-null whenever such rows are in the list.
     */
    String ribbon;
    /**
     * Joined with ribbon to form the title row, and compared with rankings to select the NCAA
     * rankings header path.
     */
    String standing;
    String shareURL;
    Context mContext;
    /**
     * Starts as the list from the arguments, and parseDataFromString replaces it when the JSON has
     * a legend array. It supplies both the legend rows and the per-team legend icons looked up by
     * getUrlForLegend.
     */
    private ArrayList<Legend> legends;
    private Affiliation affiliation;
    private String standingEndPoint;
    private StandingAdapterNFL mAdapter;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Missing keys give null. affiliation and legends are null-checked where they are used;
        // sportsName is not.
        Bundle bundle = getArguments();
        affiliation = (Affiliation) bundle.get(Affiliation.class.getName());
        sportsName = bundle.getString(kSportsName);
        ribbon = bundle.getString(kRibbon);
        standing = bundle.getString(kStanding);
        standingEndPoint = bundle.getString(kResponseData);
        // Unchecked cast: the bundle must hold an ArrayList of Legend under the Legend class name,
        // or nothing.
        legends = (ArrayList<Legend>) bundle.get(Legend.class.getName());
        // mContext must be assigned before hideErrorMessage below, which passes it to
        // LocalBroadcastManager.
        mContext = getActivity();
        this.shareURL = bundle.getString(kShareURL);


        // Inflated without a parent view, which is why the inflate-params lint warning is
        // suppressed on this method.
        View view = inflater.inflate(R.layout.standings_fragment, null);

        llProgressView = (LinearLayout) view.findViewById(R.id.parentLoadingView);
        // The loading container starts hidden, and parsedCollectionReadyForDisplay sets it to GONE
        // again after each refresh.
        llProgressView.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        txtProgressView = (TextView) view.findViewById(R.id.txtProgressBar);
        // Broadcasts an error visibility of false, so the receiver clears any error state left
        // from an earlier load.
        hideErrorMessage();

        listView = (ListView) view.findViewById(R.id.standing_fragment_listview);
        // A transparent selector keeps touched rows from being highlighted.
        listView.setSelector(android.R.color.transparent);
        mAdapter = new StandingAdapterNFL();

        // The adapter is attached before any data exists. It reports zero rows until
        // parsedCollectionReadyForDisplay fills dataCollection and notifies it.
        listView.setAdapter(mAdapter);
        // A non-empty tab endpoint wins: it is made into a full URL and downloaded. Otherwise the
        // JSON string passed under kResponseData is parsed here. Either path finishes
        // asynchronously, after this method has returned the view.
        if (affiliation != null && !affiliation.getTabEndPoint().isEmpty())
            new DownloadDetailData(getUrl(affiliation.getTabEndPoint())).execute();
        else
            parseDataFromString(standingEndPoint);

        // Menu callbacks are turned on, but onCreateOptionsMenu adds no items.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(
            Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true reports every selected item as handled, so no other handler receives it.
        return true;
    }

    /**
     * Opens the system share chooser for plain text, with url as the message body and platformName
     * as the subject.
     */
    private void shareArticle(String url, String platformName) {

        AppLogger.d(this.getClass().getSimpleName(),
                "shareContent(): news article index = " + url);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Asks that the chosen share activity be cleared from the task when the task is reset.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, platformName);

        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via..."));
    }


    /**
     * Parses a standings or rankings JSON string on a new thread and posts each result to the main
     * thread. The legend, standings, rankings and poll sections are checked independently, so one
     * document can post up to three display calls. Each call replaces dataCollection, so the last
     * one to run decides what is shown.
     */
    private void parseDataFromString(final String standingData) {
        // A Handler created without a Looper binds to the calling thread. The posted runnables
        // therefore run on the main thread only because onCreateView calls this method there.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            // These are fields of the worker runnable rather than locals, so the posted runnables
            // can read them. A posted runnable reads dataCollect when it runs, which may be after
            // a later section has already reassigned it.
            StandingCollection dataCollect;
            Ranking model;
            @Override
            public void run() {
                try {

                    JSONObject jsonObject = new JSONObject(standingData);


                    // optJSONArray returns null when the key is missing or is not an array, which
                    // leaves legends as passed in the arguments. A found array replaces the list
                    // instead of merging with it, and the write happens on this worker thread.
                    JSONArray arrlegend = jsonObject.optJSONArray(JsonConstantKeys.kLegend);
                    if (arrlegend != null) {
                        legends = new ArrayList<Legend>();
                        for (int index = 0; index < arrlegend.length(); index++) {

                            Legend legend = new Legend(arrlegend.getJSONObject(index));
                            legends.add(legend);

                        }

                    }


                    // Standings may be an array of groups or a single object. Either way, a
                    // StandingCollection is built from an array.
                    if (!jsonObject.isNull(JsonConstantKeys.kStandings)) {

                        if (jsonObject.optJSONArray(JsonConstantKeys.kStandings) != null) {
                            dataCollect = new StandingCollection(jsonObject.optJSONArray(JsonConstantKeys.kStandings));
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    parsedCollectionReadyForDisplay(dataCollect, null);
                                }
                            });
                        } else if (!jsonObject.isNull(JsonConstantKeys.kStandings)) {
                            // a single standings object is wrapped into an array
                            JSONArray jsarray = new JSONArray();
                            jsarray.put(jsonObject.optJSONObject(JsonConstantKeys.kStandings));


                            dataCollect = new StandingCollection(jsarray);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    parsedCollectionReadyForDisplay(dataCollect, null);
                                }
                            });

                        }
                    }

                    // Rankings are parsed the same way after standings, and their display call is
                    // posted later. When both keys are present, the rankings collection therefore
                    // replaces the standings one on screen.
                    if (!jsonObject.isNull(JsonConstantKeys.kRankings)) {

                        JSONArray jsonArrayRanking = jsonObject.optJSONArray(JsonConstantKeys.kRankings);
                        if (jsonArrayRanking != null) {
                            dataCollect = new StandingCollection(jsonArrayRanking);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    parsedCollectionReadyForDisplay(dataCollect, null);
                                }
                            });
                        } else {

                            JSONArray jsarrayRanking = new JSONArray();
                            // When rankings is neither an array nor JSON null, optJSONObject gives
                            // the object that becomes the single element of the new array.
                            jsarrayRanking.put(jsonObject.optJSONObject(JsonConstantKeys.kRankings));

                            dataCollect = new StandingCollection(jsarrayRanking);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    parsedCollectionReadyForDisplay(dataCollect, null);
                                }
                            });

                        }
                    }
                    // A polls or movers section builds a Ranking model from the whole document.
                    // Its display call passes no collection, so parsedCollectionReadyForDisplay
                    // starts from an empty collection and adds only the ranking rows.
                    if (standingData != null && (!jsonObject.isNull(JsonConstantKeys.kRanking_polls)
                            || !jsonObject.isNull(JsonConstantKeys.kRanking_movers))) {

                        model = new Ranking(jsonObject);

                        // Each optional part is set only when its key is present, is not JSON
                        // null, and has a non-empty string form.
                        if (!jsonObject.isNull(JsonConstantKeys.kpromo_header) && !jsonObject.optString(JsonConstantKeys.kpromo_header).isEmpty()) {
                            model.setPromoHeader(new PromoHeader(jsonObject));
                        }

                        if (!jsonObject.isNull(JsonConstantKeys.kPublish_date) && !jsonObject.optString(JsonConstantKeys.kPublish_date).isEmpty())
                            model.setPublishDate(new PublishDate(jsonObject.optString(JsonConstantKeys.kPublish_date)));

                        // This ribbon becomes the top title row in the NCAA rankings branch of
                        // parsedCollectionReadyForDisplay.
                        if (!jsonObject.isNull(JsonConstantKeys.kRibbon) && !jsonObject.optString(JsonConstantKeys.kRibbon).isEmpty())
                            model.setRibbon(jsonObject.optString(JsonConstantKeys.kRibbon));

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                parsedCollectionReadyForDisplay(null, model);
                            }
                        });
                    }
                    // Reached when nothing displayable was parsed; the views are changed through the
                    // handler, on the main thread.
                    if (dataCollect == null && model == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the loading container's children leaves no spinner on
                                // screen before the error is broadcast.
                                if (llProgressView != null)
                                    llProgressView.removeAllViews();
                                showErrorMessage();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed document is only logged. Nothing more is posted and no error
                    // broadcast is sent, although sections posted before the exception still
                    // display.
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Local broadcast to the receiver registered for KjsonError, with the visibility extra set to
     * true to show its error state. It needs mContext to be set already.
     */
    private void showErrorMessage() {
        Intent errorIntent = new Intent(StandingsActivity.KjsonError);
        errorIntent.putExtra(StandingsActivity.kVisibilityState, true);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(errorIntent);
    }

    /**
     * Same broadcast with the visibility extra set to false, asking the receiver to hide its error
     * state.
     */
    private void hideErrorMessage() {
        Intent errorIntent = new Intent(StandingsActivity.KjsonError);
        errorIntent.putExtra(StandingsActivity.kVisibilityState, false);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(errorIntent);
    }

    /**
     * Called from DownloadDetailData.onPostExecute when no collection was built. Every failure,
     * whatever the exception, gets the same cleanup and broadcast.
     */
    private void failedToFetchData(Exception ex) {
        if (llProgressView != null)
            llProgressView.removeAllViews();

        showErrorMessage();
    }


    /**
     * Returns the logo URL of the first legend whose key matches ignoring case; for example key
     * "x" matches a legend keyed "X". It returns an empty string when legends is null or nothing
     * matches, and the row binders hand that to NetworkImageView unchanged.
     */
    public String getUrlForLegend(final String key) {

        if (legends != null) {

            for (Legend legend : legends) {
                if (legend.getKey().equalsIgnoreCase(key)) {
                    return legend.getLogo();
                }
            }
        }
        return "";
    }

    // Builds the list rows (titles, spacers, legends, ranking sections) and refreshes the list.
    private void parsedCollectionReadyForDisplay(StandingCollection collection, Ranking ranking) {
        // A null collection, as on the ranking-only path, is replaced by a StandingCollection
        // built from null. The rows added below then go into that collection's list.
        if (collection == null)
            dataCollection = new StandingCollection(null);
        else
            dataCollection = collection;

        // All additions go into this list, which the adapter reads by position. Nothing is added
        // when the collection has no list.
        if (dataCollection.getDataList() != null) {
            // The standings header is used unless the sport is NCAAF or NCAAB and standing equals
            // rankings. For example, NHL with standing "rankings" still takes this branch, while
            // NCAAF with "rankings" goes to the else branch.
            if (!(sportsName.equalsIgnoreCase(AppCommon.kNcaaf) || sportsName.equalsIgnoreCase(AppCommon.kNcaab))
                    || !standing.equalsIgnoreCase("rankings")) {
                // The title at index 0 and the spacer at index 1 go in before the final spacer at
                // index 0, so the list starts with a 10dp spacer, the title, another 10dp spacer,
                // then the parsed rows. With ribbon AFC and standing Standings the title reads
                // "AFC Standings".
                if (ribbon != null && !ribbon.isEmpty() && standing != null && !standing.isEmpty()) {
                    // NASCAR titles ignore standing: ribbon Cup gives "NASCAR Cup Standings".
                    if (sportsName.equalsIgnoreCase(AppCommon.kNascar))
                        dataCollection.getDataList().add(0, "NASCAR " + ribbon + " Standings");
                    else
                        dataCollection.getDataList().add(0, ribbon + " " + standing);
                    dataCollection.getDataList().add(1, new EmptySpace10dp());
                }
                // Added even when there is no title, so every list on this branch opens with a
                // spacer.
                dataCollection.getDataList().add(0, new EmptySpace10dp());
            } else if (ranking != null && ranking.getRibbon() != null) {
                // In the NCAA rankings case, the only header is the Ranking's ribbon, added as a
                // title string when present.
                dataCollection.getDataList().add(0, ranking.getRibbon());
            }

            // Legends go after all data rows, behind a 20dp spacer, and render as legend rows
            // through view type 3.
            if (legends != null && legends.size() > 0) {
                dataCollection.getDataList().add(new EmptySpace20dp());
                dataCollection.getDataList().addAll(legends);
            }

            // Ranking rows are appended in a fixed order: publish date, promo header (only with a
            // non-empty logo), the biggest-movers title when there are movers, a spacer, the
            // movers, a spacer, the polls header, then the polls. The spacer after the movers is
            // also the item that getView case 11 reads after the last mover.
            if (ranking != null) {
                if (ranking.getPublishDate() != null)
                    dataCollection.getDataList().add(ranking.getPublishDate());

                if (ranking.getPromoHeader() != null && !ranking.getPromoHeader().getPromoHeaderLogo().isEmpty())
                    dataCollection.getDataList().add(ranking.getPromoHeader());

                if (ranking.getMovers().size() > 0)
                    dataCollection.getDataList().add(getResources().getString(R.string.biggest_movers));

                dataCollection.getDataList().add(new EmptySpace10dp());
                dataCollection.getDataList().addAll(ranking.getMovers());
                dataCollection.getDataList().add(new EmptySpace10dp());
                dataCollection.getDataList().add(new RankingPollsHeader());
                dataCollection.getDataList().addAll(ranking.getPolls());
            }
        }
        // Must run on the main thread, because the adapter re-reads dataCollection and its list on
        // this call.
        mAdapter.notifyDataSetChanged();
        // Hides the loading container however many rows were added.
        llProgressView.setVisibility(View.GONE);
    }


    /**
     * Row adapter over dataCollection's list. Strings are title rows; box score rows and columns
     * are team rows and column headers whose layout depends on the sport; each remaining model
     * class has its own layout.
     */
    @SuppressLint("InflateParams")
    public class StandingAdapterNFL extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until a result is stored. After that there is one row per list element,
            // counting the added titles and spacers.
            return dataCollection != null ? dataCollection.getDataList().size() : 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must exceed the highest value getItemViewType returns, which is 20. The value 16 is
            // never returned.
            return 21;
        }

        @Override
        public int getItemViewType(int position) {
            Object obj = dataCollection.getDataList().get(position);
            // Checks run in order and the first match wins, so a String is always type 0. For box
            // score rows and columns, an EPL ribbon comes first (17/18), then NASCAR (8/9), golf
            // or tennis (14/15), then NHL (5/6), otherwise 1/2; an NHL row under ribbon EPL is
            // therefore 17. The && short-circuit means ribbon is read only for box score items,
            // and unrecognised classes fall to 7.
            return obj instanceof String ? 0 : obj instanceof BoxScoreRowItem && ribbon.equalsIgnoreCase("EPL") ? 17 : obj instanceof BoxScoreColumn && ribbon.equalsIgnoreCase("EPL") ? 18 : obj instanceof BoxScoreRowItem && sportsName.equalsIgnoreCase(AppCommon.kNascar) ? 8 : obj instanceof BoxScoreColumn && sportsName.equalsIgnoreCase(AppCommon.kNascar) ? 9 : obj instanceof BoxScoreRowItem && (sportsName.equalsIgnoreCase(AppCommon.kGolf) || sportsName.equalsIgnoreCase(AppCommon.kTennis)) ? 14 : obj instanceof BoxScoreColumn && (sportsName.equalsIgnoreCase(AppCommon.kGolf) || sportsName.equalsIgnoreCase(AppCommon.kTennis)) ? 15 : obj instanceof BoxScoreRowItem && sportsName.equalsIgnoreCase(AppCommon.kNHL) ? 5 : obj instanceof BoxScoreRowItem ? 1 : obj instanceof BoxScoreColumn && sportsName.equalsIgnoreCase(AppCommon.kNHL) ? 6 : obj instanceof BoxScoreColumn ? 2 : obj instanceof Legend ? 3 : obj instanceof EmptySpace20dp ? 4 : obj instanceof Ranking.Polls ? 10 : obj instanceof Ranking.Movers ? 11 : obj instanceof RankingPollsHeader ? 12 : obj instanceof EmptySpace10dp ? 13 : obj instanceof PromoHeader ? 19 : obj instanceof PublishDate ? 20 : 7;
        }

        @Override
        public Object getItem(int position) {
            // Both return placeholders. getView reads the list by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        /**
         * A layout is inflated only when ListView supplies no recycled view. A recycled view
         * already has the layout for this type, because ListView recycles by view type. The second
         * switch binds data on every call, so anything set only in the first switch stays from the
         * row's earlier use.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                switch (getItemViewType(position)) {
                    case 0:
                        convertView = inflater.inflate(R.layout.standing_listview_item1, null);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.standing_listview_item_team, null);
                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.standing_listview_item_header_nfl, null);
                        break;
                    case 3:
                        convertView = inflater.inflate(R.layout.standing_listview_item_legend, null);
                        break;
                    // Spacer layouts carry no data and have no case in the binding switch.
                    case 4:
                        convertView = inflater.inflate(R.layout.emptyspace20dp, null);
                        break;
                    case 5:
                        convertView = inflater.inflate(R.layout.standing_listview_item_nhl, null);
                        break;
                    case 6:
                        convertView = inflater.inflate(R.layout.standing_listview_header_nhl, null);
                        break;
                    case 10:
                        convertView = inflater.inflate(R.layout.ranking_polls, null);

                        break;
                    case 11:
                        convertView = inflater.inflate(R.layout.ranking, null);

                        // the divider is only shown between consecutive movers
                        View div = convertView.findViewById(R.id.divider);

                        // Runs only when the row is first inflated. position + 1 stays in range
                        // because parsedCollectionReadyForDisplay always appends a 10dp spacer
                        // after the movers, so the last mover sees the spacer and hides its
                        // divider.
                        Object nextobj = dataCollection.getDataList().get((position + 1));

                        if (!(nextobj instanceof Ranking.Movers))
                            div.setVisibility(View.INVISIBLE);

                        break;

                    case 12:
                        convertView = inflater.inflate(R.layout.ranking_polls_header, null);
                        break;
                    case 13:
                        convertView = inflater.inflate(R.layout.emptyspace10dp, null);
                        break;

                    // The fallback type reuses the NHL header layout, and case 7 of the binding
                    // switch leaves it empty.
                    case 7:
                        convertView = inflater.inflate(R.layout.standing_listview_header_nhl, null);
                        break;
                    case 8:
                        convertView = inflater.inflate(R.layout.nascar_standing_item, null);
                        break;
                    case 9:
                        convertView = inflater.inflate(R.layout.nascar_standing_header, null);
                        break;
                    case 14:
                        convertView = inflater.inflate(R.layout.standing_boxscore_item, null);
                        break;
                    case 15:
                        convertView = inflater.inflate(R.layout.standing_boxscore_header, null);
                        break;

                    case 17:
                        convertView = inflater.inflate(R.layout.soccer_epl_standing_item, null);
                        // for soccer epl
                        break;

                    case 18:
                        convertView = inflater.inflate(R.layout.soccer_epl_standing_header, null);
                        // for soccer epl
                        break;

                    case 19:
                        convertView = inflater.inflate(R.layout.header_promo, null);
                        break;
                    case 20:
                        convertView = inflater.inflate(R.layout.publish_date, null);
                        break;
                }

            }
            switch (getItemViewType(position)) {
                case 0:
                    // The tv declared here is reused by case 20, which assigns it before use,
                    // since an initialisation in case 0 does not carry over to another case.
                    TextView tv = (TextView) convertView.findViewById(R.id.statnding_textView);
                    tv.setText((String) dataCollection.getDataList().get(position));
                    tv.setTypeface(Utility.createTypeFace(getActivity(), "H5"));
                    break;
                case 1: {
                    BoxScoreRowItem bsri = (BoxScoreRowItem) dataCollection.getDataList().get(position);
                    NetworkImageView niv = (NetworkImageView) convertView.findViewById(R.id.standing_imageTeam);
                    // Logo and legend key come from the row's own values. An unmatched key gives
                    // an empty URL from getUrlForLegend.
                    niv.setImageUrl(bsri.getValueOfItem(JsonConstantKeys.kLogo), VolleyHelper.getImageLoader());

                    NetworkImageView niv1 = (NetworkImageView) convertView.findViewById(R.id.standing_legend);
                    final String url = getUrlForLegend(bsri.getValueOfItem(JsonConstantKeys.kKey));
                    niv1.setImageUrl(url, VolleyHelper.getImageLoader());

                    // The row's column definition sets the order of values: item 0 fills the fixed
                    // name cell, and items from index 1 on become generated cells.
                    BoxScoreColumn bsc = bsri.getColumn().get();
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv2.setText(bsri.getValueOfItem(bsc.getItems().get(0).getColumnName()));
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"), Typeface.NORMAL);
                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    // Recycled rows still hold the cells from their previous binding, so those
                    // cells are removed before new ones are added. Without this, cells would pile
                    // up.
                    linearContainer.removeAllViews();
                    for (int index = 1; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, false, false);
                        tvItem.setText(bsri.getValueOfItem(item.getColumnName()));
                    }
                    break;
                }
                case 2: {
                    BoxScoreColumn bsc = (BoxScoreColumn) dataCollection.getDataList().get(position);
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    // Header rows show each column's display name, where data rows look up their
                    // values by column name.
                    tv2.setText(bsc.getItems().get(0).getColumnDisplay());
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 1; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        // Header cells pass true as the third argument of CreateTextBoxForView,
                        // and row cells pass false.
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, true, false);
                        tvItem.setText(item.getColumnDisplay());
                    }
                    break;
                }

                case 3:
                    Legend legend = (Legend) dataCollection.getDataList().get(position);
                    NetworkImageView legend_logo = (NetworkImageView) convertView.findViewById(R.id.legend_logo);
                    TextView txtKey = (TextView) convertView.findViewById(R.id.standing_listview_textKey);
                    legend_logo.setImageUrl(legend.getLogo(), VolleyHelper.getImageLoader());

                    // Under EPL, a colour swatch is shown for keys c, e and r and the key text is
                    // hidden; other keys keep whatever background the view had before. Outside
                    // EPL, the key is shown as text and the image is hidden.
                    if (ribbon.equalsIgnoreCase("epl")) {

                        if (legend.getKey().equalsIgnoreCase("c")) {
                            legend_logo.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                        } else if (legend.getKey().equalsIgnoreCase("e")) {
                            legend_logo.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        } else if (legend.getKey().equalsIgnoreCase("r")) {
                            legend_logo.setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray));
                        }

                        txtKey.setVisibility(View.GONE);
                        legend_logo.setVisibility(View.VISIBLE);
                    } else {
                        txtKey.setVisibility(View.VISIBLE);
                        legend_logo.setVisibility(View.GONE);
                    }
                    txtKey.setText(legend.getKey());
                    txtKey.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView txtValue = (TextView) convertView.findViewById(R.id.standing_listview_textValue);
                    txtValue.setText(legend.getValue());
                    txtValue.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    break;

                case 5: {
                    BoxScoreRowItem bsri = (BoxScoreRowItem) dataCollection.getDataList().get(position);
                    NetworkImageView niv = (NetworkImageView) convertView.findViewById(R.id.standing_imageTeam);
                    niv.setImageUrl(bsri.getValueOfItem(JsonConstantKeys.kLogo), VolleyHelper.getImageLoader());

                    // When the key is empty, the legend image is not updated and a recycled row
                    // keeps its previous image.
                    if (!bsri.getValueOfItem(JsonConstantKeys.kKey).isEmpty()) {
                        NetworkImageView niv1 = (NetworkImageView) convertView.findViewById(R.id.standing_legend);
                        final String url = getUrlForLegend(bsri.getValueOfItem(JsonConstantKeys.kKey));
                        niv1.setImageUrl(url, VolleyHelper.getImageLoader());
                    }

                    BoxScoreColumn bsc = bsri.getColumn().get();
                    // This layout has two fixed cells: item 0 goes to the rank cell and item 1 to
                    // the name cell, and generated cells start at index 2. A column list of five
                    // items therefore gives three generated cells, and at least two items are
                    // required.
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_rk_col_name);
                    tv2.setText(bsri.getValueOfItem(bsc.getItems().get(0).getColumnName()));
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView tv3 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv3.setText(bsri.getValueOfItem(bsc.getItems().get(1).getColumnName()));
                    tv3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 2; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, false, false);

                        tvItem.setText(bsri.getValueOfItem(item.getColumnName()));
                    }
                    break;
                }

                case 6: {
                    BoxScoreColumn bsc = (BoxScoreColumn) dataCollection.getDataList().get(position);
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_rk_col_name);
                    // Mirrors case 5: the first two display names go into the fixed cells and the
                    // rest into generated header cells.
                    tv2.setText(bsc.getItems().get(0).getColumnDisplay());
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView tv3 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv3.setText(bsc.getItems().get(1).getColumnDisplay());
                    tv3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 2; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, true, false);
                        tvItem.setText(item.getColumnDisplay());
                    }
                    break;
                }
                // Objects of unrecognised classes show as an empty header row.
                case 7: {
                    break;
                }
                case 8: {
                    // Same two-fixed-cell layout as the NHL row, but without a team logo or legend
                    // image.
                    BoxScoreRowItem bsri = (BoxScoreRowItem) dataCollection.getDataList().get(position);

                    BoxScoreColumn bsc = bsri.getColumn().get();
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_rk_col_name);
                    tv2.setText(bsri.getValueOfItem(bsc.getItems().get(0).getColumnName()));
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView tv3 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv3.setText(bsri.getValueOfItem(bsc.getItems().get(1).getColumnName()));
                    tv3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 2; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, false, false);

                        tvItem.setText(bsri.getValueOfItem(item.getColumnName()));
                    }
                    break;
                }
                case 9: {
                    BoxScoreColumn bsc = (BoxScoreColumn) dataCollection.getDataList().get(position);
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_rk_col_name);
                    tv2.setText(bsc.getItems().get(0).getColumnDisplay());
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView tv3 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv3.setText(bsc.getItems().get(1).getColumnDisplay());
                    tv3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 2; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, true, false);
                        tvItem.setText(item.getColumnDisplay());
                    }
                    break;
                }

                case 10: {
                    Ranking.Polls pollsData = (Ranking.Polls) dataCollection.getDataList().get(position);
                    TextView txt_ranking = (TextView) convertView.findViewById(R.id.txt_ranking);
                    // Poll rows show rank, logo, name, record, points and rank change, each with
                    // its own typeface.
                    txt_ranking.setText(pollsData.getRanking());
                    txt_ranking.setTypeface(Utility.createTypeFace(getActivity(), "H8"));

                    NetworkImageView logo = (NetworkImageView) convertView.findViewById(R.id.logo_img);
                    logo.setImageUrl(pollsData.getLogo(), VolleyHelper.getImageLoader());
                    TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                    txt_name.setText(pollsData.getName());
                    txt_name.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    TextView txt_record = (TextView) convertView.findViewById(R.id.txt_record);
                    txt_record.setText(pollsData.getRecord());
                    txt_record.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    TextView txt_points = (TextView) convertView.findViewById(R.id.txt_points);
                    txt_points.setText(pollsData.getPoints());
                    txt_points.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    TextView txt_rank_diff = (TextView) convertView.findViewById(R.id.txt_ranking_diff);
                    txt_rank_diff.setText(pollsData.getRanking_diff());
                    txt_rank_diff.setTypeface(Utility.createTypeFace(getActivity(), "T8"));


                    break;
                }
                case 11: {
                    Ranking.Movers moversData = (Ranking.Movers) dataCollection.getDataList().get(position);

                    NetworkImageView niv = (NetworkImageView) convertView.findViewById(R.id.movers_logo);

                    ImageView riseOrFallImg = (ImageView) convertView.findViewById(R.id.movers_Img);
                    // An empty logo leaves the image view as it was.
                    if (!moversData.getLogo().isEmpty()) {
                        niv.setImageUrl(moversData.getLogo(), VolleyHelper.getImageLoader());
                    }

                    // Only a team value equal to Fall, ignoring case, gives the down arrow; any
                    // other value, including empty, gives the up arrow. The same value is shown in
                    // the column 2 header below.
                    if (moversData.getTeam().equalsIgnoreCase("Fall")) {
                        riseOrFallImg.setImageResource(R.drawable.mover_down);
                    } else {
                        riseOrFallImg.setImageResource(R.drawable.mover_up);
                    }


                    TextView txt_col1_item1 = (TextView) convertView.findViewById(R.id.txt_Col1_item1);
                    txt_col1_item1.setText(moversData.getName());
                    txt_col1_item1.setTypeface(Utility.createTypeFace(getActivity(), "H6"));

                    TextView txt_col1_item2 = (TextView) convertView.findViewById(R.id.txt_Col1_item2);
                    txt_col1_item2.setText(moversData.getRanking());
                    txt_col1_item2.setTypeface(Utility.createTypeFace(getActivity(), "H7"));

                    TextView txt_col2 = (TextView) convertView.findViewById(R.id.txt_Col2);
                    txt_col2.setTypeface(Utility.createTypeFace(getActivity(), "H7"));
                    txt_col2.setText(moversData.getRanking_diff());


                    TextView txt_col3_header = (TextView) convertView.findViewById(R.id.txt_Col3_header);
                    txt_col3_header.setTypeface(Utility.createTypeFace(getActivity(), "T7"));

                    TextView txt_col3 = (TextView) convertView.findViewById(R.id.txt_Col3);
                    txt_col3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    txt_col3.setText(moversData.getRanking_previous());

                    TextView txt_mover_team = (TextView) convertView.findViewById(R.id.txt_Col2_header);
                    txt_mover_team.setTypeface(Utility.createTypeFace(getActivity(), "T7"));
                    txt_mover_team.setText(moversData.getTeam());

                    break;
                }
                case 12: {
                    // The polls header texts come from its layout, so only the typefaces are
                    // applied here.
                    TextView txt_ranking_header = (TextView) convertView.findViewById(R.id.txt_ranking);
                    txt_ranking_header.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    TextView txt_team = (TextView) convertView.findViewById(R.id.txt_Team);
                    txt_team.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    TextView txt_record_header = (TextView) convertView.findViewById(R.id.txt_record);
                    txt_record_header.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    TextView txt_point = (TextView) convertView.findViewById(R.id.txt_points);
                    txt_point.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    TextView txt_ranking_diff = (TextView) convertView.findViewById(R.id.txt_ranking_diff);
                    txt_ranking_diff.setTypeface(Utility.createTypeFace(getActivity(), "T8"));


                    break;
                }

                // Golf and tennis rows use the two-fixed-cell layout with no images.
                case 14: {
                    BoxScoreRowItem bsri = (BoxScoreRowItem) dataCollection.getDataList().get(position);

                    BoxScoreColumn bsc = bsri.getColumn().get();
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_rk_col_name);
                    tv2.setText(bsri.getValueOfItem(bsc.getItems().get(0).getColumnName()));
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView tv3 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv3.setText(bsri.getValueOfItem(bsc.getItems().get(1).getColumnName()));
                    tv3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 2; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, false, false);


                        // In golf and tennis rows an empty value shows as "--"; the other row
                        // types show empty values blank.
                        if (!bsri.getValueOfItem(item.getColumnName()).isEmpty())
                            tvItem.setText(bsri.getValueOfItem(item.getColumnName()));
                        else
                            tvItem.setText("--");


                    }
                    break;
                }
                case 15: {
                    BoxScoreColumn bsc = (BoxScoreColumn) dataCollection.getDataList().get(position);
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_rk_col_name);
                    tv2.setText(bsc.getItems().get(0).getColumnDisplay());
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView tv3 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv3.setText(bsc.getItems().get(1).getColumnDisplay());
                    tv3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 2; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, true, false);
                        tvItem.setText(item.getColumnDisplay());
                    }
                    break;
                }

                case 17: {
                    // for soccer epl
                    BoxScoreRowItem bsri = (BoxScoreRowItem) dataCollection.getDataList().get(position);

                    // EPL rows also use two fixed cells, plus a team logo. The rank cell is
                    // coloured by the row's key value.
                    BoxScoreColumn bsc = bsri.getColumn().get();
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_rk_col_name);
                    tv2.setText(bsri.getValueOfItem(bsc.getItems().get(0).getColumnName()));


                    // Every branch sets both the text and background colours, so a recycled row
                    // never keeps the colours of the row it showed before: c gives red with white
                    // text, e light gray with black, r dark gray with white, and anything else
                    // transparent with black.
                    if (bsri.getValueOfItem("key").equalsIgnoreCase("c")) {
                        tv2.setBackgroundColor(getResources().getColor(R.color.red));
                        tv2.setTextColor(getResources().getColor(R.color.white));

                    } else if (bsri.getValueOfItem("key").equalsIgnoreCase("e")) {
                        tv2.setTextColor(getResources().getColor(R.color.black));
                        tv2.setBackgroundColor(getResources().getColor(R.color.light_gray));


                    } else if (bsri.getValueOfItem("key").equalsIgnoreCase("r")) {
                        tv2.setTextColor(getResources().getColor(R.color.white));
                        tv2.setBackgroundColor(getResources().getColor(R.color.dark_gray));


                    } else {
                        tv2.setTextColor(getResources().getColor(R.color.black));
                        tv2.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                    }

                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView tv3 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv3.setText(bsri.getValueOfItem(bsc.getItems().get(1).getColumnName()));
                    tv3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    NetworkImageView img_team = (NetworkImageView) convertView.findViewById(R.id.img_team);
                    // Here the logo and key values are read with literal key strings instead of
                    // JsonConstantKeys constants.
                    img_team.setImageUrl(bsri.getValueOfItem("logo"), VolleyHelper.getImageLoader());

                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 2; index < bsc.getItems().size(); index++) {

                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, false, false);

                        tvItem.setText(bsri.getValueOfItem(item.getColumnName()));

                    }
                    break;
                }

                case 18: {
                    // for soccer epl
                    BoxScoreColumn bsc = (BoxScoreColumn) dataCollection.getDataList().get(position);
                    TextView tv2 = (TextView) convertView.findViewById(R.id.standing_rk_col_name);
                    tv2.setText(bsc.getItems().get(0).getColumnDisplay());
                    tv2.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
                    TextView tv3 = (TextView) convertView.findViewById(R.id.standing_header_col_name);
                    tv3.setText(bsc.getItems().get(1).getColumnDisplay());
                    tv3.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    LinearLayout linearContainer = (LinearLayout) convertView.findViewById(R.id.standing_header_container);
                    linearContainer.removeAllViews();
                    for (int index = 2; index < bsc.getItems().size(); index++) {
                        BoxScoreColumnItem item = bsc.getItems().get(index);
                        TextView tvItem = UIView.CreateTextBoxForView(getActivity(), linearContainer, true, false);
                        tvItem.setText(item.getColumnDisplay());
                    }
                    break;
                }

                case 19: {
                    PromoHeader promoHeaderData = (PromoHeader) dataCollection.getDataList().get(position);
                    NetworkImageView img_promo_header = (NetworkImageView) convertView.findViewById(R.id.header_promo);
                    // Promo rows show only the header logo image.
                    img_promo_header.setImageUrl(promoHeaderData.getPromoHeaderLogo(), VolleyHelper.getImageLoader());
                    break;
                }
                case 20: {
                    // Publish date rows reuse the title text view id and the tv variable declared
                    // in case 0.
                    tv = (TextView) convertView.findViewById(R.id.statnding_textView);
                    PublishDate pubDate = (PublishDate) dataCollection.getDataList().get(position);
                    tv.setText(pubDate.getPublishDate());
                    tv.setTypeface(Utility.createTypeFace(getActivity(), "T8"));

                    break;
                }


            }

            return convertView;

        }

    }

    /**
     * Turns a relative endpoint into a full URL through ConfigurationManager for the current
     * activity.
     */
    private String getUrl(String endPoint) {
        return ConfigurationManager.getInstance(getActivity()).getCompleteURL(endPoint);
    }

    /**
     * Downloads the tab endpoint and builds a collection from standings, or from rankings when
     * present, which take priority. A network failure or JSON error stores the exception and
     * leaves the collection null, and the error is shown instead.
     */
    public class DownloadDetailData extends AsyncTask<Void, Void, Void> {
        /**
         * Shadows the fragment's dataCollection. onPostExecute passes this task's value to
         * parsedCollectionReadyForDisplay, which then stores it in the fragment field.
         */
        StandingCollection dataCollection;
        Exception ex;
        String url;

        DownloadDetailData(String url) {
            this.url = url;

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread. The blocking request returns a wrapper holding either
            // the response data or an exception.
            OutputResponseString responseString = ContentManager.getInstance().getStringResponseFromServer(url);
            if (responseString.getData() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString.getData());


                    // This path reads no legends or poll sections, so legends stay as given in the
                    // arguments. When standings is not an array, optJSONObject's result is wrapped
                    // without a null check, so any document that parses assigns a collection.
                    if (jsonObject.optJSONArray(JsonConstantKeys.kStandings) != null) {
                        dataCollection = new StandingCollection(jsonObject.optJSONArray(JsonConstantKeys.kStandings));
                    } else {
                        JSONArray jsarray = new JSONArray();
                        jsarray.put(jsonObject.optJSONObject(JsonConstantKeys.kStandings));

                        dataCollection = new StandingCollection(jsarray);

                    }

                    // Rankings that are present and not JSON null replace the standings collection
                    // built above.
                    if (!jsonObject.isNull(JsonConstantKeys.kRankings)) {

                        JSONArray jsonArrayRanking = jsonObject.optJSONArray(JsonConstantKeys.kRankings);
                        if (jsonArrayRanking != null) {
                            dataCollection = new StandingCollection(jsonArrayRanking);
                        } else {

                            JSONArray jsarrayRanking = new JSONArray();
                            jsarrayRanking.put(jsonObject.optJSONObject(JsonConstantKeys.kRankings));

                            dataCollection = new StandingCollection(jsarrayRanking);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.ex = e;
                }
            } else {
                // With no data, the request's exception is stored and dataCollection stays null,
                // which sends onPostExecute to the error path.
                this.ex = responseString.getException();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground, so either outcome can update the list
            // and views directly.
            super.onPostExecute(result);

            // On failure the host is asked to show the error.
            if (this.dataCollection != null)
                parsedCollectionReadyForDisplay(dataCollection, null);
            else
                failedToFetchData(this.ex);

        }
    }


}
