/* Stand-in for the node platform (not the product): a PiuType reference in the upgrade's data model. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/** A PiuType named by product number and revision. */
public interface PiuTypeRefInterface
{
   String getProductNumber();

   String getRevision();
}
