/* Stand-in for the node platform (not the product): the MO referred to has been removed. */
package se.elnolia.cello.moframework;

/** The MO that an attribute refers to has been removed. */
public class MoRemovedException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public MoRemovedException(String ldn)
   {
      super("MoRemovedException");
      addVariableValue("ldn", ldn);
   }
}
