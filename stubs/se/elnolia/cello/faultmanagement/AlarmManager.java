/*
 * Stand-in for the node platform (not the product): the node's fault management. There
 * is no operator interface in this stand-in: a reported event is logged through
 * java.util.logging.
 */
package se.elnolia.cello.faultmanagement;

import java.util.Arrays;
import java.util.logging.Logger;

import se.elnolia.cello.moframework.ManagedObject;

/** The node's fault management. */
public final class AlarmManager
{
   private static final Logger LOG = Logger.getLogger(AlarmManager.class.getName());

   private static final AlarmReporter REPORTER = new AlarmReporter()
   {
      @Override
      public void reportEvent(int eventId, ManagedObject source, Object info1, Object info2, Object info3)
      {
         LOG.info("Event " + eventId + " on " + (source == null ? "the node" : source.getLocalDistinguishedName())
               + " " + Arrays.asList(info1, info2, info3));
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
}
