/* Stand-in for the node platform (not the product): a load module reference in the upgrade's data model. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/** A load module of a repertoire, with its program settings as text. */
public interface ExtendedLoadModuleInformationInterface
{
   String getProductNumber();

   String getRevision();

   String getTagAsString();

   String getProgramMemoryHeapSizeForToString();

   String getProgramMemoryPoolSizeForToString();

   String getExpandedProgramInstancesForString();

   String getLoaderNameForToString();

   String getDeviceLoaderNameForToString();

   String getDeviceLoaderInformationForToString();

   String getRestartCounterLimitForToString();

   String getRestartTimerForToString();
}
