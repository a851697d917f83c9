/* Stand-in for the node platform (not the product): a long attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute holding a long; in MoData its value follows the transactions (see
 * TransactionalAttribute). The boolean constructor argument's meaning cannot be told
 * from the callers; this stand-in does not use it.
 */
public class LongAttribute extends TransactionalAttribute
{
   public LongAttribute(String name, boolean flag, long value)
   {
      super(name, Long.valueOf(value));
   }

   /** The value as seen in the transaction of the coordinator (null: the committed value). */
   public long getValue(Coordinator coordinator)
   {
      return ((Long) read(coordinator)).longValue();
   }

   public void setValue(long value)
   {
      write(Long.valueOf(value));
   }
}
