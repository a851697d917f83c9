/* Stand-in for the node platform (not the product): the value has the wrong type for the attribute. */
package se.elnolia.cello.moframework;

/** The value has the wrong type for the attribute. */
public class WrongAttributeTypeException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public WrongAttributeTypeException(String attribute, String moClass)
   {
      super("WrongAttributeTypeException");
      addVariableValue("attribute", attribute);
      addVariableValue("moClass", moClass);
   }
}
