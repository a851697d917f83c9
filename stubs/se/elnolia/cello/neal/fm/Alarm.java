/* Stand-in for the node platform (not the product): an active alarm of the node. */
package se.elnolia.cello.neal.fm;

import se.elnolia.cello.neal.cm.NameValue;

/** An active alarm. */
public interface Alarm
{
   String getAlarmId();

   String getEventTime();

   String getProbableCause();

   int getProbableCauseDef();

   String getPerceivedSeverity();

   int getPerceivedSeverityDef();

   String getSpecificProblem();

   String getManagedObjectClass();

   String getManagedObjectInstance();

   String getAdditionalText();

   NameValue[] getAdditionalInfo();

   boolean isAcked();

   String getAckUserId();

   String getAckTime();

   int getNotificationId();

   String getSystemDN();
}
