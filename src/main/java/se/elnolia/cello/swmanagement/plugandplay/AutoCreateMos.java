/*
 * Handles the product data of a board reported for a slot. It finds the matching PiuType and
 * checks that a SwAllocation reserving the slot lists it and that its LM files are installed. It
 * then either creates a PlugInUnit or reconfigures the existing one, moving the PlugInUnit's
 * interrupt state through 1 (PIUTYPE_UPDATED), 2 (RESTARTED), 3 (PGM_DELETED) and 4 (COMPLETED).
 * Each step opens, commits or rolls back its own transaction. When a PIU restart is rejected but
 * still needed, a new CV is created, a node restart is ordered, and later create calls are
 * ignored. A flag set by the operState callback tells deleteOldPrograms when to stop waiting.
 */
package se.elnolia.cello.swmanagement.plugandplay;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.JvmMo;
import se.elnolia.cello.equipment.MoNotInPiuTypeException;
import se.elnolia.cello.equipment.PlugInUnitMo;
import se.elnolia.cello.equipment.PlugInUnitMoInternal;
import se.elnolia.cello.equipment.PlugNPlayListener;
import se.elnolia.cello.equipment.SlotMoInternal;
import se.elnolia.cello.equipment.eqaccess.MO_HandlerFactoryAccess;
import se.elnolia.cello.equipment.eqaccess.PIU_OperStateListenerAccessInterface;
import se.elnolia.cello.equipment.intma.AutoCreateMosAccess;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.equipment.intma.PlugNPlayHelperAccess;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.managedelement.ManagedElementMo;
import se.elnolia.cello.managedelement.meaccess.ConfigurationVersionMO_HandlerAccess;
import se.elnolia.cello.managedelement.suaccess.ManagedElementDataMoSU_Access;
import se.elnolia.cello.mao.AttrListImpl;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.InvalidReferenceException;
import se.elnolia.cello.mao.MoReservedNotDeletableException;
import se.elnolia.cello.mao.RestartRejectedException;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.MoHasChildrenException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.debug.Util;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.RepertoireMo;
import se.elnolia.cello.swmanagement.SwAllocationMo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoFactorySU_Access;
import se.elnolia.cello.swmanagement.swmaccess.ServiceDeciderAccess;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.util.library.Lib;

/**
 * Takes the product data of a board inserted in a slot and creates or
 * reconfigures the Configuration MO's for the PlugInUnit in that slot.
 */

public class AutoCreateMos implements AutoCreateMosAccess,

