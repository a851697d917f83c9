/*
 * Stand-in for the node platform (not the product): hands property change events of
 * one application to the others. No application registers a listener in this
 * stand-in, so an event is only logged (java.util.logging, FINE).
 */
package se.elnolia.cello.property;

import java.util.EventObject;
import java.util.logging.Logger;

/** Distributes property change events between applications. */
public final class PropertyChangeHandler
{
   private static final Logger LOG = Logger.getLogger(PropertyChangeHandler.class.getName());
   private static final PropertyChangeHandler INSTANCE = new PropertyChangeHandler();

   private PropertyChangeHandler()
   {
   }

   public static PropertyChangeHandler instance()
   {
      return INSTANCE;
   }

   /** Fires the event of the property; the second argument's meaning cannot be told from the callers (all give null). */
   public void firePropertyChange(String property, Object oldValue, EventObject event)
   {
      LOG.fine("Property " + property + " changed: " + event);
   }
}
