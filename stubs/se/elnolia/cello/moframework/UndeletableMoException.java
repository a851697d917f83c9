/* Stand-in for the node platform (not the product): this MO cannot be deleted. */
package se.elnolia.cello.moframework;

/** This MO cannot be deleted. */
public class UndeletableMoException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public UndeletableMoException(ManagedObject mo)
   {
      super("UndeletableMoException");
      addVariableValue("mo", mo.getLocalDistinguishedName());
   }
}
