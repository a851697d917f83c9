/*
 * Stand-in for the node platform (not the product): the trace of the software
 * management and upgrade code, written to java.util.logging under the name of the
 * class traced. Debug levels (the product uses 70..72) are logged at FINE.
 */
package se.elnolia.cello.mao;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Trace and error log of a class. */
public final class UpgradeTrace
{
   private UpgradeTrace()
   {
   }

   /** Whether debug trace of that level is on for the class. */
   public static boolean valid(Class<?> traced, int level)
   {
      return Logger.getLogger(traced.getName()).isLoggable(Level.FINE);
   }

   public static void debug(Class<?> traced, int level, String method)
   {
      Logger.getLogger(traced.getName()).log(Level.FINE, "[{0}] {1}", new Object[] { level, method });
   }

   public static void debug(Class<?> traced, int level, String method, String message)
   {
      Logger logger = Logger.getLogger(traced.getName());
      if (logger.isLoggable(Level.FINE))
      {
         logger.fine("[" + level + "] " + method + ": " + message);
      }
   }

   public static void info(Class<?> traced, String method, String message)
   {
      Logger.getLogger(traced.getName()).info(method + ": " + message);
   }

   /** A log entry of the first (always on) level. */
   public static void log1(Class<?> traced, String method, String message)
   {
      Logger.getLogger(traced.getName()).info(method + ": " + message);
   }

   public static void warning(Class<?> traced, String method, String message)
   {
      Logger.getLogger(traced.getName()).warning(method + ": " + message);
   }

   public static void error(Class<?> traced, String method, String message)
   {
      Logger.getLogger(traced.getName()).severe(method + ": " + message);
   }

   public static void error(Class<?> traced, String method, String message, Throwable cause)
   {
      Logger.getLogger(traced.getName()).log(Level.SEVERE, method + ": " + message, cause);
   }
}
