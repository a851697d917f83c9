/* Stand-in for the node platform (not the product): a session with a FRO service (the real name is not known). */
package se.elnolia.cello.session;

import enea.ose.system.OseProcess;

/** The FRO process a PVSession talks to. */
public class Session
{
   private final OseProcess froProcess;

   Session(OseProcess froProcess)
   {
      this.froProcess = froProcess;
   }

   public OseProcess getFroProcess()
   {
      return froProcess;
   }
}
