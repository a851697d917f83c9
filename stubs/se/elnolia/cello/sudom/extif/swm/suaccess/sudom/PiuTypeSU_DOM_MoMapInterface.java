/* Stand-in for the node platform (not the product): finds PiuType MOs by product data. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

import se.elnolia.cello.moframework.ManagedObject;

/** Maps a PiuType's product number and revision to its PiuType MO. */
public interface PiuTypeSU_DOM_MoMapInterface
{
   ManagedObject get(String productNumber, String revision);
}
