/*
 * Hands out one shared logger for the launchpad, created and registered with the log manager on
 * the first call. When a system property asks for debugging, it also gets console output at every
 * level.
 */
package se.elnolia.cello.launchpad;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class LaunchpadLog
{
   private final static String LAUNCHPAD_LOGNAME = "se.elnolia.cello.launchpad";
   private static Logger myMoPropLogger = null;


   public static Logger logger()
   {
      if (myMoPropLogger == null)
      {
         Logger log = Logger.getLogger(LAUNCHPAD_LOGNAME);
         LogManager theManager = LogManager.getLogManager();
         theManager.addLogger(log);
         myMoPropLogger = log;

         String debugString = System.getProperty("se.elnolia.cello.launchpad.CTdebug");
         if (debugString != null && debugString.equalsIgnoreCase("true"))
         {
            ConsoleHandler handler = new ConsoleHandler();
            handler.setLevel(Level.ALL);
            myMoPropLogger.setLevel(Level.ALL);
            myMoPropLogger.addHandler(handler);
         }

      }

      // This is checked on every call, not only the first, so setting the silent property later
      // still switches logging off, overriding the debug level.
      if (System.getProperty("SILENT", "false").equalsIgnoreCase("true"))
      {
         myMoPropLogger.setLevel(Level.OFF);
      }

      return myMoPropLogger;
   }
}
