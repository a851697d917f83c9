/*
 * Stand-in for the node platform (not the product): how the equipment reads the software
 * of a PiuType from software management, through its SU access interfaces: the
 * SwAllocations of a slot or fan name Repertoires, and a Repertoire's load lists name
 * the load modules (with heap, pool, loader type) of each PiuType.
 */
package se.elnolia.cello.moframework.host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleRefInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo;
import se.elnolia.cello.swmanagement.suaccess.RepertoireMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;

/** The load lists of PiuTypes in SwAllocations. */
final class LoadLists
{
   private LoadLists()
   {
   }

   /** The first of the SwAllocations whose Repertoires list the PiuType, or null. */
   static ManagedObject swAllocationWith(ManagedObject[] swAllocations, ManagedObject piuType, Coordinator coordinator)
         throws MoAccessException
   {
      for (ManagedObject swAllocation : swAllocations)
      {
         for (ManagedObject repertoire : ((SwAllocationMoSU_Access) swAllocation).getRepertoireList(coordinator))
         {
            for (ManagedObject listed : ((RepertoireMoSU_Access) repertoire).getPiuTypeList(coordinator))
            {
               if (listed == piuType)
               {
                  return swAllocation;
               }
            }
         }
      }
      return null;
   }

   /** The load modules that the Repertoires of the SwAllocation (null: none) list for the PiuType. */
   static List<LoadModuleRefInfo> of(ManagedObject swAllocation, ManagedObject piuType, Coordinator coordinator)
         throws MoAccessException
   {
      List<LoadModuleRefInfo> loadList = new ArrayList<LoadModuleRefInfo>();
      if (swAllocation == null || piuType == null)
      {
         return loadList;
      }
      PiuTypeRefInfo ref = new PiuTypeRefInfo(piuType.getLocalDistinguishedName());
      for (ManagedObject repertoire : ((SwAllocationMoSU_Access) swAllocation).getRepertoireList(coordinator))
      {
         Collection<?> infos = ((RepertoireMoSU_Access) repertoire).getLoadModuleRefInfosOrNull(ref, coordinator);
         if (infos != null)
         {
            for (Object info : infos)
            {
               loadList.add((LoadModuleRefInfo) info);
            }
         }
      }
      return loadList;
   }
}
