package se.elnolia.cello.launchpad.toolservice;

/**
 * A tool that the launchpad can start: the name shown in the list and the
 * configuration that the launcher starts it from.
 */
public class Tool
{
   private String name;
   private String configFile;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getConfigFile()
   {
      return configFile;
   }

   public void setConfigFile(String configFile)
   {
      this.configFile = configFile;
   }
}
