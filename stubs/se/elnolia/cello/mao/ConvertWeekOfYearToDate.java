/* Stand-in for the node platform (not the product): turns a production week into a date. */
package se.elnolia.cello.mao;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;

/** Converts a week of year "YYwWW" (e.g. "05W12": week 12 of 2005) to a date "YYYYMMDD". */
public final class ConvertWeekOfYearToDate
{
   private ConvertWeekOfYearToDate()
   {
   }

   /** The Monday of the ISO week, as YYYYMMDD; IllegalArgumentException if the text is not YYwWW. */
   public static String weekOfYearToDate(String weekOfYear)
   {
      if (weekOfYear == null || !weekOfYear.matches("\\d\\d[wW]\\d\\d"))
      {
         throw new IllegalArgumentException("Not a week of year YYwWW: " + weekOfYear);
      }
      int year = 2000 + Integer.parseInt(weekOfYear.substring(0, 2));
      int week = Integer.parseInt(weekOfYear.substring(3));
      LocalDate date = LocalDate.of(year, 6, 1).with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, week)
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
      return date.format(DateTimeFormatter.BASIC_ISO_DATE);
   }
}
