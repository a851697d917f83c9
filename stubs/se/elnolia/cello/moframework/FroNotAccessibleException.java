/* Stand-in for the node platform (not the product): the FRO of an MO cannot be reached. */
package se.elnolia.cello.moframework;

/** The FRO process behind the MO did not answer or is not there. */
public class FroNotAccessibleException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public FroNotAccessibleException(String moClass, String froType)
   {
      super("FroNotAccessibleException");
      addVariableValue("moClass", moClass);
      addVariableValue("froType", froType);
   }
}
