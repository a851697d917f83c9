/* Stand-in for the node platform (not the product): where upgrade participators sign up for triggers. */
package se.elnolia.crbs.omf.mao.commonmo.upgrade;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;

/** Keeps the participators that the upgrade framework is to send its triggers to. */
public final class TriggerCentralWrapper
{
   private static final List<UpgradeParticipator> PARTICIPATORS = new CopyOnWriteArrayList<UpgradeParticipator>();

   private TriggerCentralWrapper()
   {
   }

   public static void addUpgradeParticipator(UpgradeParticipator participator)
   {
      PARTICIPATORS.add(participator);
   }

   /** The participators signed up, in the order they signed up (the upgrade framework's side). */
   public static List<UpgradeParticipator> getUpgradeParticipators()
   {
      return PARTICIPATORS;
   }
}
