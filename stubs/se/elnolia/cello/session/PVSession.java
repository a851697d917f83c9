/* Stand-in for the node platform (not the product): a protocol-versioned session with a FRO service. */
package se.elnolia.cello.session;

import enea.ose.system.OseProcess;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.support.sigutil.OseNameServer;

/**
 * Finds the process of a FRO service in the name server. The protocol versions are
 * not negotiated: the peers of this JVM speak the latest one.
 */
public class PVSession
{
   private final String serviceName;
   private final String shortName;
   private Session session;

   /** Only the service name and its short name are used by this stand-in. */
   public PVSession(String serviceName, String latestVersion, String oldestVersion, String defaultVersion,
         String shortName, int id)
   {
      this.serviceName = serviceName;
      this.shortName = shortName;
   }

   /** The session with the live process of the service; throws when no process serves it. */
   public synchronized Session obtainSession() throws FroNotAccessibleException
   {
      if (session == null || !session.getFroProcess().isAlive())
      {
         OseProcess process = OseNameServer.lookup(serviceName);
         if (process == null)
         {
            session = null;
            throw new FroNotAccessibleException(serviceName, shortName);
         }
         session = new Session(process);
      }
      return session;
   }
}
