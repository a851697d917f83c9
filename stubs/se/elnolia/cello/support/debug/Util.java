/* Stand-in for the node platform (not the product): debug helpers. */
package se.elnolia.cello.support.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Helpers for debug output. */
public final class Util
{
   private Util()
   {
   }

   /** The stack trace of the throwable, as printed. */
   public static String stack2string(Throwable throwable)
   {
      StringWriter text = new StringWriter();
      throwable.printStackTrace(new PrintWriter(text));
      return text.toString();
   }
}
