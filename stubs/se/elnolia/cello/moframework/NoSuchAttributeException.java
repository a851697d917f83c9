/* Stand-in for the node platform (not the product): the MO class has no attribute of this name. */
package se.elnolia.cello.moframework;

/** The MO class has no attribute of this name. */
public class NoSuchAttributeException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public NoSuchAttributeException(String attribute, String moClass)
   {
      super("NoSuchAttributeException");
      addVariableValue("attribute", attribute);
      addVariableValue("moClass", moClass);
   }
}
