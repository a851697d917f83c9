/* Stand-in for the node platform (not the product): gives the plug-and-play signal port. */
package se.elnolia.cello.common.fropxy;

/** Gives the one plug-and-play signal port of this JVM. */
public final class PnpSignalPortManager
{
   private static final PnpSignalPort PORT = new PnpSignalPort();

   private PnpSignalPortManager()
   {
   }

   public static PnpSignalPort instance()
   {
      return PORT;
   }
}
