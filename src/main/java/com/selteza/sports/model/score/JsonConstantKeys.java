/*
 * Central table of JSON field names that the score model classes pass to org.json lookups such as
 * optString and optJSONArray, grouped loosely by sport and screen. Many constants share a string:
 * six names map to display and two map to value, so a parser can use whichever name fits its
 * context and still reach the same field. Keys are case-sensitive and must match the feed exactly,
 * including hyphenated strings such as post-event and the camelCase leagueKey. Only kShareLink is
 * final; every other field can be reassigned at run time, and every reader would then see the new
 * key.
 */
package com.selteza.sports.model.score;

public class JsonConstantKeys {
	/**
	 * Same string as kDispaly, kdisplay, kHead2Head_display, kTeamStat_display and
	 * kFilter_display; changing one does not change the others.
	 */
	public static String kDisplay = "display";
	public static String kTab_endpoint = "tab_endpoint";
	public static String kPage_endpoint = "page_endpoint";
	public static String kEvent_status = "event_status";
	public static String kTv_coverage = "tv_coverage";
	/**
	 * The EST and UTC suffixes stay uppercase in the key; the lookup is case-sensitive, so writing
	 * est would miss the field.
	 */
	public static String kStart_date_time_EST = "start_date_time_EST";
	
	public static String kStart_date_time_UTC = "start_date_time_UTC";
	public static String kGame_status = "game_status";
	public static String kHome = "home";	//This is generic home
	/**
	 * Pairs with kHome; LineScore builds each side only when the key holds a JSON object, while
	 * MatchupItem reads the same keys as plain strings.
	 */
	public static String kAway = "away";
	
	public static String kRibbon = "ribbon";
	public static String kSubRibbon = "sub_ribbon";
	public static String kEventId = "event_id";
	public static String kScores_endpoint = "scores_endpoint";
	public static String kSelected = "selected";
	public static String kEvent_key = "event_key";
	
	public static String kMatchup_event = "matchup_event";
	public static String kOdds = "odds";
	public static String kDetail_endpoint = "detail_endpoint";
	public static String kKey = "key";
	/**
	 * kNHL_Play_value holds this same value string; they are separate fields, so reassigning one
	 * leaves the other unchanged.
	 */
	public static String kValue = "value";
	public static String kLogo = "logo";
	
	public static String kCategory = "category";
	public static String kHome_header = "home_header";
	public static String kAway_header = "away_header";
	public static String kEntries = "entries";
	
	public static String kDispaly = "display"; //on the Calendar screen.. it's display not Display!
	public static String kPrevious_endpoint = "previous_endpoint";
	public static String kNext_endpoint = "next_endpoint";
	public static String kEndpoint = "endpoint";
	public static String kEvents = "events";
	public static String kType = "type";
	
	public static String kEvent_dates = "event_dates";

	/*BOXSCORE STUFF BELOW */
	public static String kTeams = "teams";
	public static String kAffiliations = "affiliations";
	public static String kLegend = "legend";
	public static String kAbbr = "abbr";
	public static String kRecord = "record";
	public static String kScore = "score";
	public static String kLong = "long";
	public static String kShort = "short";
	public static String kWinner = "winner";
	public static String kRank = "rank";
	public static String kPitcher = "pitcher";
	public static String kName = "name";
	
	public static String kWins = "wins";
	public static String kLosses = "losses";
	public static String kL10 = "l10"; 
	public static String kGame_back = "game_back";
	public static String kTies = "ties";
	
	/**
	 * Feeds LineScore.getPeriods, which accepts either a string or an array under this key.
	 */
	public static String kPeriods = "periods";
	public static String kPeriod = "period";
	public static String kSub_score = "sub_score";
	/**
	 * IndividualEvent reads this with both optJSONObject and optJSONArray, so the linescore field
	 * is accepted as either a single object or a list.
	 */
	public static String kLineScore = "linescore";
	public static String kScoringSummary = "scoring_summary";
	public static String kPlay = "play";
	public static String kNHL_Play_value = "value"; // note: same as kValue but it needs it's own name
	public static String kTeam_logo = "team_logo";
	public static String kInning_Half = "inning_half";
	

	public static String kInningValue = "inning_value";
	public static String kPlayer_value = "player_value"; //As in Player value for the Leaders section
	public static String kStat_value = "stat_value";
	public static String kLeaders = "leaders";
	
	/**
	 * Same string as kPostEvent, and kPre_event matches kPreEvent, so either name compares equal
	 * to the same text.
	 */
	public static String kPost_event = "post-event";
	public static String kPre_event = "pre-event";
	public static String kMid_event = "mid-event";
	public static String kTop = "top";
	
	public static String kInnings = "innings";
	public static String kPlays = "plays";
	public static String kTeam_name = "team_name";
	public static String kColumns = "columns";
	public static String kColumn_name = "column_name";
	public static String kColumn_display = "column_display";
	public static String kColumn = "column";
	
	public static String kdisplay = "display"; //Yes, this is lowercase d.  Don't be tricked into thinking it should be uppsercase
	public static String kRows = "rows";
	public static String kTotal = "total";
	public static String kBoxscore = "boxscore";
	public static String kStandings = "standings";
	
	
	
