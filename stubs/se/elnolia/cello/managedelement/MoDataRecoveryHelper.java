/*
 * Stand-in for the node platform (not the product): checks the MO data handed to an MO
 * for recovery. A check that fails ends the recovery of that MO with an
 * IllegalStateException naming the MO (the MO framework logs it and goes on with the
 * next MO).
 */
package se.elnolia.cello.managedelement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoData;

/** Checks recovered MO data against what the MO class expects. */
public class MoDataRecoveryHelper
{
   private final MoData data;
   private final ManagedObject mo;

   public MoDataRecoveryHelper(MoData data, ManagedObject mo)
   {
      this.data = data;
      this.mo = mo;
   }

   /** Fails unless the data has that revision. */
   public void assertMoDataRevision(int revision)
   {
      if (data.getRevision() != revision)
      {
         fail("MO data revision " + data.getRevision() + ", expected " + revision + ", in");
      }
   }

   /** Fails unless the data holds an attribute of that name. */
   public void assertAttribute(String name)
   {
      if (data.getAttribute(name) == null)
      {
         fail("Attribute " + name + " missing in the MO data of");
      }
   }

   /** Ends the recovery of the MO: the text, followed by the MO's LDN. */
   public void fail(String text)
   {
      throw new IllegalStateException(text + " " + mo.getLocalDistinguishedName());
   }
}
