/* Stand-in for the node platform (not the product): a PiuType's board data in the upgrade's data model. */
package se.elnolia.cello.sudom.extif.sudom.proxy.piutype;

/** Board width and air flow data of a PiuType (an air flow value may be null). */
public interface PiuTypeDataInterface
{
   int getBoardWidth();

   Float getNormalLowTempAirFlow();

   Float getNormalHighTempAirFlow();

   Float getNoiseReducedLowTempAirFlow();

   Float getNoiseReducedHighTempAirFlow();
}
