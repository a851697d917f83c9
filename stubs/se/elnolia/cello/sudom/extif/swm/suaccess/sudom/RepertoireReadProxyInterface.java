/* Stand-in for the node platform (not the product): reads a Repertoire's data from the upgrade's data model. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import java.util.Collection;

import se.elnolia.cello.moframework.ManagedObject;

/** The data of the Repertoire MO given, as the upgrade package defines it. */
public interface RepertoireReadProxyInterface
{
   String getName(ManagedObject repertoire);

   String getInformation(ManagedObject repertoire);

   int getNumberOfPiuTypeLoadLists(ManagedObject repertoire);

   /** PiuTypeRefInterface elements, each PiuType once. */
   Collection getAllUniquePiuTypeRefs(ManagedObject repertoire);

   /** ExtendedLoadModuleInformationInterface elements of all load lists. */
   Collection getAllLoadModuleRefInformations(ManagedObject repertoire);

   /** ExtendedLoadModuleInformationInterface elements of the PiuType's load list. */
   Collection getLoadModuleRefInformations(ManagedObject repertoire, String productNumber, String revision);

   /** As above, only those with one of the tags. */
   Collection getLoadModuleRefInformations(ManagedObject repertoire, String productNumber, String revision,
         Collection tags);

   /**
    * As above; the Repertoire passes true where it takes null as "the repertoire has no
    * load list for this PiuType" (getLoadModuleRefInfosOrNull).
    */
   Collection getLoadModuleRefInformations(ManagedObject repertoire, String productNumber, String revision,
         boolean orNull);
}
