/* Stand-in for the node platform (not the product): string helpers of the node's Java library. */
package se.elnolia.cello.util.library;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** String helpers. */
public final class Lib
{
   private Lib()
   {
   }

   /** The object as text; arrays show their elements (nested arrays too), null shows as "null". */
   public static String toString(Object object)
   {
      if (object instanceof Object[])
      {
         return Arrays.deepToString((Object[]) object);
      }
      return String.valueOf(object);
   }

   /** The text without white space, for comparing product numbers and revisions; null stays null. */
   public static String optimize(String text)
   {
      if (text == null)
      {
         return null;
      }
      StringBuilder optimized = new StringBuilder();
      for (int i = 0; i < text.length(); i++)
      {
         if (!Character.isWhitespace(text.charAt(i)) && !Character.isSpaceChar(text.charAt(i)))
         {
            optimized.append(text.charAt(i));
         }
      }
      return optimized.toString();
   }

   /** The parts of the text between the separators, empty parts included ("a&&b" gives a, "", b). */
   public static List<String> getSubStrings(String text, String separator)
   {
      List<String> parts = new ArrayList<String>();
      int start = 0;
      for (int at = text.indexOf(separator); at >= 0; at = text.indexOf(separator, start))
      {
         parts.add(text.substring(start, at));
         start = at + separator.length();
      }
      parts.add(text.substring(start));
      return parts;
   }
}
