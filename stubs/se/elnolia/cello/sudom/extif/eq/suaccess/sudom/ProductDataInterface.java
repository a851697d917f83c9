/* Stand-in for the node platform (not the product): a PiuType's product data in a software upgrade's data model. */
package se.elnolia.cello.sudom.extif.eq.suaccess.sudom;

/** The product data of a PiuType as the upgrade package gives it. */
public interface ProductDataInterface
{
   String getNumberRaw();

   String getRevisionRaw();

   String getName();

   String getInformation();

   String getDate();
}
