/* Stand-in for the node platform (not the product): what the MIB of the node is. */
package se.elnolia.cello.neal.cm;

/** The type of the node's MIB and the version of its model. */
public class MibInfo
{
   public String mibType;
   public String mimVersion;
}
