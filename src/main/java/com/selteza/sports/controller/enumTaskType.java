/*
 * Kinds of ScoreController request; only schedule, event and filter produce delegate callbacks.
 */
package com.selteza.sports.controller;

public enum enumTaskType {
	schedule,
	event,
	filter,
	Mlb_detail,
	Mlb_MatchUp,
	Mlb_Play,
	Mlb_Away,
	Mlb_Home
}
