/*
 * Stand-in for the node platform (not the product): reports events to fault
 * management. The product never names this type (it is the result of
 * AlarmManager.getReporter()); the name is this stand-in's.
 */
package se.elnolia.cello.faultmanagement;

import se.elnolia.cello.moframework.ManagedObject;

/** Reports events of MOs. */
public interface AlarmReporter
{
   /**
    * Reports the event of that id on the MO. The meaning of the three further arguments
    * cannot be told from the callers (all give null).
    */
   void reportEvent(int eventId, ManagedObject source, Object info1, Object info2, Object info3);
}
