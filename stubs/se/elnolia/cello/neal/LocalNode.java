/*
 * Stand-in for the node platform (not the product): a NEAL connection to the node this
 * JVM runs on. Its CM service works on the MOs of the in-memory MO framework; its FM
 * service on the alarms of the in-memory FM service. There is no PI or PM service on
 * this node (null). The connection cannot break, so listeners are kept but never told
 * anything.
 */
package se.elnolia.cello.neal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import se.elnolia.cello.neal.cm.CmService;
import se.elnolia.cello.neal.cm.LocalCmService;
import se.elnolia.cello.neal.fm.FmService;
import se.elnolia.cello.neal.fm.LocalFmService;
import se.elnolia.cello.neal.pi.PiService;
import se.elnolia.cello.neal.pm.PmService;
import se.elnolia.cello.support.corba.CelloOrb;

/** A connection to the local node; connections are ordered by when they were made. */
class LocalNode implements Node
{
   private static final AtomicInteger LAST_ID = new AtomicInteger();

   private final int id = LAST_ID.incrementAndGet();
   private final CmService cm = new LocalCmService(this);
   private final List<NodeConnectionListener> listeners = new CopyOnWriteArrayList<NodeConnectionListener>();

   @Override
   public void init()
   {
      // connected on creation
   }

   @Override
   public void free()
   {
      listeners.clear();
   }

   @Override
   public boolean isSecure()
   {
      return CelloOrb.instance().securityActivated();
   }

   @Override
   public CmService getCmService()
   {
      return cm;
   }

   @Override
   public FmService getFmService()
   {
      return LocalFmService.instance();
   }

   @Override
   public PiService getPiService()
   {
      return null;
   }

   @Override
   public PmService getPmService()
   {
      return null;
   }

   @Override
   public void addConnectionListener(NodeConnectionListener listener)
   {
      listeners.add(listener);
   }

   @Override
   public void removeConnectionListener(NodeConnectionListener listener)
   {
      listeners.remove(listener);
   }

   @Override
   public int compareTo(Object other)
   {
      return other instanceof LocalNode ? Integer.compare(id, ((LocalNode) other).id) : -1;
   }

   @Override
   public String toString()
   {
      return "Node connection " + id;
   }
}
