/* Stand-in for the node platform (not the product): an MO of this class cannot be created. */
package se.elnolia.cello.moframework;

/** An MO of this class cannot be created. */
public class MoCanNotBeCreatedException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MoCanNotBeCreatedException(String moClass)
   {
      super("MoCanNotBeCreatedException");
      addVariableValue("moClass", moClass);
   }

   public MoCanNotBeCreatedException(String moClass, String reason)
   {
      this(moClass);
      addVariableValue("reason", reason);
   }
}
