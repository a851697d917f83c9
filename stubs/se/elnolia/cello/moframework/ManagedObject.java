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
}
