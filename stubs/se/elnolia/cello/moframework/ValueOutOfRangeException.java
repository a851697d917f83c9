/* Stand-in for the node platform (not the product): the value is outside the range of the attribute. */
package se.elnolia.cello.moframework;

/** The value is outside the range of the attribute. */
public class ValueOutOfRangeException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public ValueOutOfRangeException(String attribute, String moClass)
   {
      super("ValueOutOfRangeException");
      addVariableValue("attribute", attribute);
      addVariableValue("moClass", moClass);
   }
}
