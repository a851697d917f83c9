package se.elnolia.cello.launchpad.toolservice;

import java.awt.event.ActionListener;
import java.util.Collection;

import se.elnolia.security.launcher.Launchable;

public interface ToolServices {
   /**
    * Get a collection of the names of the available tools for starting. 
    *
    * @return a collection of strings where each string represents a tool.
    */
   public Collection<String> getAvailableTools();

   /**
    * Get the names of the tools that already have started.  
    * @return a collection of apps names that is already started
    */
   public Collection<String> getStartedTools();

   /**
    * Start a tool with a specified name. The ActionListener is called if the tool cannot be started, in order to inform the caller that a startup failure has occured.
    *
    * @param name of the tool to be started. Must be one of the strings returned by the getAvailableTools method.
    * @param hostname that will be sent to the started tool
    * @param parameters that will be sent to the started tool
    * @param failureListener A listener that will be called if an error occurs
    * after launchpad has returned, eg bad configuration..
    * @return Launchable for the started tool, or null
    * @throws StartFailureException This is thrown if something happens that prevents the tool from gett
    * ing started.
    */
   public Launchable startTool(String name, String hostname, String[] parameters, ActionListener failureListener) throws StartFailureException;

   /**
    * Get information about the icon that should be shown in the top left corner of the launchpad window.
    *
    * @return the full path to the icon image
    */
   public String getIconImage();

   /**
    * Get information about the name of the title that should be shown in the upper left corner of the launchpad window.
    *
    * @return the title string
    */
   public String getTitle();

   /**
    * Exits Launchpad.
    */
   public void exit();

   /**
    * Exits all running applications other than launchpad, then launchpad itself.
    */
   public void exitAllTools();


}
