/* Stand-in for the node platform (not the product): the struct has no member of this name. */
package se.elnolia.cello.moframework;

/** The struct value has no member of this name. */
public class NoSuchFieldException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public NoSuchFieldException(String field)
   {
      super("NoSuchFieldException");
      addVariableValue("field", field);
   }
}
