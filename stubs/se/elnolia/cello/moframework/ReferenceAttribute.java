/* Stand-in for the node platform (not the product): an attribute referring to another MO. */
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

/**
 * An attribute holding a reference to an MO, kept as the MO's LDN (null when it refers to
 * nothing). The boolean constructor argument's meaning cannot be told from the callers;
 * this stand-in does not use it. It is a plain holder: a change shows at once; in MoData
 * a change made by a writing transaction is undone if that transaction rolls back (see
 * RestorableAttribute).
 */
public class ReferenceAttribute implements RestorableAttribute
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

   /** A reference to the MO given (null: to none). */
   public ReferenceAttribute(String name, boolean flag, ManagedObject mo)
   {
      this(name, mo == null ? null : mo.getLocalDistinguishedName(), flag);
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

   /**
    * The MO referred to (null: none), found by its LDN among the MOs that exist;
    * MoRemovedException if there is no MO of that LDN (any more). The coordinator is not
    * needed by this stand-in.
    */
   public ManagedObject getValue(Coordinator coordinator) throws MoRemovedException
   {
      String referred = getReferenceAsLDN();
      if (referred == null)
      {
         return null;
      }
      ManagedObject mo = MoRepository.instance().lookup(referred);
      if (mo == null)
      {
         throw new MoRemovedException(referred);
      }
      return mo;
   }

   /** Refers to the MO given (null: to none). */
   public synchronized void setValue(ManagedObject mo)
   {
      ldn = mo == null ? null : mo.getLocalDistinguishedName();
   }

   @Override
   public synchronized Object saveState()
   {
      return ldn;
   }

   @Override
   public synchronized void restoreState(Object state)
   {
      ldn = (String) state;
   }

   @Override
   public synchronized String toString()
   {
      return name + "->" + ldn;
   }
}
