/* Stand-in for the node platform (not the product): the base of the MO framework's errors. */
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.List;

/**
 * An access to a managed object failed. It carries a reason tag (its message) and
 * named variable values that tell the details; the message shows both.
 */
public class MoAccessException extends Exception
{
   private static final long serialVersionUID = 1L;

   private final List<String> variables = new ArrayList<String>();

   public MoAccessException(String reasonTag)
   {
      super(reasonTag);
   }

   public void addVariableValue(String name, String value)
   {
      variables.add(name + "=" + value);
   }

   /** The reason tag: the kind of error. */
   public String getReasonTag()
   {
      return super.getMessage();
   }

   /** The variable values as name=value, separated by ", ". */
   public String getVariablesAsString()
   {
      return String.join(", ", variables);
   }

   @Override
   public String getMessage()
   {
      if (variables.isEmpty())
      {
         return super.getMessage();
      }
      return super.getMessage() + " (" + String.join(", ", variables) + ")";
   }
}
