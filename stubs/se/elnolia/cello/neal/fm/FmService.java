/* Stand-in for the node platform (not the product): NEAL's fault management service. */
package se.elnolia.cello.neal.fm;

/** The node's alarms and the severities configured for specific problems. */
public interface FmService
{
   Alarm[] getAlarmList();

   AlarmCounter getAlarmCounter();

   /** The severities set for specific problems, instead of their defaults. */
   SeverityInfo[] getAllModifiedSeverity();

   void setSeverity(SeverityInfo severity);

   /** Gives these specific problems their default severity again. */
   void removeSeverityConfiguration(String[] specificProblems);
}
