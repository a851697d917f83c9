/*
 * Stand-in for the node platform (not the product): hands out the connection to this
 * node. There is no NEAL node in this stand-in yet.
 */
package se.elnolia.cello.neal;

/** Gives the connection to the node this JVM runs on. */
public final class NodeFactory
{
   private NodeFactory()
   {
   }

   public static Node getNode() throws NodeException
   {
      throw new NodeException("No NEAL node: not in this stand-in yet");
   }
}
