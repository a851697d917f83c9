/* Stand-in for the node platform (not the product): NEAL's view of one MO of the node. */
package se.elnolia.cello.neal.cm;

import se.elnolia.cello.neal.Node;

/**
 * An MO of the node's configuration service. Failures are thrown as CmException.
 * Searches take an MO class (empty: any), a filter (empty: none) and a Scope.
 */
public interface Mo extends Comparable<Object>
{
   String getLdn();

   String getFdn();

   /** The last RDN value. */
   String getName();

   /** The MO class. */
   String getType();

   String getMibPrefix();

   Node getNode();

   boolean exists();

   Mo getParent(Transaction transaction);

   boolean hasChildren(Transaction transaction);

   Mo[] getChildren(Transaction transaction);

   Mo[] getChildren(String moClass, String filter, Scope scope, Transaction transaction);

   NameValue getAttribute(String name, Transaction transaction);

   NameValue[] getAttributes(String[] names, Transaction transaction);

   void setAttributes(NameValue[] attributes, Transaction transaction);

   Value action(String name, NameValue[] parameters, Transaction transaction);

   Mo createChild(String name, String moClass, NameValue[] attributes, Transaction transaction);

   Mo createChild(String name, String moClass, Mo template, NameValue[] attributes, Transaction transaction);

   void delete(Transaction transaction);

   /** Deletes the MOs below this one that the search finds. */
   void delete(String moClass, String filter, Scope scope, Transaction transaction);

   /** Forgets attribute values read before. */
   void resetCache();

   CmSubscription subscribe(NotificationType type, CmNotificationConsumer consumer);

   CmSubscription subscribe(Scope scope, NotificationType type, CmNotificationConsumer consumer);

   CmSubscription subscribe(Scope scope, String[] attributes, NotificationType type, CmNotificationConsumer consumer);
}
