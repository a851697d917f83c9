/*
 * Stand-in for the node platform (not the product): reports events and alarms to fault
 * management. The product never names this type (it is the result of
 * AlarmManager.getReporter()); the name is this stand-in's. The product reports events;
 * the platform's own MOs (a Slot's auto-configuration alarm, the MO subscribed to a
 * FRO's faults) raise and cease alarms.
 */
package se.elnolia.cello.faultmanagement;

import se.elnolia.cello.moframework.ManagedObject;

/** Reports events and alarms of MOs. */
public interface AlarmReporter
{
   /**
    * Reports the event of that id on the MO (null: the node). An event is not an alarm:
    * it is logged, it does not enter the list of active alarms. The meaning of the three
    * further arguments cannot be told from the callers (all give null).
    */
   void reportEvent(int eventId, ManagedObject source, Object info1, Object info2, Object info3);

   /**
    * Raises the alarm of the specific problem on the MO; if it is active already, it
    * takes the new values (a new event time and notification, the same alarm id).
    * severity is one of AlarmManager's severity codes; additionalInfo may be null.
    */
   void raiseAlarm(ManagedObject source, String specificProblem, int probableCause, String probableCauseText,
         int severity, String additionalText, AdditionalInfo[] additionalInfo);

   /** Ceases the alarm of the specific problem on the MO: it leaves the list; false if it was not active. */
   boolean ceaseAlarm(ManagedObject source, String specificProblem);
}
