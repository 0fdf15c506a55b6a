/*
 * Chooses column widths for box-score style rows. Each finder maps a column name to a pixel width
 * or MATCH_PARENT and names the first and key columns. Factory picks the golf finder for
 * AppCommon.kGolf and the NASCAR finder for any other sport.
 */
package com.selteza.sports.ui.score;

import android.view.ViewGroup.LayoutParams;

import com.selteza.sports.common.AppCommon;
import com.selteza.sports.model.score.BoxScoreColumnItem;
import com.selteza.sports.utils.Utility;

public interface IColumnWidthFinder {
	String kTotal = "total", kDriver = "driver",kRank = "rank", kPlayer = "player", kPosition = "pos";
	public class NascarColumnWidthFinder implements IColumnWidthFinder {

		@Override
		public int getTextViewWidth(BoxScoreColumnItem bsci){
			// Driver stretches to fill, rank gets 120dp, and every other column gets 200dp, each
			// converted by Utility.dpToPx; names are matched ignoring case.
			if(kDriver.equalsIgnoreCase(bsci.getColumnName())){
				return LayoutParams.MATCH_PARENT;
			}
			else if(bsci.getColumnName().equalsIgnoreCase(getFirstColumnName()))
				return Utility.dpToPx(120);
			else
				return Utility.dpToPx(200);
		}

		@Override
		public String getFirstColumnName() {
			return kRank;
		}

		@Override
		public String getKeyColumnName() {
			return kDriver;
		}
		
	}

	public class GolfColumnWidthFinder implements IColumnWidthFinder {
		@Override
		public int getTextViewWidth(BoxScoreColumnItem bsci){
			// Player fills the row, total gets 220dp, pos gets 40dp, and others get 195dp.
			if(kPlayer.equalsIgnoreCase(bsci.getColumnName())){
				return LayoutParams.MATCH_PARENT;
			}
			else if(bsci.getColumnName().equalsIgnoreCase(kTotal))
				return Utility.dpToPx(220);
			else if(bsci.getColumnName().equalsIgnoreCase(kPosition))
				return Utility.dpToPx(40);
			else
				return Utility.dpToPx(195);
		}
		@Override
		public String getFirstColumnName() {
			return kRank;
		}
		@Override
		public String getKeyColumnName() {
			return kPlayer;
		}

	}

	int getTextViewWidth(BoxScoreColumnItem bsci);
	String getFirstColumnName();
	String getKeyColumnName();
	class Factory {
		public static IColumnWidthFinder getWidthFinderForSports(final String sports){
			// Calls equalsIgnoreCase on the argument, so a null sports string throws here.
			if(sports.equalsIgnoreCase(AppCommon.kGolf)){
				return new GolfColumnWidthFinder();
			}
			return new NascarColumnWidthFinder();
		}
	}
}
