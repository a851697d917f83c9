/* Stand-in for the node platform (not the product): turns FRO indications into MO alarms. */
package se.elnolia.cello.common.fropxy;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import enea.ose.system.InSignal;
import se.elnolia.cello.faultmanagement.ActiveAlarm;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.moframework.ManagedObject;

/**
 * A fault indication raises an alarm in fault management on the MO subscribed to the
 * FRO id; a fault-ceased indication ceases it. The FRO gives only its fault id, and no
 * alarm definitions are registered for it, so the alarm is made from what is known: its
 * specific problem is "<MO class> fault <fault id>", its probable cause the fault id,
 * its severity indeterminate (alarmsev can set one for the specific problem).
 * Indications for FRO ids that no MO is subscribed to, and other signals, are dropped.
 */
public final class FroSignalHandling
{
   private FroSignalHandling()
   {
   }

   /** Handles a signal that the proxy of class proxyClass received. */
   public static void run(InSignal signal, Map<Integer, ManagedObject> subscriptions, Class<?> proxyClass)
   {
      if (signal instanceof FroFaultInd2)
      {
         FroFaultInd2 fault = (FroFaultInd2) signal;
         ManagedObject mo = subscriptions.get(fault.froId());
         if (mo != null)
         {
            AlarmManager.getReporter().raiseAlarm(mo, specificProblem(mo, fault.faultId()), fault.faultId(),
                  "FRO fault " + fault.faultId(), AlarmManager.INDETERMINATE,
                  "Fault " + fault.faultId() + " of FRO " + fault.froId() + " (" + proxyClass.getSimpleName() + ")",
                  null);
         }
      }
      else if (signal instanceof FroFaultCeasedInd)
      {
         FroFaultCeasedInd ceased = (FroFaultCeasedInd) signal;
         ManagedObject mo = subscriptions.get(ceased.froId());
         if (mo != null)
         {
            AlarmManager.getReporter().ceaseAlarm(mo, specificProblem(mo, ceased.faultId()));
         }
      }
   }

   /** The fault ids of the FRO alarms raised on the MO and not ceased yet. */
   public static Set<Integer> getActiveFaults(ManagedObject mo)
   {
      Set<Integer> faults = new TreeSet<Integer>();
      for (ActiveAlarm alarm : AlarmManager.getActiveAlarms())
      {
         if (alarm.getSource().getLocalDistinguishedName().equals(mo.getLocalDistinguishedName())
               && alarm.getSpecificProblem().equals(specificProblem(mo, alarm.getProbableCause())))
         {
            faults.add(alarm.getProbableCause());
         }
      }
      return faults;
   }

   private static String specificProblem(ManagedObject mo, int faultId)
   {
      return mo.getType() + " fault " + faultId;
   }
}
