/* Stand-in for the node platform (not the product): a name and value added to an alarm or event. */
package se.elnolia.cello.faultmanagement;

/** One piece of additional information of an alarm or event. */
public class AdditionalInfo
{
   private final String name;
   private final String value;

   public AdditionalInfo(String name, String value)
   {
      this.name = name;
      this.value = value;
   }

   public String getName()
   {
      return name;
   }

   public String getValue()
   {
      return value;
   }

   @Override
   public String toString()
   {
      return name + ": " + value;
   }
}