	/**
	 * Only the constant names carry the current_play prefix; the keys themselves are bare words
	 * such as outs, strikes and balls.
	 */
	public static String kCurrent_play_outs = "outs";
	public static String kCurrent_play_strikes = "strikes";
	public static String kCurrent_play_balls = "balls";
	public static String kCurrent_play_runner_on_first = "runner_on_first";
	public static String kCurrent_play_runner_on_second = "runner_on_second";
	public static String kCurrent_play_runner_on_third = "runner_on_third";
	public static String kCurrent_play = "current_play";
	public static String kLast_play = "last_play";
	public static String kStat = "stat";
	/**
	 * Same player string as kplayer further down.
	 */
	public static String kCurrent_player = "player";
	public static String kCurrent_Description = "description";
	
	/*Start of Head2Head data */
	public static String kHead2Head_display = "display"; //Single lowercase D!
	public static String kHead2Head_home = "home_value"; 
	public static String kHead2Head_away = "away_value"; 
	public static String kHead2Head = "head_to_head"; 
	
	/**
	 * The one key here that starts with a capital letter; it must be matched exactly.
	 */
	public static String kSportsImageGallery = "SportsImageGallery";
	
	/**
	 * Same total string as kTotal, so team-stat and box score totals read the same field name.
	 */
	public static String kTeamStat = "total";
	public static String kTeamStat_display = "display";
	public static String kTeamStat_category = "category";
	public static String kTeamStat_percentage = "percentage";
	
	/*Detail stuff */
	
	public static String kDetail = "detail";
	public static String kMatchup = "matchup";
	public static String kVenue = "venue";
	public static String kGallery = "gallery";
	/**
	 * Singular team, unlike kTeams; IndividualLineScore reads it as an array and uses it only when
	 * it holds exactly two entries.
	 */
	public static String kTeam = "team"; //As in parsing an array of kTeam objects
	public static String kTerms = "terms"; //As in parsing an array of Terms objects under Gallery
	public static String kKeywords = "keywords"; //As in parsing an array of Keywords objects
	
	public static String kStart_date = "start_date";
	public static String kEnd_date = "end_date";
	/*END detail stuff*/
	
	/*START OF RANKINGS STUFF*/
	public static String kTabs = "tabs";
	/*END OF RANKINGS STUFF*/
	
	
	public static String kPostEvent = "post-event";
	public static String kPreEvent = "pre-event";
	
	
	public static String kRanking_diff = "ranking_diff";
	public static String kRanking_previous = "ranking_previous";
	public static String kRanking_ranking = "ranking";
	/**
	 * Repeats the logo string, just as kRanking_name repeats kName and kRanking_record repeats
	 * kRecord.
	 */
	public static String kRanking_logo = "logo";
	public static String kRanking_name = "name";
	public static String kRanking_record = "record";
	public static String kRanking_points = "points";
	
	
	public static String kRanking_polls = "poll";
	public static String kRanking_movers = "movers";
	
	public static String kRanking_rise = "rise";
	public static String kRanking_fall = "fall";
	public static String kRankings = "rankings";
	
	public static String kpromo_header = "header_image";
	/**
	 * Despite its name this reads the sub_ribbon field, the same key as kSubRibbon and
	 * kGolf_sub_ribbon.
	 */
	public static String kPublish_date = "sub_ribbon";
	public static final String kShareLink = "share_link";
	
	public static String kFilter_display = "display";
	public static String kFilter_endpoint = "endpoint";
	public static String kFilter = "filters";
	public static String kFilter_visibilty = "visibility";
	public static String kFilter_data = "filterData";
	
	public static String kScoring_summary_time_left = "time_left";
	public static String kScoring = "scoring";
	public static String kScoring_summary_quarter = "quarter";
	public static String kPlays_quarters = "quarters";
	
	//Golf Keys 
	public static String kGolf_round = "round";
	/**
	 * sub_ribbon again; MonthlySportsBriefScore uses this name for the golf sub ribbon.
	 */
	public static String kGolf_sub_ribbon = "sub_ribbon";
	public static String kGolf_par = "par";
	public static String kGolf_yards = "yards";
	public static String kGolf_purse = "purse";
	
	//Auto Key
	public static String kLeague_name = "league_name";
	public static String kTotal_lap = "total_laps";
	
	//Tennis Keys
	public static String kdistance = "distance";
	public static String kAbstract = "abstract";
	public static String kCoverage = "coverage"; 
	public static String kSurface = "surface";
	public static String kCountry = "country";
	
	//Football Guys
	public static String kplayer = "player";
	//MMA
	public static String kmatches = "match";
	
	public static String kSub_season_type = "sub_season_type";
	public static String kPostSeason = "post-season";
	public static String kMatch_Status = "match_status";
	/**
	 * leagueKey, like filterData above, is camelCase rather than snake_case, and must be written
	 * exactly so for a case-sensitive lookup.
	 */
	public static String kLeague_key = "leagueKey";
	
	public static String kSubstitute = "substitutes";
	public static String kPlayer_display = "player_display";
	public static String kMinutes_elapsed = "minutes_elapsed";
	public static String kPlay_type = "play_type";
	public static String kMatch_summary = "match_summary";
	public static String kTime_elapsed = "time_elapsed";
	
	public static String kNFL_Current_play = "current_down_yardage";
	public static String kCurrent_team_in_possession = "current_team_in_possession";
	public static String kcanceled = "canceled";
	
}
