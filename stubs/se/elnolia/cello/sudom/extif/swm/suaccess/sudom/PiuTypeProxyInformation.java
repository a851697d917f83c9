/* Stand-in for the node platform (not the product): the upgrade data of one PiuType. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/** Holds the reader of one PiuType's upgrade data. */
public interface PiuTypeProxyInformation
{
   PiuTypeReadProxyInterface getPiuTypeReadProxyInterface();
}
