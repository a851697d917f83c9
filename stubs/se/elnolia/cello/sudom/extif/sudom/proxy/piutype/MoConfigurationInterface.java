/* Stand-in for the node platform (not the product): an MO that a PiuType configures, in the upgrade's data model. */
package se.elnolia.cello.sudom.extif.sudom.proxy.piutype;

/** One MO that a PiuType's board gets configured with. */
public interface MoConfigurationInterface
{
   /** The LDN of its parent below the plug-in unit (may be null). */
   String getSubParentLdn();

   String getMoTypeName();

   String getIdentity();
}
