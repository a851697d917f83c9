/* Stand-in for the node platform's host launcher API (not the product). */
package se.elnolia.security.launcher;

import java.util.Properties;

/** An application that the launcher starts, and that it can ask to exit. */
public interface Launchable
{
   void run(String hostName, Properties properties, LauncherInterface launcher, Launchable parent);

   boolean reconnect(String hostName, Properties properties);

   void exit();
}
