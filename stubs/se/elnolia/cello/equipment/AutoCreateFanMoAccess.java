/* Stand-in for the node platform (not the product): the fan plug-and-play service. */
package se.elnolia.cello.equipment;

/**
 * The service the equipment subsystem calls when a fan or PFM unit reports its product
 * data; swmanagement provides it (AutoCreateFanMo) under this interface.
 */
public interface AutoCreateFanMoAccess
{
   /** Configures the fan for the board with this product data, if needed. */
   void create(String productNumber, String productRevision, String serialNumber, FanMoInternal fan)
         throws Exception;
}
