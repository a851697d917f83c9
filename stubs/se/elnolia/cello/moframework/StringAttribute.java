/* Stand-in for the node platform (not the product): a string attribute. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute holding a string. The boolean constructor argument's meaning cannot be
 * told from the callers; this stand-in does not use it.
 */
public class StringAttribute implements Attribute
{
   private final String name;
   private String value;

   public StringAttribute(String name, boolean flag, String value)
   {
      this.name = name;
      this.value = value;
   }

   @Override
   public String getName()
   {
      return name;
   }

   public synchronized String getValue(Coordinator coordinator)
   {
      return value;
   }

   public synchronized void setValue(String value)
   {
      this.value = value;
   }

   @Override
   public synchronized String toString()
   {
      return name + "=" + value;
   }
}
