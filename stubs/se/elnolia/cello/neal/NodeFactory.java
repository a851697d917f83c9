/*
 * Stand-in for the node platform (not the product): hands out connections to this
 * node. The node is the in-memory MO framework of this JVM (see LocalNode).
 */
package se.elnolia.cello.neal;

/** Gives the connection to the node this JVM runs on. */
public final class NodeFactory
{
   private NodeFactory()
   {
   }

   /** A new connection to the node. */
   public static Node getNode() throws NodeException
   {
      return new LocalNode();
   }
}
