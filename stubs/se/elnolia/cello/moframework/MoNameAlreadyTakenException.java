/* Stand-in for the node platform (not the product): an MO with this LDN exists already. */
package se.elnolia.cello.moframework;

/** An MO with this LDN exists already. */
public class MoNameAlreadyTakenException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MoNameAlreadyTakenException(String ldn)
   {
      super("MoNameAlreadyTakenException");
      addVariableValue("ldn", ldn);
   }
}
