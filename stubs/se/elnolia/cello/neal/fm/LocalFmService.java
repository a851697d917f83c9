/*
 * Stand-in for the node platform (not the product): the fault management service of
 * this node, in memory. Its alarms are the active alarms of the node's fault management
 * (AlarmManager), read at each call; the counters count that list. It keeps the
 * severities configured for specific problems (matched ignoring case): an active alarm
 * of such a specific problem is shown with the configured severity instead of its own.
 */
package se.elnolia.cello.neal.fm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import se.elnolia.cello.faultmanagement.ActiveAlarm;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.neal.cm.LocalCmService;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.NameValueFactory;

/** The node's alarms and the severities configured for specific problems. */
public final class LocalFmService implements FmService
{
   private static final LocalFmService INSTANCE = new LocalFmService();

   /** NEAL's name-value factory (the CM service's; it does not depend on the node). */
   private static final NameValueFactory VALUES = new LocalCmService(null).getNameValueFactory();

   private final Map<String, SeverityInfo> severities = new TreeMap<String, SeverityInfo>(
         String.CASE_INSENSITIVE_ORDER);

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
      List<Alarm> alarms = new ArrayList<Alarm>();
      for (ActiveAlarm active : AlarmManager.getActiveAlarms())
      {
         SeverityInfo configured = severities.get(active.getSpecificProblem());
         alarms.add(new AlarmView(active, configured == null ? active.getSeverity() : configured.getSeverity()));
      }
      return alarms.toArray(new Alarm[0]);
   }

   @Override
   public synchronized AlarmCounter getAlarmCounter()
   {
      final int[] counts = new int[AlarmManager.CLEARED + 1];
      for (Alarm alarm : getAlarmList())
      {
         counts[alarm.getPerceivedSeverityDef()]++;
      }
      return new AlarmCounter()
      {
         @Override
         public int getCriticalCount()
         {
            return counts[AlarmManager.CRITICAL];
         }

         @Override
         public int getMajorCount()
         {
            return counts[AlarmManager.MAJOR];
         }

         @Override
         public int getMinorCount()
         {
            return counts[AlarmManager.MINOR];
         }

         @Override
         public int getWarningCount()
         {
            return counts[AlarmManager.WARNING];
         }

         @Override
         public int getIndeterminateCount()
         {
            return counts[AlarmManager.INDETERMINATE];
         }

         @Override
         public int getClearedCount()
         {
            return counts[AlarmManager.CLEARED];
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
      AlarmManager.severityName(severity.getSeverity());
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

   /** An active alarm as NEAL shows it, with the severity it is shown with. Never acknowledged. */
   private static final class AlarmView implements Alarm
   {
      private final ActiveAlarm alarm;
      private final int severity;

      AlarmView(ActiveAlarm alarm, int severity)
      {
         this.alarm = alarm;
         this.severity = severity;
      }

      @Override
      public String getAlarmId()
      {
         return Integer.toString(alarm.getAlarmId());
      }

      /** yyyy-MM-dd HH:mm:ss.SSS: text order is time order. */
      @Override
      public String getEventTime()
      {
         return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(alarm.getEventTime()));
      }

      @Override
      public String getProbableCause()
      {
         return alarm.getProbableCauseText();
      }

      @Override
      public int getProbableCauseDef()
      {
         return alarm.getProbableCause();
      }

      @Override
      public String getPerceivedSeverity()
      {
         return AlarmManager.severityName(severity);
      }

      @Override
      public int getPerceivedSeverityDef()
      {
         return severity;
      }

      @Override
      public String getSpecificProblem()
      {
         return alarm.getSpecificProblem();
      }

      @Override
      public String getManagedObjectClass()
      {
         return alarm.getSource().getType();
      }

      @Override
      public String getManagedObjectInstance()
      {
         return alarm.getSource().getLocalDistinguishedName();
      }

      @Override
      public String getAdditionalText()
      {
         return alarm.getAdditionalText();
      }

      @Override
      public NameValue[] getAdditionalInfo()
      {
         AdditionalInfo[] infos = alarm.getAdditionalInfo();
         NameValue[] values = new NameValue[infos.length];
         for (int i = 0; i < infos.length; i++)
         {
            values[i] = VALUES.create(infos[i].getName(), infos[i].getValue());
         }
         return values;
      }

      @Override
      public boolean isAcked()
      {
         return false;
      }

      @Override
      public String getAckUserId()
      {
         return "";
      }

      @Override
      public String getAckTime()
      {
         return "";
      }

      @Override
      public int getNotificationId()
      {
         return alarm.getNotificationId();
      }

      /** The DN of the node above its managed element: this node has none. */
      @Override
      public String getSystemDN()
      {
         return "";
      }
   }
}
