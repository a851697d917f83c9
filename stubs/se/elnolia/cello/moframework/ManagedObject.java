/* Stand-in for the node platform (not the product): a managed object of the MO framework. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/** A managed object: named by its LDN, with attributes read and written in transactions. */
public interface ManagedObject
{
   String getLocalDistinguishedName();

   /** The value of the naming attribute, the part after '=' in the last RDN. */
   String getNamingAttributeValue();

   /** The MO class. */
   String getType();

   Object getAttribute(String name, Coordinator coordinator) throws MoAccessException;

   Object[] getAttributes(String[] names, Coordinator coordinator) throws MoAccessException;

   void setAttribute(String name, Object value, Coordinator coordinator) throws MoAccessException;

   void setAttributes(String[] names, Object[] values, Coordinator coordinator) throws MoAccessException;

   void delete(Coordinator coordinator) throws MoAccessException;

   /** The DN; this stand-in has no network part above the managed element, so it is the LDN. */
   default String getFullDistinguishedName()
   {
      return getLocalDistinguishedName();
   }

   /** The MO whose LDN is this one's without the last RDN, or null (a root MO, or its parent is gone). */
   default ManagedObject getParent()
   {
      String ldn = getLocalDistinguishedName();
      int comma = ldn.lastIndexOf(',');
      return comma < 0 ? null : MoRepository.instance().lookup(ldn.substring(0, comma));
   }

   /** The MOs one level below this one, in the order they were created. */
   default MoIterator getChildren()
   {
      return MoRepository.instance().select(this, 1, null);
   }

   /** Whether this MO is no longer the MO of its LDN (it was deleted). */
   default boolean isRemoved() throws MoAccessException
   {
      return MoRepository.instance().lookup(getLocalDistinguishedName()) != this;
   }
}
