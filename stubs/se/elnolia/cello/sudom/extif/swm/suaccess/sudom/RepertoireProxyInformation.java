/* Stand-in for the node platform (not the product): the upgrade data of one Repertoire. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/** Holds the reader of one Repertoire's upgrade data. */
public interface RepertoireProxyInformation
{
   RepertoireReadProxyInterface getRepertoireReadProxyInterface();
}
