/* Stand-in for the node platform's host launcher API (not the product). */
package se.elnolia.security.launcher;

import java.util.Collection;
import java.util.Properties;

/** What the launcher offers the applications it runs. */
public interface LauncherInterface
{
   Launchable runApplication(String configFile, String hostName, Properties properties, Launchable parent)
         throws LauncherException;

   Collection<Launchable> getRunningApplications();

   void onExit(Launchable application);
}
