/* Stand-in for the node platform (not the product): gives the signal port of the FRO proxies. */
package se.elnolia.cello.common.fropxy;

import se.elnolia.cello.support.sigutil.PortManager;

/** Gives the one CMA signal port of this JVM. */
public final class CmaPortManager
{
   private static CmaSignalPort port;

   private CmaPortManager()
   {
   }

   public static synchronized CmaSignalPort instance()
   {
      if (port == null)
      {
         port = new CmaSignalPort(PortManager.instance());
      }
      return port;
   }
}
