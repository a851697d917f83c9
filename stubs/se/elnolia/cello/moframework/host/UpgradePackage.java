/*
 * Stand-in for the node platform (not the product): an UpgradePackage MO and the upgrade it
 * runs, with the node's upgrade framework (the upgrade master) telling the parts of the node
 * that signed up as upgrade participators. State 1: installed. actionUpgrade starts the
 * upgrade: state 2 (executing), the trigger "UPGRADE_EXECUTING" to every participator, then
 * state 3 (awaiting confirmation). actionConfirmUpgrade ends it: state 4 (completed), the
 * trigger "CONFIRMED" to every participator. Each participator is to confirm each trigger;
 * one that does not is logged. The MO is kept in memory only and cannot be deleted.
 */
package se.elnolia.cello.moframework.host;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import se.elnolia.cello.mao.ActionNotAllowedException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeMaster;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;
import se.elnolia.crbs.omf.mao.commonmo.upgrade.TriggerCentralWrapper;

/** An upgrade package that can be upgraded to and confirmed. */
public class UpgradePackage extends ManagedObjectBase implements UpgradePackageMo, UpgradeMaster
{
   private static final Logger LOG = Logger.getLogger(UpgradePackage.class.getName());

   static final int INSTALLED = 1, EXECUTING = 2, AWAITING_CONFIRMATION = 3, COMPLETED = 4;

   private int state = INSTALLED;

   /** The participators that confirmed the trigger being indicated. */
   private final Set<UpgradeParticipator> confirmed = new HashSet<UpgradeParticipator>();

   /** Creates the installed upgrade package UpgradePackage=id under parent. */
   UpgradePackage(ManagedObject parent, String id) throws MoNameAlreadyTakenException
   {
      super(parent, "UpgradePackage", id, null);
   }

   @Override
   public synchronized int getState(Coordinator coordinator)
   {
      return state;
   }

   /** Starts the upgrade to this package (not while an upgrade executes or awaits confirmation). */
   public void actionUpgrade(Coordinator coordinator) throws ActionNotAllowedException
   {
      synchronized (this)
      {
         if (state == EXECUTING || state == AWAITING_CONFIRMATION)
         {
            throw new ActionNotAllowedException(getType(), "the upgrade is ongoing already");
         }
         state = EXECUTING;
      }
      indicate("UPGRADE_EXECUTING");
      synchronized (this)
      {
         state = AWAITING_CONFIRMATION;
      }
      LOG.info(getLocalDistinguishedName() + ": upgrade done, awaiting confirmation");
   }

   /** Confirms the upgrade that awaits confirmation. */
   public void actionConfirmUpgrade(Coordinator coordinator) throws ActionNotAllowedException
   {
      synchronized (this)
      {
         if (state != AWAITING_CONFIRMATION)
         {
            throw new ActionNotAllowedException(getType(), "no upgrade awaits confirmation");
         }
         state = COMPLETED;
      }
      indicate("CONFIRMED");
      LOG.info(getLocalDistinguishedName() + ": upgrade confirmed");
   }

   @Override
   public synchronized void triggerConfirmed(UpgradeParticipator participator, String trigger, boolean ok)
   {
      confirmed.add(participator);
      LOG.info(participator.participatorName() + " confirmed " + trigger + (ok ? "" : " (not ok)"));
   }

   @Override
   public void delete(Coordinator coordinator) throws UndeletableMoException
   {
      throw new UndeletableMoException(this);
   }

   /** Tells every participator the trigger, one after the other. */
   private void indicate(String trigger)
   {
      for (UpgradeParticipator participator : TriggerCentralWrapper.getUpgradeParticipators())
      {
         synchronized (this)
         {
            confirmed.remove(participator);
         }
         participator.triggerIndicated(this, trigger);
         synchronized (this)
         {
            if (!confirmed.contains(participator))
            {
               LOG.warning(participator.participatorName() + " did not confirm " + trigger);
            }
         }
      }
   }
}
