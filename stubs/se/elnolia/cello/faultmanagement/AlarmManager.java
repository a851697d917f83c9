/*
 * Stand-in for the node platform (not the product): the node's fault management. It
 * keeps the node's one list of active alarms in memory: the platform's MOs raise and
 * cease alarms through the reporter, NEAL's FM service reads the list. The alarms of an
 * MO that has been deleted leave the list with it. Reported events are only logged
 * through java.util.logging. There is no operator interface here.
 */
package se.elnolia.cello.faultmanagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;

/** The node's fault management. */
public final class AlarmManager
{
   /*
    * Severity codes. NCLI's alarmsev gives critical 2, major 3, minor 4, warning 5; the
    * other two follow X.733's order (indeterminate, critical, ..., cleared).
    */
   public static final int INDETERMINATE = 1;
   public static final int CRITICAL = 2;
   public static final int MAJOR = 3;
   public static final int MINOR = 4;
   public static final int WARNING = 5;
   public static final int CLEARED = 6;

   private static final String[] SEVERITY_NAMES = { "Indeterminate", "Critical", "Major", "Minor", "Warning",
         "Cleared" };

   private static final Logger LOG = Logger.getLogger(AlarmManager.class.getName());

   private static final List<ActiveAlarm> ACTIVE = new ArrayList<ActiveAlarm>();
   private static int lastAlarmId;
   private static int lastNotificationId;

   private static final AlarmReporter REPORTER = new AlarmReporter()
   {
      @Override
      public void reportEvent(int eventId, ManagedObject source, Object info1, Object info2, Object info3)
      {
         LOG.info("Event " + eventId + " on " + (source == null ? "the node" : source.getLocalDistinguishedName())
               + " " + Arrays.asList(info1, info2, info3));
      }

      @Override
      public void raiseAlarm(ManagedObject source, String specificProblem, int probableCause,
            String probableCauseText, int severity, String additionalText, AdditionalInfo[] additionalInfo)
      {
         severityName(severity);
         synchronized (ACTIVE)
         {
            int index = indexOf(source, specificProblem);
            int alarmId = index < 0 ? ++lastAlarmId : ACTIVE.get(index).getAlarmId();
            ActiveAlarm alarm = new ActiveAlarm(alarmId, source, specificProblem, probableCause, probableCauseText,
                  severity, additionalText, additionalInfo, System.currentTimeMillis(), ++lastNotificationId);
            if (index < 0)
            {
               ACTIVE.add(alarm);
            }
            else
            {
               ACTIVE.set(index, alarm);
            }
         }
         LOG.info("Alarm raised on " + source.getLocalDistinguishedName() + ": " + specificProblem + " ("
               + severityName(severity) + ")");
      }

      @Override
      public boolean ceaseAlarm(ManagedObject source, String specificProblem)
      {
         synchronized (ACTIVE)
         {
            int index = indexOf(source, specificProblem);
            if (index < 0)
            {
               return false;
            }
            ACTIVE.remove(index);
            ++lastNotificationId;
         }
         LOG.info("Alarm ceased on " + source.getLocalDistinguishedName() + ": " + specificProblem);
         return true;
      }
   };

   /** The alarm and event definitions of an application (no member is used by the product). */
   public interface DefinitionRepository
   {
   }

   private AlarmManager()
   {
   }

   public static AlarmReporter getReporter()
   {
      return REPORTER;
   }

   /** The active alarms, in the order they were first raised. */
   public static List<ActiveAlarm> getActiveAlarms()
   {
      synchronized (ACTIVE)
      {
         for (Iterator<ActiveAlarm> i = ACTIVE.iterator(); i.hasNext();)
         {
            ActiveAlarm alarm = i.next();
            if (isRemoved(alarm.getSource()))
            {
               i.remove();
               ++lastNotificationId;
               LOG.info("Alarm ceased, its MO " + alarm.getSource().getLocalDistinguishedName() + " is deleted: "
                     + alarm.getSpecificProblem());
            }
         }
         return new ArrayList<ActiveAlarm>(ACTIVE);
      }
   }

   /** The name of a severity code, e.g. "Major". */
   public static String severityName(int severity)
   {
      if (severity < INDETERMINATE || severity > CLEARED)
      {
         throw new IllegalArgumentException("No severity has code " + severity);
      }
      return SEVERITY_NAMES[severity - INDETERMINATE];
   }

   private static boolean isRemoved(ManagedObject mo)
   {
      try
      {
         return mo.isRemoved();
      }
      catch (MoAccessException e)
      {
         return true;
      }
   }

   private static int indexOf(ManagedObject source, String specificProblem)
   {
      for (int i = 0; i < ACTIVE.size(); i++)
      {
         if (ACTIVE.get(i).is(source, specificProblem))
         {
            return i;
         }
      }
      return -1;
   }
}
