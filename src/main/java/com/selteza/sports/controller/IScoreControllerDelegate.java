/*
 * Callbacks through which ScoreController reports a failure, a loaded schedule, event scores,
 * filtered data or a restored session; the tag is the identifier the request was made with.
 */
package com.selteza.sports.controller;

import com.selteza.sports.model.score.Entry;
import com.selteza.sports.model.score.Schedule;
import com.selteza.sports.model.score.ScoreModel;

public interface IScoreControllerDelegate {
	public void FailedRequest(String tag,Exception ex);
	public void ScheduleDataLoaded(String tag,Schedule schedule);
	public void AdditionalScoreReceived(String tag,ScoreModel additionalScoreData,Schedule schedule);
	public void FilteredDataReceived(String tag,Schedule schedule,ScoreModel scoreModel);
	public void RestoreSession(Schedule schedule,Entry entry);
}
