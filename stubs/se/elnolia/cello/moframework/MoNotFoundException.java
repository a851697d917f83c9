/* Stand-in for the node platform (not the product): an MO that was referred to does not exist. */
package se.elnolia.cello.moframework;

/** An MO that was referred to does not exist. */
public class MoNotFoundException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MoNotFoundException(String message)
   {
      super("MoNotFoundException");
      addVariableValue("message", message);
   }
}
