/* Stand-in for the node platform (not the product): a string attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute holding a string; in MoData its value follows the transactions (see
 * TransactionalAttribute). The boolean constructor argument's meaning cannot be told
 * from the callers; this stand-in does not use it.
 */
public class StringAttribute extends TransactionalAttribute
{
   /** An attribute without a value (null) until set. */
   public StringAttribute(String name, boolean flag)
   {
      this(name, flag, null);
   }

   public StringAttribute(String name, boolean flag, String value)
   {
      super(name, value);
   }

   /** The value as seen in the transaction of the coordinator (null: the committed value). */
   public String getValue(Coordinator coordinator)
   {
      return (String) read(coordinator);
   }

   public void setValue(String value)
   {
      write(value);
   }
}