PIU_OperStateListenerAccessInterface {
  /**
   * Shared with the callback: operStateHasBeenSet clears it when operState 1 arrives, and
   * deleteOldPrograms polls it and sets it back to true once it has seen the change, ready for the
   * next wait.
   */
  private boolean waitForOperState = true;
  /**
   * Created in the constructor; setJavaheap returns true when the heap setting changed, and that
   * result can force a PIU or node restart in the update paths.
   */
  private JavaHeapPnpHelper theJavaHeapHandler;
  /**
   * Alarm buffer that is replaced with a new three-entry array each time findPiuType,
   * reconfigurePiu, createPiu or checkSwAllocations raises an auto-configuration alarm on a slot.
   */
  private AdditionalInfo theAddInfo[] = null;
  /**
   * Set only from handleRestartReject, which is reached only through create. Once it is true,
   * create returns at its first check, so it stays true for the life of this instance.
   */
  private boolean nodeRestartRequested = false;
  /**
   * Lazily created by instance(); the private constructor leaves instance() as the only way to get
   * an object.
   */
  private static AutoCreateMos instance = null;
  
  // Sleep interval
  private static final int SLEEP_INTERVAL = 200;
  
  // Max Sleep interval
  private static final int SLEEP_INTERVAL_MAX = 2000;

  /**
   * Process the product data of the board if needed.
   * 
   * @param productNumber The product number of the real board.
   * @param productRevision Revision code of productNumber of the real board
   * @param serialNumber The board's serial number
   * @param slot The SlotMo.
   * @throws Exception configuration of the Configuration MO's failed
   * @throws MoAccessException  configuration of the Configuration MO's failed
   */

  public synchronized void create(
      String productNumber, 
      String productRevision, 
      String serialNumber, 
      SlotMoInternal slot) throws Exception {

    // Steps run in a fixed order: skip everything after a node restart request, resolve the
    // PiuType, prepare a standalone CV, require a SwAllocation on the slot, then reconfigure or
    // create. The standalone preparation must come before the SwAllocation check because it may
    // copy SwAllocations onto this slot.
    debugTrace(70, "create(String productNumber, String productRevision, String serialNumber, SlotMoInternal slot)",
        "Product data received for slot: " + slot
        + " with productNumber: " + productNumber
        + ", productRevision: " + productRevision
        + ", serialNumber: " + serialNumber
        + " and autoConfigAllowed is set to: " + getAutoConfigAllowed());
    
    // After a node restart has been requested, all board reports are dropped until the node
    // restarts.
    if (nodeRestartRequested) {
      debugTrace(72, "create()",
          "Node restart have been requested, configuration requests will be ignored until node is restarted. slot: "
              + slot + ", productNumber: " + productNumber
              + ", productRevision: " + productRevision
              + ", serialNumber: " + serialNumber);
      return;
    }
    
    // findPiuType has already raised the missing-PiuType alarm if auto-configuration is allowed,
    // so this branch only traces and returns.
    PiuTypeAccess newPiuType = findPiuType(productNumber, productRevision, slot);
    if (newPiuType == null) {
      debugTrace(72, "create(String productNumber, String productRevision, String serialNumber, SlotMoInternal slot)",
          "PIU detected in slot: " + slot
              + ", but no matching PiuType could be found in the node. "
              + "The function will return, and if autoConfigurationAllowed "
              + "is true an alarm will be raised.");
      return;
    }
    
    /*
     * If P&P is executing on a standalone CV, i.e. not using any already configured SW,
     * then some special actions are needed.
     */
    if (isRunningOnAStandAloneCV()) {
      // A ConfigurationMismatchException thrown here, when the CV does not hold exactly one
      // PlugInUnit, leaves create without touching the slot.
      prepareStandAloneConfiguration(slot);
    }
    // With no SwAllocation reserving the slot, nothing can be configured; the non-business event
    // is sent only when the board is not reported as spanning several slots.
    if (slot.getSwAllocations(null).length == 0) {
      int slotState = slot.getSlotState(null);

      // Slot state 2: the plug-in unit is inserted in more than one slot
      if(slotState != 2){
        sendPiuDetecteEvent(slot, false);
        debugTrace(72, "create()",
            "Returning, no SwAllocation is reserving this slot: " + slot);
      }
      debugTrace(72, "create()",
          "Returning, The slot is configured with a plug-in unit, inserted in more than one slot. slot state: " 
          + slotState);
      return;
    }

    // getPlugInUnit inspects only the slot's first child, so a slot whose first child is not a
    // PlugInUnit is treated as empty and goes to createPiu.
    if (getPlugInUnit(slot) != null ) {
      reconfigurePiu(slot, newPiuType, getPlugInUnit(slot), serialNumber);
    } else {
      createPiu(slot, newPiuType);
    }

    debugTrace(72, "create(String productNumber, String productRevision, String serialNumber, SlotMoInternal slot)",
        "create completed for slot: " + slot);
  }

  /**
   * Takes a PiuTypeMo and an array of SwAllocationMO and checks if the PiuTypeMo
   * is contained in the array of SwAllocations.
   * example, piuTypeMO points to e.g. R5D/CXP102629 2 /6, SwAllocations contains
   * SwAllocation with two repertoires which in turn contains R5D/CXP102629 2 /6 and R5B/CXP102629 2 /6
   * The return value in this case will be the SwAllocation that contains the PiuType,
   * in the example the first SwAllocation, thus [0]are returned
   * In case no match, null is returned.
   * @param piuTypeMo A ManagedObject that points to the PiuTypeMo
   * @param swAllocations An array of ManagedObject that points to SwAllocationMO
   * @param c A Coordinator
   * @return The SwAllocation that contains the PiuType,
   *         null is returned in case of no match.
   * @throws MoAccessException
   */
  public ManagedObject findSwAllocationWithPiuType(
      ManagedObject        piuTypeMo,
      ManagedObject        swAllocations[],
      Coordinator          c) throws MoAccessException
  {
    // Returns the first SwAllocation, in array order, whose repertoires list the PiuType. It
    // returns null for an empty array, for no match, or when a cast fails before a match. A null
    // array throws NullPointerException, which is not caught.
    ManagedObject returnValue = null;
    try {
      boolean piuTypePresent = false;
      for(int i = 0; i < swAllocations.length; i++)
      {
        // The coordinator is only used to read each repertoire's PiuType list; the repertoire list
        // itself is read without it.
        piuTypePresent = checkPiuTypeInSWA(piuTypeMo, (SwAllocationMo)swAllocations[i], c);
        if (piuTypePresent)
        {
          returnValue = swAllocations[i];
          debugTrace(72, "findSwAllocationWithPiuType(ManagedObject piuTypeMo,  ManagedObject[] swAllocations, Coordinator c)",
              "SwAllocation found: " + swAllocations[i] + " includes PiuType " + piuTypeMo);
          break;
        }
      }
      if(piuTypePresent == false){
        debugTrace(72, "findSwAllocationWithPiuType(ManagedObject piuTypeMo,  ManagedObject[] swAllocations, Coordinator c)",
          "No SwAllocation with matching piuType was found");
      }
    } catch (ClassCastException e) {
      // A wrong element type is logged and swallowed, and the method then returns whatever was
      // found before the failing element, which is null because the loop breaks on the first
      // match.
      MessageLog.traceError(getClass(), "findSwAllocationWithPiuType(ManagedObject piuTypeMo,  ManagedObject[] swAllocations, Coordinator c), faulty input type", e);
    }
    return returnValue;
  }
  
  private void reconfigurePiu(SlotMoInternal slot,
                              PiuTypeAccess newPiuType,
                              PlugInUnitMoInternal plugInUnit,
                              String serialNumber) throws Exception {
    
    // A configured PlugInUnit with no PiuType is ignored when auto-configuration is off. When it
    // is on, this becomes a ValueOutOfRangeException that propagates out of create.
    if (plugInUnit.getPiuType(null) == null) {
      if (!getAutoConfigAllowed()) {
        debugTrace(72, "reconfigurePiu(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu, String serialNo)",
            "PiuType for the configured PlugInUnit Mo is null, PlugInUnit:"
                + plugInUnit);
        return;
      }
      debugTrace(72, "reconfigurePiu(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu, String serialNo)",
          "ERROR, PiuType for the configured PlugInUnit Mo is null, PlugInUnit:"
              + plugInUnit);
      throw new ValueOutOfRangeException(
            "The PiuType for configured PIU is null", "PlugInUnit");
    }
    
    // getConfigState 4 means the PiuType already matches and configuration finished. On a
    // standalone CV this still forces a new CV and node restart; otherwise only the detection
    // event and alarm clearing are done.
    if (getConfigState(newPiuType, plugInUnit) == 4) {
      if (isRunningOnAStandAloneCV()) {
        createCVAndRestartNode(plugInUnit);
      }
      else  {
        piuMatchConfiguration(slot, serialNumber);
      }

    } else if (getConfigState(newPiuType, plugInUnit) == -1) { //Piu in inital state
      // Initial state (-1): the PiuType matches but no interrupt state was ever set. It is checked
      // only when auto-configuration is allowed; otherwise nothing happens.
      if (getAutoConfigAllowed()) {
        debugTrace(72, "reconfigurePiu(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu, String serialNo)",
            "The PIU is in initial state, configuration check will be executed.");
        // updatePiuConfiguration catches and logs its own failures, so create continues normally
        // even if this step fails.
        updatePiuConfiguration(slot, newPiuType, plugInUnit);
      }
    } else {
      // Remaining states are 0 (mismatch) and 1 to 3 (an interrupted configuration).
      // getAutoConfigAllowed is also false while a restore is ongoing, so the inner check raises
      // the alarm only when the attribute itself disables auto-configuration.
      if (!getAutoConfigAllowed()) {
        if (!configFileExists()) {

          debugTrace(72, "reconfigurePiu(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu, String serialNo)",
              "autoConfigAllowed is set to: "+ getAutoConfigAllowed()
              + " and the configured PlugInUnit doesn't match the new piu in slot: "
              + slot + ". Alarm will be raised and function will return.");

          // Alarm holds the cause plus the product number and revision of the PiuType matching the
          // inserted board, not those of the configured PlugInUnit.
          theAddInfo = new AdditionalInfo[3];
          theAddInfo[0] = new AdditionalInfo(
              "Alarm Cause",
              "Auto-configuration disabled, the configuration doesn't match the inserted board.");
          theAddInfo[1] = new AdditionalInfo("PiuType product number:",
              newPiuType.getProductNumber(null));
          theAddInfo[2] = new AdditionalInfo("PiuType product revision:",
              newPiuType.getProductRevision(null));
          slot.raiseAutoConfigurationAlarm(theAddInfo);
          return;
        }
      } else {
        debugTrace(72, "reconfigurePiu(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu, String serialNo)",
            "The configuration is not complete for the PlugInUnit in slot: "
                + slot + ", configState: "
                + state2String(plugInUnit.getInterruptState(null)));
        // checkSwAllocations raises its own alarm when no SwAllocation lists the PiuType.
        // isLmInstalled may start supervision and return false, so the update is deferred rather
        // than failed.
        ManagedObject swA = checkSwAllocations(slot, newPiuType);
        if (swA != null && isLmInstalled(swA, newPiuType, slot)) {
          // updatePiu checks the role-change rules first and rethrows its failures, so an error
          // here propagates out of create.
          updatePiu(slot, newPiuType, plugInUnit);
        }
      }
    }
  }

  private void createPiu(SlotMoInternal slot, PiuTypeAccess newPiuType)
      throws Exception {
    // Same alarm rule as in reconfigurePiu: during an ongoing restore nothing is created and no
    // alarm is raised.
    if (!getAutoConfigAllowed()) {
      if (!configFileExists()) {
        debugTrace(72, "createPiu(SlotMoInternal slot, PiuTypeAccess piuType)",
              "autoConfigAllowed is set to: "+ getAutoConfigAllowed()
            + " and no PlugInUnit is configured in slot: " + slot
            + ". An alarm will be raised and function will return.");

        theAddInfo = new AdditionalInfo[3];
        theAddInfo[0] = new AdditionalInfo(
            "Alarm Cause",
            "Auto-configuration disabled, the configuration doesn't match the inserted board.");
        theAddInfo[1] = new AdditionalInfo("PiuType product number:",
            newPiuType.getProductNumber(null));
        theAddInfo[2] = new AdditionalInfo("PiuType product revision:",
            newPiuType.getProductRevision(null));
        slot.raiseAutoConfigurationAlarm(theAddInfo);
        return;
      }
    } else {
      debugTrace(72, "createPiu(SlotMoInternal slot, PiuTypeAccess piuType)",
          "No PlugInUnit configured in slot: " + slot);
      // Creation needs both a SwAllocation reserving the slot that lists the PiuType and the
      // PiuType's LM files installed; either check failing leaves the slot without a PlugInUnit.
      ManagedObject swA = checkSwAllocations(slot,
          newPiuType);
      if (swA != null && isLmInstalled(swA, newPiuType, slot)) {
        PlugInUnitMoInternal piu = null;
        piu = createPlugInUnit(slot, newPiuType);
        // The heap is set before the first restart with a null PlugInUnit, and the result is
        // ignored because a restart always follows creation here.
        theJavaHeapHandler.setJavaheap(newPiuType, slot, null);
        try {
          // Unlike the update paths, a rejection here is not weighed by handleRestartReject: a
          // freshly created PlugInUnit either gets a CV and node restart on a standalone CV, or
          // the exception propagates.
          restartPlugInUnit(piu, 3, 30);
        } catch (RestartRejectedException anEx) {
          if (isRunningOnAStandAloneCV()) {
            createCVAndRestartNode(piu);
          }
          else  {
            throw anEx;
          }
          // Returns after the node restart order, leaving the PlugInUnit in state 2 (set by
          // createCVAndRestartNode); alarm clearing and completion are skipped.
          return;
          
        }
        clearIssuedSlotAlarm(slot);
        sendPiuDetecteEvent(slot, true);
        // Setting state 4 also makes setPiuInterruptState record the matching SwAllocation as the
        // slot's active one.
        setConfigState(piu, 4);
      }
    }

  }

  /**
   * Checks and updates PlugInUnitMo configuration data according to the PiuType,
   * restarts the plug-in unit if needed and sets the configuration state to
   * COMPLETED when done. Transaction is handled here.
   * @param slot       A SlotMo.
   * @param newPiuType A PiuType, used as a reference in the check of the
   *                   plug-in unit.
   * @param newPiu     A PlugInUnitMoInternal that also is updated, if needed.
   */
  private void updatePiuConfiguration( SlotMoInternal slot,
                                PiuTypeAccess newPiuType,
                                PlugInUnitMoInternal newPiu)
  {
    // One transaction covers the MO update and the program preparation. It is committed before any
    // PIU restart and set to null afterwards, so completion runs in a fresh transaction. Any
    // exception is logged and rolled back here, never rethrown to create.
    Control control = null;
    try {
      control = createTransaction();

      // This update runs before the SwAllocation check, so it is committed even when no
      // SwAllocation matches or the LM files are not yet installed.
      newPiu.updateMoConfiguration(control.getCoordinator());

      ManagedObject swA = checkSwAllocations(slot, newPiuType);
      if (swA != null) {
        debugTrace(72, "updatePiuConfiguration(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu)",
            "SwAllocation exist and correct PiuType found within the connected Repertoires, slot: "
              + slot);

        if (isLmInstalled(swA, newPiuType, slot)) {
          
          // Get number of programs from newPiu before reconfigure
          int nrOfProgramsBeforeReconfigure = getNrOfPgm(newPiu);
          ((GenericUpgradeablePlugInUnit)newPiu).actionReconfigureProgramPrepare(control.getCoordinator());
          boolean javaMemorySet = theJavaHeapHandler.setJavaheap(newPiuType,
                slot, newPiu); //Set new java heap

          // A restart is triggered by disabled programs, a changed program count or a changed
          // heap. If none applies, the state is not set to 1 and the flow goes straight to
          // completion in the same transaction.
          if (isRestartNeeded(newPiu, nrOfProgramsBeforeReconfigure, control.getCoordinator()) || javaMemorySet) {

            debugTrace(72, "updatePiuConfiguration(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu)",
                "set piu state to PIUTYPE_UPDATED");
            setPiuInterruptState(newPiu, 1, control.getCoordinator()); //PiuUpdated, adapt all Mo's
            // The state 1 commit ends this transaction, because restartPlugInUnit opens its own
            // transactions for state 2 and the restart order.
            control.getTerminator().commit(); //PIU state set to PIUTYPE_UPDATED


            try{
              // This path restarts with rank 1, while createPiu and updatePiu use rank 3 with the
              // same reason value.
              restartPlugInUnit(newPiu, 1, 30);
            }
            catch (RestartRejectedException anEx)
            {
              // handleRestartReject returns true only when it has created a CV and ordered a node
              // restart; otherwise the flow goes on to completion without a PIU restart.
              nodeRestartRequested = handleRestartReject(newPiu, nrOfProgramsBeforeReconfigure, javaMemorySet);
            }

            // Cleared because the transaction was already committed; this prevents a second commit
            // at the end and a rollback of a finished transaction in the catch block.
            control = null;

          }

          // After a node restart has been ordered, old programs are kept and the state is not set
          // to COMPLETED.
          if (nodeRestartRequested == false)
          {
            // State 2 is present only if restartPlugInUnit ran past setting RESTARTED. Old
            // programs are deleted only then, after deleteOldPrograms has waited up to about 2.2
            // seconds for operState ENABLED.
            if(getConfigState(newPiuType, newPiu) == 2){
              deleteOldPrograms(newPiu, newPiuType);
            }
        
            clearIssuedSlotAlarm(slot);

            sendPiuDetecteEvent(slot, true);
            // A new transaction is needed only after a restart branch nulled the old one;
            // otherwise state 4 joins the still-open first transaction.
            if(control == null){
              control = createTransaction();
            }
            debugTrace(72, "updatePiuConfiguration(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu)",
                "state set to COMPLETED.");
            setPiuInterruptState(newPiu, 4, control.getCoordinator());
          }
        } else {
         // The transaction is still committed below, keeping the MO configuration update even
         // though programs are not reconfigured yet.
         debugTrace(72, "updatePiuConfiguration(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu)",
            "Install started. P&P will be started again when all lm's for this PiuType is installed");
        }
      } else {
        // checkSwAllocations has already raised an alarm if auto-configuration is allowed; the MO
        // configuration update is still committed.
        UpgradeTrace.warning(getClass(), "updatePiuConfiguration(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu)",
            "Failed to verify/update the configuration for the PIU in slot: "
          + slot + ". Matching PiuType could not be found in any preconfigured SwAllocation.");
      }
      if (control != null)  {
        control.getTerminator().commit();
      }
    }
    catch (Exception e) {
      // Exceptions from handleRestartReject, deleteOldPrograms or the commits all end here, so
      // create reports completion even after a failed update.
      UpgradeTrace.error(getClass(), "updatePiuConfiguration(SlotMoInternal slot, PiuTypeAccess piuType, PlugInUnitMoInternal piu)",
          "Failed to update the configuration for the PlugInUnit in slot: "
          + slot, e);
      if (control != null) {       
        try {
          // Only the transaction still held in control is rolled back; steps already committed in
          // earlier transactions, such as state 1, stay in place.
          control.getTerminator().rollback();          
        } catch (InactiveTransactionException e1) {
           debugTrace(72, "updatePiuConfiguration()",
                  "Caught InactiveTransactionException at rollback, ignore");
        }
      }
    }
    debugTrace(72, "updatePiuConfiguration()",
        "return");
  }

  private void updatePiu(
      SlotMoInternal slot, 
      PiuTypeAccess piuType, 
      PlugInUnitMoInternal plugInUnit) throws Exception {
    
    // Runs in two phases. First a read-only transaction checks whether switching to the board's
    // PiuType needs a role change and whether that is allowed. Then the PlugInUnit is updated,
    // restarted and completed in separate transactions. State 2 or 3 left by an earlier
    // interrupted run is resumed rather than repeated.
    debugTrace(70, "updatePiu(SlotMoInternal slot, PiuTypeMo piuType, PlugInUnitMoInternal piu)",
        "Update PlugInUnit in slot: " + slot);
    
    /*
     * If the PiuType of the real board is not part of the active SwAllocation,
     * the reconfiguration requires a role change. This is only accepted when
     * the existing user defined MO configuration complies with the old PiuType.
     */
    Control control = null;
    try {
      control = createTransaction();
      Coordinator coordinator = control.getCoordinator();
      // The calculated SwAllocation of the slot is the currently active one; when there is none,
      // no role-change rule applies and the update proceeds.
      SwAllocationMo activeSwa = (SwAllocationMo) slot.getCalculatedSwAllocation(coordinator);
      if (activeSwa == null) {
        debugTrace(72, "updatePiu()", "No active SwAllocation found.");
        if (control != null) {
          control.getTerminator().commit();
        }
      } else {
        debugTrace(72, "updatePiu()",
            "Active SwAllocation found: " + activeSwa.getLocalDistinguishedName());
        // New PiuType listed in the active SwAllocation: no role change, so no compliance check is
        // needed.
        if (checkPiuTypeInSWA(piuType, activeSwa, coordinator)) {
          debugTrace(72, "updatePiu()",
              "Reconfiguration within same SwAllocation.");
          if (control != null) {
            control.getTerminator().commit();
          }
        } else {
          debugTrace(72, "updatePiu()",
              "Reconfiguration will require a role change, i.e. a change of active SwAllocation.");
          try { //updatePiuType
            // Throws MoNotInPiuTypeException naming the first user-defined MO that the current
            // PiuType does not cover.
            plugInUnit.checkPiuTypeCompliance(coordinator);
            debugTrace(72, "updatePiu()",
                "Existing MO configuration is covered by the old piuType,  ok to proceed.");
            if (control != null) {
              control.getTerminator().commit();
            }
          } catch (MoNotInPiuTypeException e) {
            String moAsString = e.getVariablesAsString();
            // Takes the text after the first '=' as the MO name, for example "x=Foo" gives "Foo".
            // Without an '=' indexOf returns -1, so the whole string is kept.
            String name = moAsString.substring(moAsString.indexOf("=") + 1);
            AdditionalInfo[] addInfo = new AdditionalInfo[2];
            addInfo[0] = new AdditionalInfo(
                "Alarm Cause",
                "User defined MO not compliant with existing piuType, illegal at role change.");
            addInfo[1] = new AdditionalInfo("The user defined MO: ",
                name);
            slot.raiseAutoConfigurationAlarm(addInfo);
            debugTrace(72, "updatePiu()",
                "User defined MO not compliant with existing piuType, illegal at role change. Exception: "
                    + e + " Alarm sent. The user defined MO: " + name);
            if (control != null) {
              try {
                control.getTerminator().rollback();
              } catch (InactiveTransactionException e1) {
                  debugTrace(72, "updatePiu()",
                        "Caught InactiveTransactionException at rollback, ignore");
              }
            }
            // Returns without changing anything: the role change is refused and only the alarm
            // remains.
            return;
          }
        }
      }

    } catch (Exception e) {
      UpgradeTrace.error(getClass(), "updatePiu()",
          "Error occurred during check of role change for PlugInUnit in slot: "
              + slot, e);
      if (control != null) {
        try {
          control.getTerminator().rollback();
        } catch (InactiveTransactionException e1) {
            debugTrace(72, "updatePiu()",
                "Caught InactiveTransactionException at rollback, ignore");
        }
      }
      // Failures of the role-change check are rethrown to create, unlike failures inside
      // updatePiuConfiguration.
      throw e;
    }
    
    // Counted before updatePlugInUnit so that, if the restart is rejected, handleRestartReject can
    // see whether programs were added or removed.
    int nrOfProgramsBeforeReconfigure = getNrOfPgm(plugInUnit);
    // The heap result matters only if the restart is rejected; when the restart goes through, it
    // is ignored.
    boolean javaMemorySet = theJavaHeapHandler.setJavaheap(piuType, slot, plugInUnit);    

    // Below 1 covers 0 (PiuType mismatch) and -1 (initial). updatePlugInUnit changes the PiuType
    // and moves the state to 1; a failure there is rethrown before any restart.
    if (getConfigState(piuType, plugInUnit) < 1) {
      updatePlugInUnit(plugInUnit, piuType);

    }
    try {
      // Restart only from state 1. A run resumed at state 2 skips straight to program deletion,
      // and one at state 3 skips to completion.
      if (getConfigState(piuType, plugInUnit) == 1) {
        restartPlugInUnit(plugInUnit, 3, 30);
      }
    } catch (RestartRejectedException anEx) {
      nodeRestartRequested = handleRestartReject(plugInUnit, nrOfProgramsBeforeReconfigure, javaMemorySet);
    }
    if(nodeRestartRequested == false){
      // State 2 means the restart was at least ordered. A rejected restart that needed no node
      // restart leaves state 1 and skips deletion.
      if(getConfigState(piuType, plugInUnit) == 2){
        deleteOldPrograms(plugInUnit, piuType);
      }
      clearIssuedSlotAlarm(slot);
      sendPiuDetecteEvent(slot, true);
      setConfigState(plugInUnit, 4);
    }
  }

  /**
   * Sends the business detection event only when the board is a different physical unit, judged by
   * serial numbers compared after trimming (" 12 " equals "12"). The slot alarm is cleared either
   * way. serialNumber must not be null.
   */
  private void piuMatchConfiguration(SlotMoInternal slot, String serialNumber) throws Exception {
    
    debugTrace(70, "piuMatchConfiguration(SlotMoInternal slot,  String serialNo)",
        "The PlugInUnit in slot: " + slot
            + " already match the configuration, previous SerialNo: "
            + slot.getPreviousSerialNo() + " serialNo: "+ serialNumber);
    if(!serialNumber.trim().equals(slot.getPreviousSerialNo().trim()))
    {
      sendPiuDetecteEvent(slot, true);
    }
    clearIssuedSlotAlarm(slot);
  }

  private PlugInUnitMoInternal createPlugInUnit(SlotMoInternal slot,
                                     PiuTypeAccess newPiuType) throws Exception {
    
    // Creates the PlugInUnit with id "1" under the slot, with the PiuType, administrative state 0
    // and group number 0, and sets state 1 in the same transaction, so creation and state commit
    // or roll back together.
    debugTrace(70, "createPlugInUnit(SlotMoInternal slot, PiuTypeAccess piuType)", "Create a PlugInUnit");
    AttrListImpl newAttrs = null;
    Control control = null;
    PlugInUnitMoInternal plugInUnit = null;
    try {

      control = createTransaction();
      // Capacity 3 matches the three attributes added below.
      newAttrs = new AttrListImpl(3);
      newAttrs.addElement("piuType", newPiuType);
      newAttrs.addElement("administrativeState", new Integer(
          0));//pnp, set loked at creation
      newAttrs.addElement("piuGroupNumber", new Integer(0));  
      plugInUnit = (PlugInUnitMoInternal) MoFactoryMgr.instance().lookup(
          "PlugInUnit").createMo(slot, newAttrs, "1", null,
          control.getCoordinator());
      debugTrace(72, "createPlugInUnit(SlotMoInternal slot, PiuTypeAccess piuType)",
          "set piu state to PIUTYPE_UPDATED");
      // State 1 must be set before restartPlugInUnit, which moves it to 2 in its own transaction.
      setPiuInterruptState(plugInUnit, 1, control.getCoordinator());    
      control.getTerminator().commit();
      debugTrace(72, "createPlugInUnit(SlotMoInternal slot, PiuTypeAccess piuType)", "commit()");
    } 
    catch (Exception e) {
      UpgradeTrace.error(getClass(), "createPlugInUnit()",
          "Create of PlugInUnit failed in slot: " + slot, e);
      if (control != null) {
        try {
          control.getTerminator().rollback();
        } catch (InactiveTransactionException e1) {
           debugTrace(72, "createPlugInUnit()",
                  "Caught InactiveTransactionException at rollback, ignore");
        }
      }
        // Rethrown after rollback so createPiu skips the heap, restart and completion steps.
        throw e;
      }

    return plugInUnit;
  }

  private void restartPlugInUnit(PlugInUnitMoInternal plugInUnit,
                                 int restartRank, 
                                 int imRestartReason) throws Exception {
    
    // The callback is registered before the restart so that operStateHasBeenSet can clear
    // waitForOperState when operState becomes ENABLED. A rejected restart leaves the subscription
    // in place.
    debugTrace(72, "restartPlugInUnit(PlugInUnitMoInternal piu, int restartRank, int restartReason)", "restarting the pluginunit " + plugInUnit);
    ((PlugInUnitMoSU_Access)plugInUnit).subscribeForOperStateAVCs(this);
    debugTrace(70, "restartPlugInUnit(PlugInUnitMoInternal piu, int restartRank, int restartReason)",
        "Restart PlugInUnit: " + plugInUnit + " restartRank: " + restartRank
        + " restartReason: " + imRestartReason);

    Control control = null;
    try {    		
      // State 2 is set first. If jvmActive is true it is committed on its own before the restart
      // order, and a new transaction is opened; otherwise state 2 and the restart order commit
      // together.
      control = createTransaction();
      debugTrace(72, "restartPlugInUnit(PlugInUnitMoInternal piu, int restartRank, int restartReason)",
          "set piu state to RESTARTED");
      setPiuInterruptState(plugInUnit, 2, control.getCoordinator());

       if(jvmActive(plugInUnit)) {
    	  control.getTerminator().commit(); //Adaption of Core MO's
          debugTrace(72, "restartPlugInUnit(PlugInUnitMoInternal piu, int restartRank, int restartReason)",
	             "commit() set interrupt state"); 
          control = createTransaction();
       }
       
       // P & P should not be allowed to perform node restart when node running on a standalone CV.
       if(isRunningOnAStandAloneCV()) {
          debugTrace(72, "restartPlugInUnit(PlugInUnitMoInternal piu, int restartRank, int restartReason)",
                "PIU restart is rejected since we are running on a standalone CV.");

          throw new RestartRejectedException("PIU Restart is not allowed while running a standalone CV" );
       }
       else
       {      
         // System initiated restart of the plug-in unit
         plugInUnit.systemInitiatedRestart(restartRank, imRestartReason, "PIU restart ordered by AutoConfiguration.", control.getCoordinator());     
       }
      // Commits the restart order together with any uncommitted state change.
      control.getTerminator().commit();//Adaption of Core MO's
      debugTrace(72, "restartPlugInUnit(PlugInUnitMoInternal piu, int restartRank, int restartReason)",
          "commit()");    

    } catch (RestartRejectedException _internalExc) {
      // Rolled back and rethrown unchanged so callers can tell a rejection apart from other
      // failures and apply their own rejection handling.
      if (control != null) {
        try {
          control.getTerminator().rollback();
        } catch (InactiveTransactionException anExc) {
             debugTrace(72, "restartPlugInUnit()",
                  "Caught InactiveTransactionException at rollback, ignore");
        }
        debugTrace(72, "restartPlugInUnit(PlugInUnitMoInternal piu, int restartRank, int restartReason)",
            "restartRejected, rollback()");
      }
      throw _internalExc;
    } 
    catch (Exception e) {
      // Any other failure is logged, rolled back and rethrown, so callers skip completion.
      UpgradeTrace
          .error(getClass(), "restartPlugInUnit(PlugInUnitMoInternal piu, int restartRank, int restartReason)",
              "Restart of PlugInUnit failed. PlugInUnit: " + plugInUnit, e);
      if (control != null) {
        try {
          control.getTerminator().rollback();
        } catch (InactiveTransactionException e1) {
             debugTrace(72, "restartPlugInUnit()",
                  "Caught InactiveTransactionException at rollback, ignore");
        }
      }
      throw e;
    }

  }
  
  private boolean jvmActive(PlugInUnitMoInternal plugInUnit) throws MoAccessException {
  	
    // Returns true when the Jvm singleton has no active PlugInUnit, or when the active one has the
    // same full distinguished name as this PlugInUnit; otherwise false.
    JvmMo jvm = (JvmMo) ((SingletonMoFactory) MoFactoryMgr.instance()
  			.lookup("Jvm")).getMo();
  	ManagedObject jvmPiu = jvm.getActivePiuId(null);
  	if (jvmPiu == null)
  	{
          debugTrace(72, "jvmActive(PlugInUnitMoInternal piu)", "jvmPiu is null");
  		return true;
  	}
  	else if (jvmPiu.getFullDistinguishedName().equals(plugInUnit.getFullDistinguishedName()))
  	{
          debugTrace(72, "jvmActive(PlugInUnitMoInternal piu)", "Active JVM is running on this PlugInUnit");
  		return true;
  	}
    
    return false;
  }

  private void updatePlugInUnit(PlugInUnitMoInternal plugInUnit,
                                PiuTypeAccess newPiuType) throws Exception {
    
    // The PiuType change, program preparation and state 1 are one transaction, so a blocked
    // deletion leaves the old PiuType and state untouched.
    debugTrace(70, "updatePlugInUnit(PlugInUnitMoInternal piu, PiuTypeAccess piuType)",
        "changePiuType and reconfigure Program");
    Control control = null;

    try {
      
      // changePiuType may have to delete MOs that the new PiuType does not cover; these deletions
      // are what throw MoHasChildrenException or MoReservedNotDeletableException.
      control = createTransaction();
      plugInUnit.changePiuType(newPiuType, control.getCoordinator());
      ((GenericUpgradeablePlugInUnit)plugInUnit).actionReconfigureProgramPrepare(control.getCoordinator());
      debugTrace(72, "updatePlugInUnit(PlugInUnitMoInternal piu, PiuTypeAccess piuType)",
          "set piu state to PIUTYPE_UPDATED");
      setPiuInterruptState(plugInUnit, 1, control.getCoordinator());    
      control.getTerminator().commit();
      debugTrace(72, "updatePlugInUnit(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", "commit()");
    } catch (MoAccessException e) {
      // Both branches roll back and rethrow; only a blocking MO deletion also raises an alarm on
      // the parent slot naming that MO, using the same text after '='.
      if (e instanceof MoHasChildrenException
          || e instanceof MoReservedNotDeletableException) {
        String moAsString = e.getVariablesAsString();
        String name = moAsString.substring(moAsString.indexOf("=") + 1);
        AdditionalInfo[] addInfo = new AdditionalInfo[2];
        addInfo[0] = new AdditionalInfo("Alarm Cause",
            "Existing MO configuration not covered by the piuType is blocking reconfiguration.");
        addInfo[1] = new AdditionalInfo("The MO that could not be deleted: ",
            name);
        ((SlotMoInternal) plugInUnit.getParent()).raiseAutoConfigurationAlarm(addInfo);
        debugTrace(72, "updatePlugInUnit(PlugInUnitMoInternal piu, PiuTypeAccess piuType)",
            "Existing MO configuration not covered by the piuType is blocking reconfiguration. Exception: "
                + e + " Alarm sent. The MO that could not be deleted:" + name);
        if (control != null) {
          try {
            control.getTerminator().rollback();
          } catch (InactiveTransactionException e1) {
               debugTrace(72, "updatePlugInUnit()",
                    "Caught InactiveTransactionException at rollback, ignore");
          }
        }
        throw e;
      } else {
        // Any other MoAccessException is only logged before rollback; exceptions of other types
        // propagate without rollback because only MoAccessException is caught.
        UpgradeTrace.error(getClass(), "updatePlugInUnit(PlugInUnitMoInternal piu, PiuTypeAccess piuType)",
            "Update of PlugInUnit failed " + plugInUnit, e);
        if (control != null) {
          try {
            control.getTerminator().rollback();
          } catch (InactiveTransactionException e1) {
               debugTrace(72, "updatePlugInUnit()",
                    "Caught InactiveTransactionException at rollback, ignore");
          }
        }
        throw e;
      }
    }
  }

  private PiuTypeAccess findPiuType(String productNumber, String productRevision,
      SlotMoInternal slot) throws MoAccessException {
    // Looks the PiuType up by product number and revision, first with the boolean argument true
    // and then, if nothing is found, with false. An alarm is raised only when both miss and
    // auto-configuration is allowed.
    debugTrace(70, "findPiuType(String prodNo, String prodRev, SlotMoInternal slot)",
        "productNumber: " + productNumber + ", and productRevision: " + productRevision);
    MoFactory piuTypeFactory = MoFactoryMgr.instance().lookup(
        "PiuType");
    PiuTypeAccess tmpPiu = ((PiuTypeMoFactorySU_Access) piuTypeFactory)
        .lookupPiuType(null, true, productNumber, productRevision);
    if (tmpPiu == null) {
        tmpPiu = ((PiuTypeMoFactorySU_Access) piuTypeFactory)
            .lookupPiuType(null, false, productNumber, productRevision);
    }
    
    if (tmpPiu == null && getAutoConfigAllowed()) {
      theAddInfo = new AdditionalInfo[3];
      theAddInfo[0] = new AdditionalInfo("Alarm Cause", "Matching PiuType missing in configuration.");
      theAddInfo[1] = new AdditionalInfo("Product number:", productNumber);
      theAddInfo[2] = new AdditionalInfo("Product revision:", productRevision);
      slot.raiseAutoConfigurationAlarm(theAddInfo);
    }
    // Null tells create to stop; the alarm, if any, is already raised.
    return tmpPiu;
  }
  /**
   * 
   * Multi-repertoire support: Input piuTypeMo shall be compared to all piuTypeMo:s within all repertoires
   * within the SwAllocation.
   * @param piuTypeMo    An instance of PiuType to check in the SwAllocation.
   * @param swAllocation An instance of the SwAllocation.
   * @param coord        The coordinator used when reading the PiuType lists.
   * @return true        If piuTypeMo exists in the SwAllocations repertoireList
   * @throws MoAccessException
   */
  private boolean checkPiuTypeInSWA(ManagedObject piuTypeMo,
      SwAllocationMo swAllocation, Coordinator coord) throws MoAccessException {

    // Compares the given MO by equals against every PiuType of every repertoire. The break ends
    // only the inner loop, so later repertoires are still scanned but cannot reset the result. A
    // null or empty repertoire list gives false.
    ManagedObject repertoires[] = swAllocation.getRepertoireList(null);
    boolean result = false;
    if (repertoires != null && repertoires.length > 0) {
      for (int i = 0; i < repertoires.length; i++) {
        // Each repertoire is cast to RepertoireMo; a ClassCastException is caught in
        // findSwAllocationWithPiuType but propagates from updatePiu.
        ManagedObject[] piuList = ((RepertoireMo)repertoires[i]).getPiuTypeList(coord); 
        if( piuList != null && piuList.length > 0)
        {
          for(int k = 0; k < piuList.length; k++)
          {
            if(piuList[k].equals((Object)piuTypeMo))
            {
              result = true;
              break;
            }
          }
        }
      }
    }
    return result;
  }

  private Control createTransaction() throws Exception {
    
    // 60 * 60 gives a 3600-second timeout. Each transaction created here must be committed or
    // rolled back by its caller.
    int timeout = 60 * 60; // Transaction wildcard-timeout
    Control control = TransactionServiceImpl.instance()
        .getTransactionFactory().create(timeout);
    Coordinator coordinator = control.getCoordinator();
 
    debugTrace(72, "createTransaction()",
        "TransactionId: " + coordinator.getTransactionID());

    MessageLog.trace(5, this.getClass(), "Cello_CMA txId = "
        + coordinator.getTransactionID() + ", timeout = " + timeout
        + " sec");
    
    return control;
  }

  /**
   * Report to AlarmManager that new or updated hardware is detected
   */
  private void sendPiuDetecteEvent(SlotMoInternal slot, boolean business) {
    // Business reports use event id 45 and non-business reports 46; only create sends the
    // non-business one, when no SwAllocation reserves the slot.
    int theId = business ? 45 : 46;
    AlarmManager.getReporter().reportEvent(theId, slot, null, null, null);
  }

  private boolean isRestartNeeded(ManagedObject plugInUnit, int nrOfPgmsBeforeReconfigure) throws MoAccessException  {
	  // Variant without a transaction context, used by handleRestartReject after the
	  // reconfiguration transaction has already been committed.
	  return isRestartNeeded(plugInUnit, nrOfPgmsBeforeReconfigure, null);
  }

  private boolean isRestartNeeded(ManagedObject plugInUnit, int nrOfPgmsBeforeReconfigure, Coordinator context) throws MoAccessException {
	  
	boolean restartRequired = false;
	int nrOfActiveDisabledPgms = 0;

    // On a standalone CV a restart is always reported as needed, whatever the program state.
    if (isRunningOnAStandAloneCV()) {
        debugTrace(72, "isRestartNeeded(ManagedObject piu, int nrOfPgmsBeforeReconfigure, Coordinator context)",
            "Running on a standalone CV, restart required");
        return true;
   }
		  
    // If any disabled Generic Program Mo that exists in the current PiuType, a restart is needed.
    MoIterator activeDisabledPgms = MoRepository.instance().select(plugInUnit, -1, new DisabledGenericProgramBaseFilter(context));
    // Disabled GenericProgramBase MOs under the PlugInUnit, read in the given context, require a
    // restart; their count is kept only for the trace.
    if(activeDisabledPgms != null && activeDisabledPgms.size() > 0){
        restartRequired = true;
        nrOfActiveDisabledPgms = activeDisabledPgms.size();
    }
    	
	int nrOfProgramsAfterReconfigure = getNrOfPgm(plugInUnit);
	// Counted without a context, so this compares committed program counts: for example, 4 before,
	// 4 after and no disabled programs gives false, while 4 before and 3 after gives true.
	if(nrOfProgramsAfterReconfigure != nrOfPgmsBeforeReconfigure){
		restartRequired = true;
	}
	
	debugTrace(72, "isRestartNeeded(ManagedObject piu, int nrOfPgmsBeforeReconfigure, Coordinator context)",
           "Restart required: " + restartRequired 
        		   + " for PIU: " + plugInUnit 
        		   + ". Disabled pgms: " + nrOfActiveDisabledPgms
        		   + ", before reconfig: " + nrOfPgmsBeforeReconfigure
        		   + ", after reconfig: " + nrOfProgramsAfterReconfigure);
	
	return restartRequired;
  }

  private void createCv()
      throws MoAccessException {

    MO_HandlerFactoryAccess moHandlerFactory = (MO_HandlerFactoryAccess) ServiceLocatorFacade
        .getRepository().getService(
            MO_HandlerFactoryAccess.class);

    // Asks the configuration version handler to create a plug-and-play CV and mark it startable,
    // with the given comment text.
    moHandlerFactory.getConfigurationVersionMO_HandlerAccess().createPlugAndPlayCV_AndSetStartable(
        "PnP CV autocreated at update of Core MP.");
    
  }

  private int getNrOfPgm(ManagedObject plugInUnit){
	// Counts MOs passing GenericProgramBaseFilter under the PlugInUnit; a null iterator counts as
	// 0.
	MoIterator progs = MoRepository.instance().select(plugInUnit, -1, new GenericProgramBaseFilter());  
    int nrOfPrograms = 0;
    if(progs != null){
      nrOfPrograms = progs.size();
      debugTrace(72, "getNrOfPgm(ManagedObject piu)",
          "nrOf GenericProgramBase: " + nrOfPrograms);
    } 
    return nrOfPrograms;  
  }

  private PlugInUnitMoInternal getPlugInUnit(SlotMoInternal slot) {
    // Only the first child of the slot is examined; if it is not a PlugInUnitMoInternal, null is
    // returned even if a later child is one.
    MoIterator moItr = slot.getChildren();
    PlugInUnitMoInternal PlugInunit = null;
    ManagedObject tempMo = null;
    if (moItr != null && moItr.hasMoreElements()) {
      tempMo = (ManagedObject) moItr.nextMo();
      if (tempMo instanceof PlugInUnitMoInternal) {
        PlugInunit = (PlugInUnitMoInternal) tempMo;
      }
    }
    return PlugInunit;
  }

  private boolean getAutoConfigAllowed() throws MoAccessException {
    /*
     * When either Emergency restore or Restore is ongoing, the value of
     * attribute AutoConfigurationAllowed shall be treated as false.
     */
    if (configFileExists()) {
      debugTrace(72, "getAutoConfigAllowed()",
              "Either emergency restore or restore is ongoing.\n\tThe value of attribute AutoConfigurationAllowed is treated as false.");
      return false;
    } 
    ManagedElementDataMoSU_Access managedElementData = (ManagedElementDataMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.instance()
            .lookup("ManagedElementData")).getMo();
    // Read without a transaction context from the ManagedElementData singleton.
    return managedElementData.getAutoConfigurationAllowedForSU(null);
  }
  
  private boolean configFileExists() throws MoAccessException {
    // Asks the ServiceDeciderAccess service whether a restore and PnP configuration is ongoing; no
    // file is read here.
    return ((ServiceDeciderAccess) ServiceLocatorFacade.getRepository().getService(
    ServiceDeciderAccess.class)).isRestoreAndPnP_ConfigOngoing();
    }

  /**
   * Handles a rejected PIU restart. If a restart is needed due to
   * addition/deletion of Configuration MO's or a changed java heap,
   * a new CV is created and a node restart is requested.
   * 
   * @param plugInUnit the plug-in unit whose restart was rejected
   * @param nrOfProgramsBeforeReconfigure number of programs before the reconfiguration
   * @param javaMemorySet true if the java heap was changed
   * @return true if a node restart has been requested
   * @throws Exception
   */

  private boolean handleRestartReject(PlugInUnitMoInternal plugInUnit, int nrOfProgramsBeforeReconfigure, boolean javaMemorySet) throws Exception
  {
    // Uses the context-free isRestartNeeded. On a standalone CV it returns true, so a rejection
    // there always leads to a new CV and node restart.
    debugTrace(70, "handleRestartReject(PlugInUnitMoInternal piu, int nrOfPiuPgm)", "Restart is rejected");
    if(isRestartNeeded(plugInUnit, nrOfProgramsBeforeReconfigure) || javaMemorySet){
      debugTrace(72, "handleRestartReject(PlugInUnitMoInternal piu, int nrOfPiuPgm)", "Restart needed, saving configuration, creating new CV");
      createCVAndRestartNode(plugInUnit);
      return true;
    }else{
      debugTrace(72, "handleRestartReject(PlugInUnitMoInternal piu, int nrOfPiuPgm)", "Node restart is not required, no programs added or deleted");
    }
    return false;
  }

  /**
   * Order matters: state 2 is committed in its own transaction, the rollback counter is raised,
   * then the CV is created and finally the node restart is ordered. The state change is therefore
   * in place before the CV is created.
   */
  private void createCVAndRestartNode(PlugInUnitMoInternal piu) throws Exception {
    debugTrace(72,
        "createCVAndRestartNode()",
        "Node Restart will be executed, creating new CV");

    setConfigState(piu, 2);

    // Same handler as in createCv and isRunningOnAStandAloneCV, looked up again through the
    // service locator.
    ConfigurationVersionMO_HandlerAccess ccs = ((MO_HandlerFactoryAccess) ServiceLocatorFacade
        .getRepository().getService(
        MO_HandlerFactoryAccess.class))
        .getConfigurationVersionMO_HandlerAccess();


    // The counter is raised by one, for example 2 becomes 3, only when rollback is on. A failure
    // to set it is only logged, so the CV creation and node restart still go ahead.
    boolean rollbackOn = ccs.getRollbackOn(null);
    if (rollbackOn) {
         debugTrace(72, "createCVAndRestartNode()", "Rollback is on");
        // Increment the rollback counter.
        try {
          int rollbackCounter = ccs.getRollbackCounter(null);
          ccs.setRollbackCounterForSU(rollbackCounter + 1, null);
          debugTrace(72, "createCVAndRestartNode()", "RollbackCounter is set to: " + (rollbackCounter + 1));
        } catch (MoAccessException e) {
          UpgradeTrace.log1(getClass(), "createCVAndRestartNode()",
              "Failed to set rollbackCounter due to: " + e);
        }

    } else {
         debugTrace(72, "createCVAndRestartNode()", "Rollback is disabled");
    }


    // A failure in createCv propagates and the node restart below is not ordered, although state 2
    // is already committed.
    createCv();

    debugTrace(72, "createCVAndRestartNode()", "Node restart will be requested");
    ((ManagedElementMo) ((SingletonMoFactory) MoFactoryMgr.instance()
        .lookup("ManagedElement")).getMo()).systemInitiatedRestart(3, 20,
        "Node restart ordered by AutoConfiguration.",null);
    
  }
  
	/**
	 * Called when a subscribed operState attribute of a plug-in unit has been set.
	 * If the newly set operState is ENABLED the subscription is removed and any
	 * wait in deleteOldPrograms is ended.
	 */
	public void operStateHasBeenSet(PlugInUnitMoSU_Access aPiu, int anOperState) {
		// Only operState 1 has an effect: the subscription is removed and waitForOperState is
		// cleared, which ends the polling loop in deleteOldPrograms. Other values are only traced.
		debugTrace(70,
				"operStateHasBeenSet(PlugInUnitMoSU_Access aPiu, int anOperState)",
				"aPiu: " + aPiu + "\n\tanOperState: " + anOperState);
		// operState 1: ENABLED
		if(anOperState == 1){
			debugTrace(72,
					"operStateHasBeenSet(PlugInUnitMoSU_Access a Piu, int anOperState)",
					"Subscribing for operState enabled: " + aPiu.toString());
			// Unsubscribes before clearing the flag; deleteOldPrograms also unsubscribes
			// afterwards, covering the case where this callback never fired.
			aPiu.unSubscribeForOperStateAVCs(this);
			waitForOperState = false;
		}
	}
	
  private void deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType) throws Exception
  {

    UpgradeTrace.info(getClass(), "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", "Remove disabled Programs");
	    // Polls every SLEEP_INTERVAL while the flag is true. The loop stops after 11 sleeps,
	    // because sleepTime reaches 2200 and fails the 2000 bound, so deletion goes ahead after
	    // about 2.2 seconds even if operState never became ENABLED.
	    int sleepTime = 0;
	    try{
	    	do{
		  		// If operState was already reported, the loop exits at once and the flag is set
		  		// back to true for the next restart.
		  		if(!waitForOperState){
		  			UpgradeTrace.info(getClass(), "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", "operationalState of active core MP is enabled.");
		  			waitForOperState = true;
		  			break;
		  		} else{
		  			Thread.sleep(SLEEP_INTERVAL);
		  			UpgradeTrace.info(getClass(), "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", "Waiting till the operationalState of active core MP becomes enabled.");
		  			sleepTime += SLEEP_INTERVAL;
		  		}
		  	}while(sleepTime <= SLEEP_INTERVAL_MAX);
        }catch(InterruptedException e){
        	// An interrupted sleep ends the wait early; deletion still follows.
        	debugTrace(72, "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", "sleep failed");
        }
	    
      Control control = null;
      ((PlugInUnitMoSU_Access)piu).unSubscribeForOperStateAVCs(this);
      try
      {
        // Deleting the programs and setting state 3 share one transaction, so a failed deletion
        // does not advance the state.
        control = createTransaction();
        piu.deleteOldPrograms(control.getCoordinator(), piuType);
        debugTrace(72, "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)",
            "set piu state to PGM_DELETED");
        setPiuInterruptState(piu, 3, control.getCoordinator());
        control.getTerminator().commit();  // PGM_DELETED
        debugTrace(72, "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", "commit()");
      }
      catch(TransactionRolledBackException e)
      {
        // Rollback has been done by transaction service so we must not do anything
        debugTrace(72, "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", "Transaction Server is down.");
      }
      catch(Exception anExc)
      {
        // Other failures roll back and are rethrown, so callers skip alarm clearing and
        // completion.
        UpgradeTrace.error(getClass(), "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", 
        		"Removal of disabled program's failed for PlugInUnit: " + piu + anExc);
        if(control != null)
        {
         try{
            control.getTerminator().rollback();
        	 }catch (InactiveTransactionException e){
                 debugTrace(72, "deleteOldPrograms()","Caught InactiveTransactionException at rollback, ignore");
             }
        }
        
        throw anExc;
      }
      UpgradeTrace.info(getClass(), "deleteOldPrograms(PlugInUnitMoInternal piu, PiuTypeAccess piuType)", "RETURN");

  }//deleteOldPrograms

