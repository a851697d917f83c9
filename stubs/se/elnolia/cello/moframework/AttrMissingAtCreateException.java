/* Stand-in for the node platform (not the product): a mandatory attribute was not given when the MO was created. */
package se.elnolia.cello.moframework;

/** A mandatory attribute was not given at create. */
public class AttrMissingAtCreateException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public AttrMissingAtCreateException(String attribute, String moClass)
   {
      super("AttrMissingAtCreateException");
      addVariableValue("attribute", attribute);
      addVariableValue("moClass", moClass);
   }
}
