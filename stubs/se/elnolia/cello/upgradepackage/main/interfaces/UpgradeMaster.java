/* Stand-in for the node platform (not the product): the upgrade framework that sends upgrade triggers. */
package se.elnolia.cello.upgradepackage.main.interfaces;

/** Sends triggers to the upgrade participators and waits for each to confirm. */
public interface UpgradeMaster
{
   /** The participator has handled the trigger (ok: successfully). */
   void triggerConfirmed(UpgradeParticipator participator, String trigger, boolean ok);
}