private ManagedObject checkSwAllocations(
      SlotMoInternal slot,
      PiuTypeAccess piuType) throws MoAccessException {
    // Read without a transaction context; an empty result is logged, not alarmed, because create
    // already returns early for slots without SwAllocations.
    ManagedObject swA[] = slot.getSwAllocations(null);
    if (swA.length == 0) {
      UpgradeTrace.info(getClass(), "checkSwAllocations(SlotMoInternal slot, PiuTypeAccess piuType)",
          "No SwAllocation is reserving this slot: " + slot
              + ". This should have been discovered already in an earlier stage.");
      return null;
    }
    // Picks the first reserving SwAllocation that lists the PiuType; the alarm below is raised
    // only when none does and auto-configuration is allowed.
    ManagedObject swAwithMatch = findSwAllocationWithPiuType(
        piuType, swA, null);
    if (swAwithMatch == null) {
      if (getAutoConfigAllowed()) {
        theAddInfo = new AdditionalInfo[3];
        theAddInfo[0] = new AdditionalInfo("Alarm Cause", "Matching PiuType missing in SwAllocation RepertoireList.");
        theAddInfo[1] = new AdditionalInfo("PiuType product number:", piuType.getProductNumber(null));
        theAddInfo[2] = new AdditionalInfo("PiuType product revision:", piuType.getProductRevision(null));
        slot.raiseAutoConfigurationAlarm(theAddInfo);
        debugTrace(72, "checkSwAllocations(SlotMoInternal slot, PiuTypeAccess piuType)",
            "Alarm raised, the PiuType could not be found in the repertoire list  of any SwAllocation for slot: "
                + slot);
      }
      return null;
    }

    return swAwithMatch;
  }
  
  private void clearIssuedSlotAlarm(SlotMoInternal slot) throws MoAccessException {
    debugTrace(70, "clearIssuedSlotAlarm(SlotMoInternal slot)",
        "PlugInUnit successful created/updated, any previous issued alarm will be cleared for slot: "
            + slot);
    // Clears the slot's auto-configuration alarm after a successful create, update or match.
    slot.clearAutoConfigurationAlarm();
  }

  private void debugTrace(int traceLevel, String methodName, String msg){
    // Trace levels 70 to 72 are passed through unchanged to UpgradeTrace.
    UpgradeTrace.debug(getClass(), traceLevel,
        methodName, msg);

  }
  
  private void setPiuInterruptState(PlugInUnitMoInternal piu, int newState, Coordinator context) throws MoAccessException {
	  
	  // Any state is written first. For state 4 the slot's active SwAllocation is then
	  // recalculated in the same context as the first one listing the PlugInUnit's PiuType, or
	  // null if none does.
	  piu.setInterruptState(newState, context);
    // State 4: configuration completed, update the active SwAllocation of the slot
    if (newState == 4) {
      SlotMoInternal slot = (SlotMoInternal) piu.getParent();
      ManagedObject piuTypeMo = piu.getPiuType(context);
      ManagedObject swa[] = slot.getSwAllocations(context);
      ManagedObject activeSwa = findSwAllocationWithPiuType(piuTypeMo, swa, context);
      slot.updateActiveSwAllocation(activeSwa, context);
    }
  }
   
  private void setConfigState(PlugInUnitMoInternal plugInUnit, int state)
      throws Exception {
    Control control = null;
    try {
      
      control = createTransaction();
      // A single state change in its own transaction; on failure it is rolled back and rethrown to
      // the caller.
      setPiuInterruptState(plugInUnit, state, control.getCoordinator());
      debugTrace(72, "setConfigState(PlugInUnitMoInternal piu, int state)",
          "set piu state " + state2String(state) + " piu: " + plugInUnit);
      control.getTerminator().commit();
    } catch (Exception anEx) {
      UpgradeTrace.error(getClass(), "setConfigState(PlugInUnitMoInternal piu, int state)",
          "Update of configuration state failed for PlugInUnit: " + plugInUnit, anEx);
      if (control != null) {
        try {
          control.getTerminator().rollback();
        } catch (InactiveTransactionException e1) {
             debugTrace(72, "setConfigState()",
                  "Caught InactiveTransactionException at rollback, ignore");
        }
      }
      throw anEx;
    }
  }

  private int getConfigState(PiuTypeAccess newPiuType,
      PlugInUnitMoInternal plugInUnit) throws MoAccessException {
    
    int state;
    try {
      // PiuTypes are compared by full distinguished name; a different PiuType yields 0, whatever
      // the interrupt state.
      if (!plugInUnit.getPiuType(null).getFullDistinguishedName().equals( ((ManagedObject)newPiuType).getFullDistinguishedName())){
        state = 0;
      }else if (plugInUnit.getInterruptState(null) == 0) {
        // Interrupt state 0 is reported as -1 so that 0 can mean mismatch. For example, a matching
        // PiuType with interrupt state 2 returns 2.
        state = -1; 
      }else{
        state = plugInUnit.getInterruptState(null);
      }
    } catch (NullPointerException e) {
      UpgradeTrace.log1(getClass(), "getConfigState(PiuTypeAccess newPiuType, PlugInUnitMoInternal piu)",
          "Failed to read attributes for PlugInUnit: " + plugInUnit
              + ", exception: " + e + ", stack trace: " + Util.stack2string(e));
      // A missing PiuType or unreadable reference surfaces as NullPointerException and is turned
      // into InvalidReferenceException; reconfigurePiu checks for a null PiuType before calling
      // this.
      throw new InvalidReferenceException("PlugInUnit: " + plugInUnit,
          "Failed to access PiuType reference, " + e);
    }
    debugTrace(71, "getConfigState(PiuTypeAccess newPiuType, PlugInUnitMoInternal piu)",
        "Returning state = " + state2String(state));
    return state;

  }

  private String state2String(int state) {
    // Names the values used by getConfigState; anything outside -1 to 4 maps to "INVALID_STATE".
    String status = "INVALID_STATE";
      switch (state) {
      case 0:
          status = "CONFIGURATION_MISMATCH";
          break;
      case -1:
          status = "INITIAL_CONFIGURED";
          break;
      case 1:
          status = "PIUTYPE_UPDATED";
          break;
      case 2:
          status = "RESTARTED";
          break;
      case 3:
          status = "PGM_DELETED";
          break;
      case 4:
          status = "COMPLETED";
          break;
      }
      return status;
  }
  
  private boolean isLmInstalled(ManagedObject swa,
      PiuTypeAccess piuType, SlotMoInternal slot) throws MoAccessException {
      // The slot is cast to PlugNPlayListener when supervision starts, so a slot not implementing
      // it would throw ClassCastException.
      PlugNPlayHelperAccess plugNPlayHelperAccess = (PlugNPlayHelperAccess)ServiceLocatorFacade.getRepository().getService(PlugNPlayHelperAccess.class);


      // Install state 2: LM files installed
      if(piuType.getLmFilesInstallState(null) != 2)
      {
          debugTrace(72, "isLmInstalled(PiuTypeAccess piuType, SlotMoInternal slot)",
                                            "The PiuType MO must be installed to be able to proceed with P&P." + 
                                            "\n\tPiuTypeAccess: "                                  +
                                             piuType                                              +
                                             "\n\tslot: "                                          +
                                             slot                                                 +
                                             "\n\tLmFilesInstallState: "                           +
                                             piuType.getLmFilesInstallState(null)
                     );

          // Not installed: supervision of the PiuType is started with the slot as listener and
          // false is returned, so callers defer configuration.
          plugNPlayHelperAccess.supervisePiuType(piuType, (PlugNPlayListener)slot);
          return false;
      }


      debugTrace(72, "isLmInstalled(PiuTypeAccess piuType, SlotMoInternal slot)",
                                     "About to refresh the PiuType state." +
                                     "\n\tPresent LmFilesInstallState: "   +
                                     piuType.getLmFilesInstallState(null)

      );
      // Refreshes the PiuType state against the SwAllocation; the install state is rechecked only
      // when the refresh reports a change.
      boolean stateChanged = plugNPlayHelperAccess.refreshPiuTypeState(swa,piuType);
      if(stateChanged)
      {
        debugTrace(72, "isLmInstalled(PiuTypeAccess piuType, SlotMoInternal slot)",
                                       "Refreshment of the PiuType State is DONE"                 +
                                       "\n\tAfter refreshment the LmFilesInstallState is : "     +
                                        piuType.getLmFilesInstallState(null)
                                       
        );
          

        if(piuType.getLmFilesInstallState(null) != 2)
        {
          plugNPlayHelperAccess.supervisePiuType(piuType, (PlugNPlayListener)slot);
          return false;
        }
      }


      debugTrace(72, "isLmInstalled(PiuTypeAccess piuType, SlotMoInternal slot)",
                                     "Final state of LmFilesInstallState after refreshing is  : "              +
                                     piuType.getLmFilesInstallState(null)
                                    
      );

     // True when the install state is 2 and either the refresh changed nothing or the state is
     // still 2 after it.
     return true;
 } //isLmInstalled
  
  public void prepareStandAloneConfiguration(SlotMoInternal slot) throws Exception
  {
    // Requires exactly one PlugInUnit in the running CV; 0 or 2 PlugInUnits give
    // ConfigurationMismatchException, which propagates out of create.
    MoIterator piuIt = MoRepository.instance().lookupType("PlugInUnit");  
    if(piuIt == null || piuIt.size() != 1){
      throw new ConfigurationMismatchException("The correct number fo PlugInUnit's is not configured in the executing standalone CV, PIUs: " + (piuIt == null ? 0 : piuIt.size()));
    }
    // Runs once given the size check. A PlugInUnit already in the board's slot is left alone;
    // otherwise its SwAllocations are copied to the board's slot and it is deleted.
    while(piuIt != null && piuIt.hasMoreElements()){
      PlugInUnitMo plugInUnit = (PlugInUnitMo) piuIt.nextMo();
      SlotMoInternal slotTmp = (SlotMoInternal)((ManagedObject)(plugInUnit)).getParent();
      if(slotTmp.getFullDistinguishedName().equals(slot.getFullDistinguishedName())){ //PIU is located in correct slot
        debugTrace(72, "prepareStandAloneConfiguration()",
            "The PIU is configured in the same slot as the board is located, no need to move SWA." );
        continue;
      }else{
        // Must run before the delete, which removes the old PlugInUnit; a failure here is rethrown
        // and the delete is skipped.
        reconfigureSwAllocations(slot, slotTmp);
        // Delete the existing PIU configured in the wrong slot
        Control control = null;
        try {
          debugTrace(72, "prepareStandAloneConfiguration()",
              "Delete the existing PIU in wrong slot position, PIU: " + plugInUnit);
          control = createTransaction();
          plugInUnit.delete(control.getCoordinator());
          control.getTerminator().commit();  
        }
        catch (Exception anEx)
        {
          // A failed delete is only logged and rolled back, so create continues with the old
          // PlugInUnit still in place.
          UpgradeTrace.log1(getClass(), "prepareStandAloneConfiguration()",
              "Failed to delete the existing PlugInUnit configured in slot position, PIU: " + plugInUnit + ", due to e: " + anEx);
          if(control != null)   
          {
            try{
                control.getTerminator().rollback();
             }catch (InactiveTransactionException e){
                 debugTrace(72, "prepareStandAloneConfiguration()",
                    "Caught InactiveTransactionException at rollback, ignore");
             }
          }
        }
      }
    } 
  }//prepareStandAloneConfiguration
  
  private void reconfigureSwAllocations(SlotMoInternal newSlot, SlotMoInternal oldSlot) throws Exception{
    Control control = null;
    //The SWA's is already configured in the slot where the HW is located,  so JUST return
    ManagedObject[] swAllocations = newSlot.getSwAllocations(null);
    // SwAllocations are copied only when the new slot has none, so existing reservations on the
    // board's slot are never merged with the old slot's.
    if(swAllocations.length == 0){
      debugTrace(72, "reconfigureSwAllocations()",
          "The slot: " + newSlot + " is currently not configured with any SWAs");

      try {
        control = createTransaction();
        Coordinator coordinator = control.getCoordinator();
        // Reads the old slot's list in the same transaction that adds the new slot to each
        // SwAllocation, so the copy commits or rolls back as a whole.
        swAllocations = oldSlot.getSwAllocations(coordinator);
        debugTrace(72, "reconfigureSwAllocations()",
            "Copy SWA: " + Lib.toString(swAllocations) + " from slot: " + oldSlot);
        for(int i = 0; i < swAllocations.length; i++){
          ((SwAllocationMo)swAllocations[i]).actionAddSlot(newSlot, control.getCoordinator());
          debugTrace(72, "reconfigureSwAllocations()",
              "SWA: " + swAllocations[i] + " added to slot: " + newSlot);         
        }
        control.getTerminator().commit();
      } catch (Exception unrecoveredException) {
        UpgradeTrace.error(getClass(), "reconfigureSwAllocations()",
            "Running on a standalone CV. Failed to move SwAllocation from existing PIU configuration: " 
              + oldSlot + " to new slot location : " + newSlot + ", due to: "
              + unrecoveredException);
        if (control != null) {
          try {
            control.getTerminator().rollback();
          } catch (InactiveTransactionException anExc) {
            debugTrace(72, "reconfigureSwAllocations()",
                "Caught InactiveTransactionException at rollback, ignore");
          }
        }
        // Rethrown after rollback so prepareStandAloneConfiguration and create stop before
        // deleting the old PlugInUnit.
        throw unrecoveredException;
      }
    }else{
      debugTrace(72, "reconfigureSwAllocations()",
          "The slot where the HW is located already have SWAs configured, slot: " + newSlot + ", SWAs: " + Lib.toString(swAllocations));
    }
  }

  private boolean isRunningOnAStandAloneCV() throws MoAccessException{
    MO_HandlerFactoryAccess moHandlerFactory = (MO_HandlerFactoryAccess) ServiceLocatorFacade
      .getRepository().getService(
          MO_HandlerFactoryAccess.class);
    // Looked up fresh on every call, so each check reflects the CV currently running; the handler
    // is queried twice, once for the trace and once for the result.
    ConfigurationVersionMO_HandlerAccess ccs = moHandlerFactory.getConfigurationVersionMO_HandlerAccess();
    debugTrace(72, "isRunningOnAStandAloneCV()",
        "returns: " + ccs.isRunningOnAStandAloneCV());
    return ccs.isRunningOnAStandAloneCV();
  }

  /**
   * Get the AutoCreateMos instance
   * @return the single AutoCreateMos instance
   */
  public static synchronized AutoCreateMos instance()
  {
      // Synchronized lazy creation; create is also synchronized on this instance, so board reports
      // are handled one at a time.
      if( instance == null)
      {
          instance = new AutoCreateMos();
      }
      return instance;

  }

  /**
   * Private constructor
   */
  private AutoCreateMos()
  {
		// The heap helper is the only state set up here; all flags start at their field defaults.
		this.theJavaHeapHandler = new JavaHeapPnpHelper();
  }

}
