/*
 * Stand-in for the node platform (not the product): the base class of the generated
 * MOs that are given the framework context. It is a ManagedObjectBase (named and
 * registered alike); it answers the naming attribute and refuses any other attribute
 * that the subclass does not handle itself.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.InitialMaoContext;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.transaction.Coordinator;

/** The base of a context-aware MO class. */
public abstract class CelloMao extends ManagedObjectBase
{
   /** Creates the MO type=id under parent in the transaction of the coordinator. */
   protected CelloMao(ManagedObject parent, String type, String id, Coordinator coordinator,
         InitialMaoContext context) throws MoAccessException
   {
      super(parent, type, id, coordinator);
   }

   /** Recovers the MO of that LDN. */
   protected CelloMao(String ldn, InitialMaoContext context) throws MoNameAlreadyTakenException
   {
      super(ldn);
   }

   /** The naming attribute <Type>Id; NoSuchAttributeException for any other. */
   @Override
   public Object getAttribute(String name, Coordinator coordinator) throws MoAccessException
   {
      if (name.equalsIgnoreCase(getType() + "Id"))
      {
         return getNamingAttributeValue();
      }
      throw new NoSuchAttributeException(name, getType());
   }
}
