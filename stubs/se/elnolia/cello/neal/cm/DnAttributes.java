/* Stand-in for the node platform (not the product): an MO and the attributes to read from it. */
package se.elnolia.cello.neal.cm;

/** An MO by its DN, and the names of the attributes to read from it. */
public class DnAttributes
{
   private final String dn;
   private final String[] attributeNames;

   public DnAttributes(String dn, String[] attributeNames)
   {
      this.dn = dn;
      this.attributeNames = attributeNames.clone();
   }

   public String getDn()
   {
      return dn;
   }

   public String[] getAttributeNames()
   {
      return attributeNames.clone();
   }
}
