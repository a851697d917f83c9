/*
 * Services behind the launchpad window: it lists configured tools from the tool handler, starts a
 * tool through the launcher on a new thread, lists running applications, and closes them. The
 * launchable passed in is the launchpad itself, which is skipped when the others are closed and
 * then exited last.
 */
package se.elnolia.cello.launchpad.toolservice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;

import se.elnolia.cello.launchpad.LaunchpadLog;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.LauncherInterface;

public class ToolServicesImpl implements ToolServices
{
   private final LauncherInterface myLauncher;
   private final Launchable myLaunchable;
   private ToolHandling myParameterHandler;


   public ToolServicesImpl(LauncherInterface launcher, Launchable launchable, ToolHandling parameterHandler)
   {
      this.myLauncher = launcher;
      this.myLaunchable = launchable;
      this.myParameterHandler = parameterHandler;
   }


   /**
    * Names come from the handler's map values, so their order need not follow the configuration
    * order.
    */
   public Collection<String> getAvailableTools()
   {
      Collection<String> toolNames = new ArrayList<String>();
      Collection<Tool> tools = myParameterHandler.getTools();
      for (Tool tool : tools)
      {
         toolNames.add(tool.getName());
      }
      return toolNames;
   }


   @Override
   public String getIconImage()
   {
      return this.myParameterHandler.getIconPath();
   }


   @Override
   public Launchable startTool(String toolName, String hostname, String[] args, ActionListener listener) throws StartFailureException
   {

      LaunchpadLog.logger().finer("Start " + toolName);
      final Tool tool = this.myParameterHandler.getTool(toolName);
      final ActionListener listen = listener;
      if (tool == null)
      {
         LaunchpadLog.logger().severe("Could not find " + toolName);
         throw new StartFailureException(
               "The tool " + toolName + " is not defined in the configuration file.");
      }

      // The entries added below go into this Properties object, which the parameter handler builds
      // anew on each call, so nothing carries over between starts.
      Properties props = myParameterHandler.getSupersedingProperties();

      props.put("LOG_NAME", "se.elnolia.cello.launchpad");
      if(null != myParameterHandler.getIconToPassOn())
      {
         props.setProperty("TOOL_ICON", myParameterHandler.getIconToPassOn());
      }
      // The tool is launched on its own thread; failures are reported through the listener
      Runnable runnable = new Runnable()
      {
         @Override
         public void run()
         {
            try
            {
               LaunchpadLog.logger().info("Launching " + toolName);
               // The launcher gets the tool's config file, the host and these properties, with
               // this launchpad as parent.
               myLauncher.runApplication(tool.getConfigFile(), hostname, props, myLaunchable);
            }
            catch (LauncherException e)
            {
               LaunchpadLog.logger().severe("Launcher could not launch " + toolName);
               // Because startTool has already returned, a failed launch reaches the caller only
               // here; the exception is the event source.
               listen.actionPerformed(new ActionEvent(e, 1,
                     "Could not start " + toolName + "."));
            }
         }
      };
      Thread t = new Thread(runnable);
      t.start();
      // Returns null even on success, since the launch completes only later on the new thread.
      return null;
   }


   @Override
   public String getTitle()
   {
      return myParameterHandler.getTitle();
   }


   @Override
   public void exit()
   {
      myLaunchable.exit();
   }


   @Override
   public void exitAllTools()
   {

      Collection<Launchable> apps = this.myLauncher.getRunningApplications();
      // The loop walks a copy, so it does not iterate the launcher's own collection while
      // applications exit.
      Vector<Launchable> vec = new Vector<Launchable>(apps);
      // An exception from any exit ends the loop and is ignored, leaving the remaining tools open,
      // but the launchpad itself still exits.
      try
      {
         for (Iterator iterator = vec.iterator(); iterator.hasNext();)
         {
            Launchable obj = (Launchable) iterator.next();
            if (obj != myLaunchable)
               obj.exit();
         }
      }
      catch (Exception e)
      {
      }

      this.myLaunchable.exit();
   }


   @Override
   public Collection<String> getStartedTools()
   {

      Collection<Launchable> apps = this.myLauncher.getRunningApplications();
      Collection<String> appNames = new LinkedList<String>();
      for (Iterator iterator = apps.iterator(); iterator.hasNext();)
      {
         Launchable obj = (Launchable) iterator.next();
         // Each name is the application's toString; for a launchpad this is its window title.
         appNames.add(obj.toString());
      }
      return appNames;
   }
};
