/*
 * Stand-in for the node platform (not the product): the fault management service of
 * this node, in memory. It keeps the severities configured for specific problems. No
 * part of this host raises alarms, so its list of active alarms stays empty and the
 * counters count that list.
 */
package se.elnolia.cello.neal.fm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The node's alarms and the severities configured for specific problems. */
public final class LocalFmService implements FmService
{
   private static final LocalFmService INSTANCE = new LocalFmService();

   private final List<Alarm> alarms = new ArrayList<Alarm>();
   private final Map<String, SeverityInfo> severities = new LinkedHashMap<String, SeverityInfo>();

   private LocalFmService()
   {
   }

   public static LocalFmService instance()
   {
      return INSTANCE;
   }

   @Override
   public synchronized Alarm[] getAlarmList()
   {
      return alarms.toArray(new Alarm[0]);
   }

   @Override
   public synchronized AlarmCounter getAlarmCounter()
   {
      final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
      for (Alarm alarm : alarms)
      {
         counts.merge(alarm.getPerceivedSeverity().toLowerCase(), 1, Integer::sum);
      }
      return new AlarmCounter()
      {
         @Override
         public int getCriticalCount()
         {
            return counts.getOrDefault("critical", 0);
         }

         @Override
         public int getMajorCount()
         {
            return counts.getOrDefault("major", 0);
         }

         @Override
         public int getMinorCount()
         {
            return counts.getOrDefault("minor", 0);
         }

         @Override
         public int getWarningCount()
         {
            return counts.getOrDefault("warning", 0);
         }

         @Override
         public int getIndeterminateCount()
         {
            return counts.getOrDefault("indeterminate", 0);
         }

         @Override
         public int getClearedCount()
         {
            return counts.getOrDefault("cleared", 0);
         }
      };
   }

   @Override
   public synchronized SeverityInfo[] getAllModifiedSeverity()
   {
      return severities.values().toArray(new SeverityInfo[0]);
   }

   @Override
   public synchronized void setSeverity(SeverityInfo severity)
   {
      severities.put(severity.getSpecificProblem(), severity);
   }

   @Override
   public synchronized void removeSeverityConfiguration(String[] specificProblems)
   {
      for (String specificProblem : specificProblems)
      {
         severities.remove(specificProblem);
      }
   }
}
