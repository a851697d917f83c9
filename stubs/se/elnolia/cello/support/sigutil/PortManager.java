/* Stand-in for the node platform (not the product): the signal port of this JVM. */
package se.elnolia.cello.support.sigutil;

/** Gives the one signal port of this JVM (started on first use). */
public final class PortManager
{
   private static SignalPort port;

   private PortManager()
   {
   }

   public static synchronized SignalPort instance()
   {
      if (port == null)
      {
         port = new SignalPort("JavaSignalPort");
      }
      return port;
   }
}
