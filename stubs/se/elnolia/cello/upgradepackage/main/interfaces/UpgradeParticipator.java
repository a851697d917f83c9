/* Stand-in for the node platform (not the product): takes part in the upgrade's triggers. */
package se.elnolia.cello.upgradepackage.main.interfaces;

/** Is told each upgrade trigger and confirms it to the master. */
public interface UpgradeParticipator
{
   String participatorName();

   /** An upgrade trigger (e.g. "CONFIRMED"); the participator answers with master.triggerConfirmed. */
   void triggerIndicated(UpgradeMaster master, String trigger);
}
