/* Stand-in for the node platform (not the product): names the OMF MAO gives a meaning to. */
package se.elnolia.crbs.omf.mao.commonmo;

/**
 * Attribute names with a meaning of their own. "Transparent data" is data that is not an
 * attribute of the MO but is passed on to it as it is (e.g. with a delete). Which names
 * the platform counts as such is not known from the product; here it is the one name
 * "transparentData".
 */
public final class Definitions
{
   /** The name of the transparent data attribute. */
   public static final String TRANSPARENT_DATA = "transparentData";

   private Definitions()
   {
   }

   public static boolean isTransparentData(String attributeName)
   {
      return TRANSPARENT_DATA.equals(attributeName);
   }
}
