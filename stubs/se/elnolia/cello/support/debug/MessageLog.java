/*
 * Stand-in for the node platform (not the product): the node's message log, written to
 * java.util.logging under the name of the class logging. Trace levels are logged at
 * FINE.
 */
package se.elnolia.cello.support.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Trace, information and error messages of a class. */
public final class MessageLog
{
   private MessageLog()
   {
   }

   public static void trace(int level, Class<?> logging, String message)
   {
      Logger.getLogger(logging.getName()).log(Level.FINE, "[{0}] {1}", new Object[] { level, message });
   }

   public static void info(Class<?> logging, String message)
   {
      Logger.getLogger(logging.getName()).info(message);
   }

   public static void traceError(Class<?> logging, String message, Throwable error)
   {
      Logger.getLogger(logging.getName()).log(Level.SEVERE, message, error);
   }
}
