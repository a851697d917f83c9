/* Stand-in for the node platform (not the product): an attribute referring to another MO. */
package se.elnolia.cello.moframework;

/**
 * An attribute holding a reference to an MO, kept as the MO's LDN (null when it refers to
 * nothing). The boolean constructor argument's meaning cannot be told from the callers;
 * this stand-in does not use it.
 */
public class ReferenceAttribute implements Attribute
{
   private final String name;
   private String ldn;

   /** A reference to no MO. */
   public ReferenceAttribute(String name, boolean flag)
   {
      this(name, null, flag);
   }

   /** A reference to the MO of that LDN. */
   public ReferenceAttribute(String name, String ldn, boolean flag)
   {
      this.name = name;
      this.ldn = ldn;
   }

   @Override
   public String getName()
   {
      return name;
   }

   /** Returns the LDN of the MO referred to, or null if none. */
   public synchronized String getReferenceAsLDN()
   {
      return ldn;
   }

   @Override
   public synchronized String toString()
   {
      return name + "->" + ldn;
   }
}
