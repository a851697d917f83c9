/*
 * Stand-in for the node platform's host launcher (not the product): it does the
 * launcher's part for the Launchpad and no more.
 *
 * Usage: java se.elnolia.security.launcher.Launcher <launchpad.properties> [hostName]
 *
 * A tool's config (the Kn_CONFIG value) is a properties file whose CLASS names either
 * a Launchable, which is run with the host, the properties and its parent, or a class
 * with a main method, which runs with the words of ARGS and counts as running until
 * main returns.
 */
package se.elnolia.security.launcher;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import javax.swing.SwingUtilities;

import se.elnolia.cello.launchpad.LaunchPadTool;

public class Launcher implements LauncherInterface
{
   private final List<Launchable> running = new ArrayList<Launchable>();

   public static void main(String[] args) throws Exception
   {
      Properties props = load(args[0]);
      String host = args.length > 1 ? args[1] : "localhost";
      Launcher launcher = new Launcher();
      SwingUtilities.invokeAndWait(() -> launcher.start(new LaunchPadTool(), host, props, null));
   }

   static Properties load(String file) throws IOException
   {
      Properties props = new Properties();
      try (InputStream in = new FileInputStream(file))
      {
         props.load(in);
      }
      return props;
   }

   void start(Launchable application, String host, Properties props, Launchable parent)
   {
      synchronized (running)
      {
         running.add(application);
      }
      application.run(host, props, this, parent);
   }

   @Override
   public Launchable runApplication(String configFile, String hostName, Properties properties, Launchable parent)
         throws LauncherException
   {
      Launchable application;
      try
      {
         Properties config = load(configFile);
         Class<?> type = Class.forName(config.getProperty("CLASS", ""));
         if (Launchable.class.isAssignableFrom(type))
         {
            application = (Launchable) type.getDeclaredConstructor().newInstance();
         }
         else
         {
            application = new MainApplication(type.getMethod("main", String[].class),
                  config.getProperty("ARGS", "").split("\\s+"), type.getName());
         }
      }
      catch (Exception e)
      {
         throw new LauncherException("Cannot start " + configFile + ": " + e, e);
      }
      start(application, hostName, properties, parent);
      return application;
   }

   @Override
   public Collection<Launchable> getRunningApplications()
   {
      synchronized (running)
      {
         return new ArrayList<Launchable>(running);
      }
   }

   @Override
   public void onExit(Launchable application)
   {
      synchronized (running)
      {
         running.remove(application);
         if (!running.isEmpty())
         {
            return;
         }
      }
      System.exit(0);
   }

   /** A plain Java program run as a tool: it runs until its main method returns. */
   private static class MainApplication implements Launchable
   {
      private final Method main;
      private final String[] args;
      private final String name;
      private LauncherInterface launcher;

      MainApplication(Method main, String[] args, String name)
      {
         this.main = main;
         this.args = args[0].isEmpty() ? new String[0] : args;
         this.name = name;
      }

      @Override
      public void run(String hostName, Properties properties, LauncherInterface launcher, Launchable parent)
      {
         this.launcher = launcher;
         new Thread(() -> {
            try
            {
               main.invoke(null, (Object) args);
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
            launcher.onExit(this);
         }, name).start();
      }

      @Override
      public boolean reconnect(String hostName, Properties properties)
      {
         return false;
      }

      @Override
      public void exit()
      {
         launcher.onExit(this);
      }

      @Override
      public String toString()
      {
         return name;
      }
   }
}
