/* Stand-in for the node platform (not the product): hands out the CRBS trace loggers. */
package se.elnolia.crbs.logging;

/** Gives a logger by name, or the common CRBS logger. */
public final class LoggingService
{
   private static final String COMMON = "se.elnolia.crbs";

   private LoggingService()
   {
   }

   public static AbstractLogger getLogger()
   {
      return new AbstractLogger(COMMON);
   }

   public static AbstractLogger getLogger(String name)
   {
      return new AbstractLogger(name);
   }
}
