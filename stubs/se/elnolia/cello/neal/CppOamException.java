/* Stand-in for the node platform (not the product): the node's OAM services failed. */
package se.elnolia.cello.neal;

/** The node's OAM services could not be reached or failed. */
public class CppOamException extends NodeException
{
   private static final long serialVersionUID = 1L;

   public CppOamException(String message)
   {
      super(message);
   }
}
