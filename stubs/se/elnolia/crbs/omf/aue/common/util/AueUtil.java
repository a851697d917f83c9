/* Stand-in for the node platform (not the product): string helpers of the CRBS upgrade framework. */
package se.elnolia.crbs.omf.aue.common.util;

public final class AueUtil
{
   private AueUtil()
   {
   }

   /** Returns the text with every occurrence of what replaced by with. */
   public static String replaceInString(String text, String what, String with)
   {
      return text.replace(what, with);
   }
}
