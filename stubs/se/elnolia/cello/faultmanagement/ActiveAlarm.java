/* Stand-in for the node platform (not the product): an alarm in the node's list of active alarms. */
package se.elnolia.cello.faultmanagement;

import se.elnolia.cello.moframework.ManagedObject;

/**
 * An active alarm as fault management keeps it: which MO and specific problem it is
 * of, its probable cause, its severity (one of AlarmManager's severity codes), its
 * texts, when it was raised and the number of its latest notification. Unchangeable:
 * a raise of an active alarm replaces it.
 */
public final class ActiveAlarm
{
   private final int alarmId;
   private final ManagedObject source;
   private final String specificProblem;
   private final int probableCause;
   private final String probableCauseText;
   private final int severity;
   private final String additionalText;
   private final AdditionalInfo[] additionalInfo;
   private final long eventTime;
   private final int notificationId;

   ActiveAlarm(int alarmId, ManagedObject source, String specificProblem, int probableCause,
         String probableCauseText, int severity, String additionalText, AdditionalInfo[] additionalInfo,
         long eventTime, int notificationId)
   {
      this.alarmId = alarmId;
      this.source = source;
      this.specificProblem = specificProblem;
      this.probableCause = probableCause;
      this.probableCauseText = probableCauseText;
      this.severity = severity;
      this.additionalText = additionalText;
      this.additionalInfo = additionalInfo == null ? new AdditionalInfo[0] : additionalInfo.clone();
      this.eventTime = eventTime;
      this.notificationId = notificationId;
   }

   public int getAlarmId()
   {
      return alarmId;
   }

   public ManagedObject getSource()
   {
      return source;
   }

   public String getSpecificProblem()
   {
      return specificProblem;
   }

   public int getProbableCause()
   {
      return probableCause;
   }

   public String getProbableCauseText()
   {
      return probableCauseText;
   }

   public int getSeverity()
   {
      return severity;
   }

   public String getAdditionalText()
   {
      return additionalText;
   }

   public AdditionalInfo[] getAdditionalInfo()
   {
      return additionalInfo.clone();
   }

   /** When the alarm was raised or last changed, in milliseconds since 1970. */
   public long getEventTime()
   {
      return eventTime;
   }

   public int getNotificationId()
   {
      return notificationId;
   }

   /** Whether this is the alarm of that specific problem on the MO of that MO's LDN. */
   boolean is(ManagedObject mo, String problem)
   {
      return source.getLocalDistinguishedName().equals(mo.getLocalDistinguishedName())
            && specificProblem.equals(problem);
   }
}
