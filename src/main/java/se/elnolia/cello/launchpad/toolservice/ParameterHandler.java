/*
 * Reads launcher properties into named tools, a window title, an icon path and a list of
 * properties to forward to started tools. parse must run before any getter: until then the title
 * and icon path are null, and getSupersedingProperties has no properties to read. Tools are stored
 * by display name, so getTool takes the name, not the key from the tool list.
 */
package se.elnolia.cello.launchpad.toolservice;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;

import se.elnolia.cello.launchpad.LaunchpadLog;

public class ParameterHandler implements ToolHandling {

   static final String TOOL_KEYS = "TOOL_KEYS";
   static final String NAME_SUFFIX = "_NAME";
   static final String FILE_SUFFIX = "_CONFIG";
   static final String KEY_DELIMITER = ";";
   static final String TITLE_KEY = "CUSTOM_APPL_NAME";
   static final String MANAGER_TITLE_KEY = "MANAGER_TITLE";
   static final String DEFAULT_MANAGER_TITLE = "CPP Element Manager";
   static final String DEFAULT_ICON = "se/elnolia/cello/launchpad/view/default.gif";
   static final String DEFAULT_TITLE = "Launchpad";
   static final String HELPSERVICE_CONFIG = "HELPSERVICE_CONFIG";
   /**
    * Keyed by display name, so a later tool with the same name replaces an earlier one.
    */
   private HashMap<String, Tool> tools;
   private String title;
   private String iconPath = null;
   /**
    * Set only when the icon property was given and names an existing file; otherwise null.
    */
   private String iconToPassOn = null;
   public final static String SUPERSEDING_PARAMETER_LIST = "SUPERSEDING_PARAMETER_LIST";

   private Properties myProperties = null;


   public ParameterHandler() {
      tools = new HashMap<String, Tool>();
      LaunchpadLog.logger().finer("Creating parameterhandler");
   }

   public void parse(Properties props) {
      LaunchpadLog.logger().finer("Parsing properties");
      myProperties = props;
      parseTools(props);
      String custom_appl_name = props.getProperty(TITLE_KEY, DEFAULT_TITLE);

      String managTitle = props.getProperty(MANAGER_TITLE_KEY, DEFAULT_MANAGER_TITLE);
      // With neither title property set, this gives "CPP Element Manager - Launchpad".
      title = managTitle + " - " + custom_appl_name;
      title = title.trim();

      iconPath = props.getProperty(ToolHandling.ICON_KEY, DEFAULT_ICON);

      if (null != props.getProperty(ToolHandling.ICON_KEY)) {
         iconToPassOn = iconPath;
      }
      // Any path that is not an existing file, the default included, resets the icon to the
      // default and clears the icon to pass on.
      File f = new File(iconPath);
      if (!f.exists()) {
         LaunchpadLog.logger().fine("No path icon supplied. Setting default image");
         iconPath = DEFAULT_ICON;
         iconToPassOn = null;
      }
   }

   private void parseTools(Properties props) {
      String toolKeys = props.getProperty(TOOL_KEYS);
      if (toolKeys != null) {
         LaunchpadLog.logger().fine("Parsing " + TOOL_KEYS);
         // For example, "A;B" yields keys A and B, whose names and config files come from A_NAME,
         // A_CONFIG, B_NAME and B_CONFIG; a missing property leaves null in the tool.
         String[] keys = toolKeys.split(KEY_DELIMITER);
         for (int i = 0; i < keys.length; i++) {
            Tool tool = new Tool();
            tool.setConfigFile(props.getProperty(keys[i] + FILE_SUFFIX));
            tool.setName(props.getProperty(keys[i] + NAME_SUFFIX));
            tools.put(tool.getName(), tool);
            LaunchpadLog.logger().finer("Found " + keys[i] + " " + tool.getConfigFile());
         }
      }
   }

   public Tool getTool(String name) {
      return tools.get(name);
   }

   public Collection<Tool> getTools() {
      return tools.values();
   }

   public String getTitle() {
      return title;
   }

   public String getIconPath() {
      return iconPath;
   }

   @Override
   public String getIconToPassOn() {
      return iconToPassOn;
   }

   @Override public Properties getSupersedingProperties() {

      // Builds a new Properties holding the list itself plus each listed property that has a
      // value; a list "X;Y" with only X set gives the list and X.
      Properties tempProp = new Properties();

      String strSupersedingList = myProperties.getProperty(SUPERSEDING_PARAMETER_LIST);
      if (strSupersedingList != null)
      {
         tempProp.put(SUPERSEDING_PARAMETER_LIST,strSupersedingList);


         String[] supersedingListArray = strSupersedingList.split(KEY_DELIMITER);
         for (int i = 0; i < supersedingListArray.length; i++)
         {
            String supersedingName = supersedingListArray[i];
            String supersedingValue = myProperties.getProperty(supersedingName);
            if (null != supersedingValue)
            {
               tempProp.put(supersedingName, supersedingValue);
            }
         }
      }
      return tempProp;
   }

}
