/* Stand-in for the node platform (not the product): a float attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute holding a float, 0 until set; in MoData its value follows the
 * transactions (see TransactionalAttribute). The boolean constructor argument's meaning
 * cannot be told from the callers; this stand-in does not use it.
 */
public class FloatAttribute extends TransactionalAttribute
{
   public FloatAttribute(String name, boolean flag)
   {
      super(name, Float.valueOf(0f));
   }

   /** The value as seen in the transaction of the coordinator (null: the committed value). */
   public float getValue(Coordinator coordinator)
   {
      return ((Float) read(coordinator)).floatValue();
   }

   public void setValue(float value)
   {
      write(Float.valueOf(value));
   }
}
