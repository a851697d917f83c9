/* Stand-in for the node platform (not the product): no connection to the node could be had. */
package se.elnolia.cello.neal;

/** Getting or using a node connection failed. */
public class NodeException extends Exception
{
   private static final long serialVersionUID = 1L;

   public NodeException(String message)
   {
      super(message);
   }
}
