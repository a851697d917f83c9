/* Stand-in for the node platform (not the product): the MO cannot be deleted while it has children. */
package se.elnolia.cello.moframework;

/** The MO cannot be deleted while MOs exist below it. */
public class MoHasChildrenException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MoHasChildrenException(String ldn)
   {
      super("MoHasChildrenException");
      addVariableValue("ldn", ldn);
   }
}
