/*
 * Stand-in for the node platform (not the product): finds the FRO (type and id) behind
 * an MO. This stand-in knows no FRO of any MO: for an MO it throws a MoAccessException.
 * The NullManagedObject, which stands for "no MO", has FRO type and id -1.
 */
package se.elnolia.crbs.omf.mao.commonmo.mo;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.mao.genericmo.NullManagedObject;

/** The FRO of an MO. */
public final class FroIdFinder
{
   private FroIdFinder()
   {
   }

   public static int getManagedObjectFroType(ManagedObject mo, Coordinator coordinator) throws MoAccessException
   {
      return noFro(mo);
   }

   public static int getManagedObjectFroId(ManagedObject mo, Coordinator coordinator) throws MoAccessException
   {
      return noFro(mo);
   }

   private static int noFro(ManagedObject mo) throws MoAccessException
   {
      if (mo instanceof NullManagedObject)
      {
         return -1;
      }
      MoAccessException e = new MoAccessException("NoFroKnown");
      e.addVariableValue("mo", mo.getLocalDistinguishedName());
      throw e;
   }
}
