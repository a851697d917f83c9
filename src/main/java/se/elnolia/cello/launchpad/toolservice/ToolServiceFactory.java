package se.elnolia.cello.launchpad.toolservice;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;

public class ToolServiceFactory
{
   private static ToolServicesImpl toolImpl = null;


   /**
    * Creates the tool service on the first call and returns the same instance afterwards.
    *
    * @param launcher launcherinterface
    * @param launchable The object that calls the tool service
    * @param parameterHandler Parameter handler with the settings from the properties
    * @return Tool service
    */
   public static ToolServices createToolServices(LauncherInterface launcher, Launchable launchable, ToolHandling parameterHandler)
   {
      if (toolImpl == null)
      {
         toolImpl = new ToolServicesImpl(launcher, launchable, parameterHandler);
      }
      return toolImpl;
   }
}
