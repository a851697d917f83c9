package se.elnolia.cello.launchpad.toolservice;

import java.util.Collection;
import java.util.Properties;

public interface ToolHandling {

   public final static String ICON_KEY = "TOOL_ICON";

   public Tool getTool(String name);
   public Collection<Tool> getTools();

   /**
    * Get the title from the properties, made of the manager title and the custom application name
    * @return title
    */
   public String getTitle();

   public String getIconPath();

   public String getIconToPassOn();

   public Properties getSupersedingProperties();
}
