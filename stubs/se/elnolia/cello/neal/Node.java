/* Stand-in for the node platform (not the product): NEAL's connection to a node. */
package se.elnolia.cello.neal;

import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.neal.pi.PiService;
import se.elnolia.cello.neal.pm.PmService;

/** A connection to a node and its OAM services. */
public interface Node extends Comparable<Object>
{
   void init();

   /** Releases the connection. */
   void free();

   boolean isSecure();

   CmService getCmService();

   FmService getFmService();

   PiService getPiService();

   PmService getPmService();

   void addConnectionListener(NodeConnectionListener listener);

   void removeConnectionListener(NodeConnectionListener listener);
}
