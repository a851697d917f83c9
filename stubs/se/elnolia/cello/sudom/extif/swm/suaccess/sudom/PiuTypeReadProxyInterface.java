/* Stand-in for the node platform (not the product): reads a PiuType's data from the upgrade's data model. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import java.util.Collection;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.sudom.extif.eq.suaccess.sudom.ProductDataInterface;
import se.elnolia.cello.sudom.extif.sudom.proxy.piutype.PiuTypeDataInterface;

/** The data of the PiuType MO given, as the upgrade package defines it. */
public interface PiuTypeReadProxyInterface
{
   ProductDataInterface getProductData(ManagedObject piuType);

   PiuTypeDataInterface getPiuTypeDataInterface(ManagedObject piuType);

   int getDefAllowedSeqRestartsValue(ManagedObject piuType);

   int getRole(ManagedObject piuType);

   /** ProgramConfigurationInterface elements. */
   Collection<?> getProgramConfigurationInterfaces(ManagedObject piuType);

   /** MoConfigurationInterface elements. */
   Collection<?> getMoConfigurationInterfaces(ManagedObject piuType);
}
