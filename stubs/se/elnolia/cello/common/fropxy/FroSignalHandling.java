/* Stand-in for the node platform (not the product): turns FRO indications into MO alarms. */
package se.elnolia.cello.common.fropxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import enea.ose.system.InSignal;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * A fault indication raises an alarm (its fault id) on the MO subscribed to the
 * FRO id; a fault-ceased indication clears it. Indications for FRO ids that no MO
 * is subscribed to, and other signals, are dropped.
 */
public final class FroSignalHandling
{
   private static final Map<ManagedObject, Set<Integer>> ACTIVE = new HashMap<ManagedObject, Set<Integer>>();

   private FroSignalHandling()
   {
   }

   /** Handles a signal that the proxy of class proxyClass received. */
   public static void run(InSignal signal, Map<Integer, ManagedObject> subscriptions, Class<?> proxyClass)
   {
      if (signal instanceof FroFaultInd2)
      {
         FroFaultInd2 fault = (FroFaultInd2) signal;
         ManagedObject mo = subscriptions.get(fault.froId);
         if (mo != null)
         {
            synchronized (ACTIVE)
            {
               ACTIVE.computeIfAbsent(mo, k -> new TreeSet<Integer>()).add(fault.faultId);
            }
         }
      }
      else if (signal instanceof FroFaultCeasedInd)
      {
         FroFaultCeasedInd ceased = (FroFaultCeasedInd) signal;
         ManagedObject mo = subscriptions.get(ceased.froId);
         if (mo != null)
         {
            synchronized (ACTIVE)
            {
               Set<Integer> faults = ACTIVE.get(mo);
               if (faults != null && faults.remove(ceased.faultId) && faults.isEmpty())
               {
                  ACTIVE.remove(mo);
               }
            }
         }
      }
   }

   /** The fault ids of the alarms raised on the MO and not ceased yet. */
   public static Set<Integer> getActiveFaults(ManagedObject mo)
   {
      synchronized (ACTIVE)
      {
         Set<Integer> faults = ACTIVE.get(mo);
         return faults == null ? new TreeSet<Integer>() : new TreeSet<Integer>(faults);
      }
   }
}
