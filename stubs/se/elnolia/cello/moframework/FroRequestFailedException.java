/* Stand-in for the node platform (not the product): the FRO of an MO refused a request. */
package se.elnolia.cello.moframework;

/** The FRO answered a request with a result other than OK. */
public class FroRequestFailedException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public FroRequestFailedException(String moClass, String froType, String message, int resultCode)
   {
      super("FroRequestFailedException");
      addVariableValue("moClass", moClass);
      addVariableValue("froType", froType);
      addVariableValue("message", message);
      addVariableValue("resultCode", Integer.toString(resultCode));
   }
}
