/* Stand-in for the node platform (not the product): an int attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute holding an int. The boolean constructor argument's meaning cannot be
 * told from the callers; this stand-in does not use it.
 */
public class IntegerAttribute implements Attribute
{
   private final String name;
   private int value;

   public IntegerAttribute(String name, boolean flag)
   {
      this(name, flag, 0);
   }

   public IntegerAttribute(String name, boolean flag, int value)
   {
      this.name = name;
      this.value = value;
   }

   @Override
   public String getName()
   {
      return name;
   }

   public synchronized int getValue(Coordinator coordinator)
   {
      return value;
   }

   public synchronized void setValue(int value)
   {
      this.value = value;
   }

   @Override
   public synchronized String toString()
   {
      return name + "=" + value;
   }
}
