/*
 * Stand-in for the node platform (not the product): sends attribute value change
 * (AVC) notifications of MOs to the listeners registered with the MO framework
 * (MoFramework.addChangeListener), at once and in the sending thread.
 */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/** Sends attribute value change notifications of MOs. */
public class NotificationSender
{
   private static final NotificationSender INSTANCE = new NotificationSender();

   private NotificationSender()
   {
   }

   public static NotificationSender instance()
   {
      return INSTANCE;
   }

   /** Notifies that the named attributes of the MO took the given values in the transaction. */
   public void pushAVC(ManagedObject mo, String[] names, Object[] values, Coordinator coordinator)
   {
      pushAVC(mo, names, values);
   }

   /** Notifies that the named attributes of the MO took the given values. */
   public void pushAVC(ManagedObject mo, String[] names, Object[] values)
   {
      if (names.length != values.length)
      {
         throw new IllegalArgumentException(names.length + " names but " + values.length + " values for "
               + mo.getLocalDistinguishedName());
      }
      MoFramework.attributesChanged(mo, names.clone(), values.clone());
   }
}
