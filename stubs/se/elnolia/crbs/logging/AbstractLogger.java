/* Stand-in for the node platform (not the product): the CRBS trace logger. */
package se.elnolia.crbs.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes traces to java.util.logging: errors at SEVERE, abnormal traces at WARNING,
 * info at INFO, general ones at FINE, debug ones at FINER, method enter and return at
 * FINEST.
 */
public class AbstractLogger
{
   private final Logger logger;

   AbstractLogger(String name)
   {
      logger = Logger.getLogger(name);
   }

   public void traceEnter(Class<?> source, String text)
   {
      logger.logp(Level.FINEST, source.getName(), null, "ENTER " + text);
   }

   public void traceReturn(Class<?> source, String text)
   {
      logger.logp(Level.FINEST, source.getName(), null, "RETURN " + text);
   }

   public void traceGeneral(Class<?> source, String message)
   {
      logger.logp(Level.FINE, source.getName(), null, message);
   }

   public void traceDebug(Class<?> source, String message)
   {
      logger.logp(Level.FINER, source.getName(), null, message);
   }

   public void traceDebugStackTrace(Class<?> source, Throwable thrown)
   {
      logger.logp(Level.FINER, source.getName(), null, "Stack trace", thrown);
   }

   public void info(Class<?> source, String message)
   {
      logger.logp(Level.INFO, source.getName(), null, message);
   }

   public void traceAbnormal(Class<?> source, String message)
   {
      logger.logp(Level.WARNING, source.getName(), null, message);
   }

   public void traceError(Class<?> source, String message)
   {
      logger.logp(Level.SEVERE, source.getName(), null, message);
   }

   public void traceError(Class<?> source, String message, Throwable thrown)
   {
      logger.logp(Level.SEVERE, source.getName(), null, message, thrown);
   }
}
