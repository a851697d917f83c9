/* Stand-in for the node platform (not the product): a program that a PiuType configures, in the upgrade's data model. */
package se.elnolia.cello.sudom.extif.sudom.proxy.piutype;

/** One program MO that a PiuType's board gets configured with. */
public interface ProgramConfigurationInterface
{
   Integer getTag();

   /** The LDN of its parent below the plug-in unit (may be null). */
   String getSubParentLdn();

   String getMoTypeName();

   /** May be null. */
   String getExecUnitNameInfo();
}
