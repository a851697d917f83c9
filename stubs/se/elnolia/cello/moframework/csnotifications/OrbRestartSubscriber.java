/* Stand-in for the node platform (not the product): is told when the ORB restarts. */
package se.elnolia.cello.moframework.csnotifications;

/** Is told that the ORB (and so the CS connection) is being restarted. */
public interface OrbRestartSubscriber
{
   void orbRestartInitiated();
}
