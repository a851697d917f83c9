/*
 * Stand-in for the node platform (not the product): the MO that stands for "no MO", e.g.
 * for a null element of an array of MO references. Its LDN is empty; it has no
 * attributes and cannot be deleted.
 */
package se.elnolia.crbs.omf.mao.genericmo;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.transaction.Coordinator;

/** No MO. */
public class NullManagedObject implements ManagedObject
{
   private static final String TYPE = "NullManagedObject";

   public NullManagedObject()
   {
   }

   @Override
   public String getLocalDistinguishedName()
   {
      return "";
   }

   @Override
   public String getNamingAttributeValue()
   {
      return "";
   }

   @Override
   public String getType()
   {
      return TYPE;
   }

   @Override
   public Object getAttribute(String name, Coordinator coordinator) throws MoAccessException
   {
      throw new NoSuchAttributeException(name, TYPE);
   }

   @Override
   public Object[] getAttributes(String[] names, Coordinator coordinator) throws MoAccessException
   {
      if (names.length > 0)
      {
         throw new NoSuchAttributeException(names[0], TYPE);
      }
      return new Object[0];
   }

   @Override
   public void setAttribute(String name, Object value, Coordinator coordinator) throws MoAccessException
   {
      throw new NoSuchAttributeException(name, TYPE);
   }

   @Override
   public void setAttributes(String[] names, Object[] values, Coordinator coordinator) throws MoAccessException
   {
      if (names.length > 0)
      {
         throw new NoSuchAttributeException(names[0], TYPE);
      }
   }

   @Override
   public void delete(Coordinator coordinator) throws MoAccessException
   {
      throw new UndeletableMoException(this);
   }

   @Override
   public String toString()
   {
      return TYPE;
   }
}
