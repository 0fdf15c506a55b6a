/*
 * Declares an empty class with no fields or methods, so its instances carry no data of their own.
 */
package com.selteza.sports.model.score;

public class RankingPollsHeader {
}
