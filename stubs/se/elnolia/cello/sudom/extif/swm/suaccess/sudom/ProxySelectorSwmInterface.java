/* Stand-in for the node platform (not the product): selects the upgrade data readers for swmanagement. */
package se.elnolia.cello.sudom.extif.swm.suaccess.sudom;

/**
 * Gives the readers of the upgrade data of a PiuType or Repertoire MO (named by its
 * SU_DOM key), and the maps from product data to MOs.
 */
public interface ProxySelectorSwmInterface
{
   /**
    * The reader information for the PiuType keyed by product number and revision;
    * previous is the one returned earlier for it, or null.
    */
   PiuTypeProxyInformation getPiuTypeReadProxyInterface(String productNumber, String productRevision,
         PiuTypeProxyInformation previous);

   /** The reader information for the key; previous is the one returned earlier for it, or null. */
   RepertoireProxyInformation getRepertoireReadProxyInterface(String suDomKey, RepertoireProxyInformation previous);

   PiuTypeSU_DOM_MoMapInterface getPiuTypeSU_DOM_MoMapInterface();

   LoadModuleSU_DOM_MoMapInterface getLoadModuleSU_DOM_MoMapInterface();
}
