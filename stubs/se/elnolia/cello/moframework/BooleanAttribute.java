/* Stand-in for the node platform (not the product): a boolean attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute holding a boolean; in MoData its value follows the transactions (see
 * TransactionalAttribute). The first boolean constructor argument's meaning cannot be
 * told from the callers; this stand-in does not use it.
 */
public class BooleanAttribute extends TransactionalAttribute
{
   public BooleanAttribute(String name, boolean flag, boolean value)
   {
      super(name, Boolean.valueOf(value));
   }

   /** The value as seen in the transaction of the coordinator (null: the committed value). */
   public boolean getValue(Coordinator coordinator)
   {
      return ((Boolean) read(coordinator)).booleanValue();
   }

   public void setValue(boolean value)
   {
      write(Boolean.valueOf(value));
   }
}
