/* Stand-in for the node platform (not the product): the MO framework does not handle this type of attribute value. */
package se.elnolia.cello.moframework;

/** The MO framework does not handle this type of attribute value. */
public class NotHandledAttributeTypeException extends MoAccessException
{
   private static final long serialVersionUID = 1L;

   public NotHandledAttributeTypeException(String type)
   {
      super("NotHandledAttributeTypeException");
      addVariableValue("type", type);
   }
}
