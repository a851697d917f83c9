/* Stand-in for the node platform (not the product): the CRBS upgrade framework's trace logger. */
package se.elnolia.crbs.omf.aue.common.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the traces of one class to java.util.logging: abnormal traces at WARNING,
 * general ones at FINE, debug ones at FINER, method enter and return at FINEST.
 */
public class AbstractLogger
{
   private final Logger logger;

   AbstractLogger(String name)
   {
      logger = Logger.getLogger(name);
   }

   public void traceEnter(Class<?> source, String method)
   {
      logger.logp(Level.FINEST, source.getName(), method, "ENTER");
   }

   public void traceReturn(Class<?> source, String method)
   {
      logger.logp(Level.FINEST, source.getName(), method, "RETURN");
   }

   public void traceGeneral(Class<?> source, String message)
   {
      logger.logp(Level.FINE, source.getName(), null, message);
   }

   public void traceDebug(Class<?> source, String message)
   {
      logger.logp(Level.FINER, source.getName(), null, message);
   }

   public void traceAbnormal(Class<?> source, String message)
   {
      logger.logp(Level.WARNING, source.getName(), null, message);
   }
}
