/* Stand-in for the node platform (not the product): hands out the CRBS upgrade framework's loggers. */
package se.elnolia.crbs.omf.aue.common.logging;

public final class LoggingService
{
   private LoggingService()
   {
   }

   public static AbstractLogger getLogger(String name)
   {
      return new AbstractLogger(name);
   }
}
