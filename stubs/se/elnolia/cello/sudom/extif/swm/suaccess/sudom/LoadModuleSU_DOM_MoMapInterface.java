/* Stand-in for the node platform (not the product): finds LoadModule MOs by product data. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import se.elnolia.cello.moframework.ManagedObject;

/** Maps a load module's product number and revision to its LoadModule MO. */
public interface LoadModuleSU_DOM_MoMapInterface
{
   ManagedObject get(String productNumber, String revision);
}
