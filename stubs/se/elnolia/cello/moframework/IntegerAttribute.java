/* Stand-in for the node platform (not the product): an int attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute holding an int; in MoData its value follows the transactions (see
 * TransactionalAttribute). The boolean constructor argument's meaning cannot be told
 * from the callers; this stand-in does not use it.
 */
public class IntegerAttribute extends TransactionalAttribute
{
   public IntegerAttribute(String name, boolean flag)
   {
      this(name, flag, 0);
   }

   public IntegerAttribute(String name, boolean flag, int value)
   {
      super(name, Integer.valueOf(value));
   }

   /** The value as seen in the transaction of the coordinator (null: the committed value). */
   public int getValue(Coordinator coordinator)
   {
      return ((Integer) read(coordinator)).intValue();
   }

   public void setValue(int value)
   {
      write(Integer.valueOf(value));
   }
}
