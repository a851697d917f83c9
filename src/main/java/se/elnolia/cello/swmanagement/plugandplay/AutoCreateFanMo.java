package se.elnolia.cello.swmanagement.plugandplay;

import se.elnolia.cello.equipment.AutoCreateFanMoAccess;
import se.elnolia.cello.equipment.FanMo;
import se.elnolia.cello.equipment.FanMoInternal;
import se.elnolia.cello.equipment.PfmUnitMo;
import se.elnolia.cello.equipment.PlugNPlayListener;
import se.elnolia.cello.equipment.intma.PiuTypeAccess;
import se.elnolia.cello.equipment.intma.PlugNPlayHelperAccess;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.managedelement.suaccess.ManagedElementDataMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.swmanagement.PiuTypeMo;
import se.elnolia.cello.swmanagement.RepertoireMo;
import se.elnolia.cello.swmanagement.SwAllocationMo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoFactorySU_Access;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class AutoCreateFanMo implements AutoCreateFanMoAccess {
	private static AutoCreateFanMo instance = null;

	private AdditionalInfo[] theAddInfo = null;

	/**
	 * This method handles all the activities when a new Fan is detected. If it
	 * is determined that the fan is handled by the node the PIU type is set for
	 * the fan Mo. Next, a fan program reconfiguration is triggered. Finally all
	 * programs having invalid state are removed.
	 * 
	 * @param aProductNumber
	 *            The product number of the fan.
	 * @param aProductRevision
	 *            The revision of the fan.
	 * @param aSerialNumber
	 *            The serial number of the fan.
	 * @param fanMo
	 *            reference to the configured FAN.
	 * @throws Exception
	 */
	public void create(String aProductNumber, String aProductRevision,
			String aSerialNumber, FanMoInternal fanMo) throws Exception {

		debugTrace(70,
				"create(String aProductNumber, String aProductRevision, "
						+ "String aSerialNumber, FanMoInternal fanMo)",
				"OsaXpNotifyInd signal received from Fan: " + fanMo
						+ " with product number: " + aProductNumber
						+ " product revision: " + aProductRevision
						+ " serial number: " + aSerialNumber
						+ " and autoConfigAllowed is set to: "
						+ getAutoConfigAllowed());

		/*
		 * Step 1: Get the SwAllocation list from Fan.
		 */
		ManagedObject[] swAllocatList = getSwAllocations(fanMo);

		if (swAllocatList.length == 0) {
			debugTrace(
					72,
					"create(String aProductNumber, String aProductRevision, "
							+ "String aSerialNumber, FanMoInternal fanMo)",
					"OsaXpNotifyInd indication"
							+ " received but no SwAllocation is reserving this Fan");
			
			// Generate Fan detected event with slot Invalid.
			sendFanDetectedEvent(fanMo,false);
			return;
		}

		/*
		 * Step 2: Check if for the aProductRevision and aProductNumber there is
		 * a configured PiuType at this node. Use the Product number and product
		 * revision of the inserted fan.
		 */
		PiuTypeAccess piuTypeAllowed = findPiuType(aProductNumber,
				aProductRevision);

		if (piuTypeAllowed == null) {

			if(getAutoConfigAllowed()){
			debugTrace(72,
					"create(String aProductNumber, String aProductRevision, "
							+ "String aSerialNumber, FanMoInternal fanMo)",
					"Fan detected: " + fanMo
							+ ", but no matching PiuType for productNumber: "
							+ aProductNumber + " and productRevision: "
							+ aProductRevision + " could be found in the node");

			theAddInfo = new AdditionalInfo[3];
			theAddInfo[0] = new AdditionalInfo("Alarm Cause",
					"Matching PiuType missing in configuration.");
			theAddInfo[1] = new AdditionalInfo("PiuType product number:",
					aProductNumber);
			theAddInfo[2] = new AdditionalInfo("PiuType product revision:",
					aProductRevision);

			fanMo.raiseAutoConfigurationAlarm(theAddInfo);
			}
			return;
		}

		/*
		 * Step 3: If auto configuration is not allowed then the PiuType and
		 * Fan/PfmUnit has to match else raise warining alarms.
		 */
		if ((fanMo.getPiuType(null) != null) || !(fanMo instanceof FanMo)) {

			if (!getAutoConfigAllowed()) {
				boolean autoConfigurationAlarm = false;

				if (fanMo.getPiuType(null) == null) {
					autoConfigurationAlarm = true;
				} else {
					if (!fanMo
							.getPiuType(null)
							.getFullDistinguishedName()
							.equals(((ManagedObject) piuTypeAllowed)
									.getFullDistinguishedName())) {
						autoConfigurationAlarm = true;
					}
				}

				if (!autoConfigurationAlarm) {
					return;
				}

				debugTrace(
						72,
						"create(String aProductNumber, String aProductRevision, "
								+ "String aSerialNumber, FanMoInternal fanMo)",
						"The Fan detected"
								+ " doesn't match the configuration. AutoConfiguration is set to off");

				theAddInfo = new AdditionalInfo[3];
				theAddInfo[0] = new AdditionalInfo("Alarm Cause",
						"Auto-configuration disabled, "
								+ "the configuration doesn't match the inserted fan.");
				theAddInfo[1] = new AdditionalInfo("PiuType product number:",
						aProductNumber);
				theAddInfo[2] = new AdditionalInfo("PiuType product revision:",
						aProductRevision);

				fanMo.raiseAutoConfigurationAlarm(theAddInfo);
				return;
			}
		} else { // PiuType for the configured Fan is null !!
			if (!getAutoConfigAllowed()) {
				debugTrace(
						72,
						"create(String aProductNumber, String aProductRevision, "
								+ "String aSerialNumber, FanMoInternal fanMo)",
						"PiuType for the configured Fan Mo is null, Fan:"
								+ fanMo);
				return;
			}

			debugTrace(
					72,
					"create(String aProductNumber, String aProductRevision, "
							+ "String aSerialNumber, FanMoInternal fanMo)",
					"ERROR, PiuType for the configured Fan Mo is null, Fan:"
							+ fanMo);
			throw new ValueOutOfRangeException(
					"The PiuType for configured FAN is null", "Fan");
		}
		
		/*
		 * Here the autoConfig is allowed.
		 */

		/*
		 * Step 4: From the returned list of SwAllocation, find the SwA whose
		 * repertoire list includes the PiuType. (compare FDNs)
		 */

		if (isConfigurationActivitiesNeeded(piuTypeAllowed, fanMo)) {
			ManagedObject swAllocationFound = findSwAllocationWithPiuType(
					piuTypeAllowed, swAllocatList, null);

			if (swAllocationFound == null) {

				/*
				 * If no SwA (whose repertoire list includes the piuType) is
				 * found, raise the auto configuration alarm
				 */
				debugTrace(
						72,
						"create(String aProductNumber, String aProductRevision, "
								+ "String aSerialNumber, FanMoInternal fanMo)",
						"The PiuType could not be found in the repertoire list of SWA ");

				
			if(getAutoConfigAllowed()){
				theAddInfo = new AdditionalInfo[3];
				theAddInfo[0] = new AdditionalInfo("Alarm Cause",
						"Matching PiuType missing in SwAllocation RepertoireList.");
				
				theAddInfo[1] = new AdditionalInfo("PiuType product number:",
						piuTypeAllowed.getProductNumber(null));
				theAddInfo[2] = new AdditionalInfo("PiuType product revision:",
						piuTypeAllowed.getProductRevision(null));

				// raise the auto configuration alarm
				fanMo.raiseAutoConfigurationAlarm(theAddInfo);
			}
				return;
			}

			/*
			 * If SwA (whose repertoire list includes the piuType) is found and
			 * the LM files of the PiuType are not installed yet, supervise the
			 * installation; otherwise update the Fan.
			 */
			if ((2 != piuTypeAllowed
					.getLmFilesInstallState(null))) {
				debugTrace(
						72,
						"create(String aProductNumber, String aProductRevision, "
								+ "String aSerialNumber, FanMoInternal fanMo)",
						"\n\tPiuTypeMo: " + piuTypeAllowed + "\n\tfanMo: "
								+ fanMo + "\n\tLmFilesInstallState: "
								+ piuTypeAllowed.getLmFilesInstallState(null));

				// Start supervision for PiuType installation.
				((PlugNPlayHelperAccess) ServiceLocatorFacade
						.getRepository()
						.getService(PlugNPlayHelperAccess.class))
						.supervisePiuType(piuTypeAllowed,
								(PlugNPlayListener) fanMo);
				return;
			} else {
				updateFan(fanMo, piuTypeAllowed);
			}
		} else // configuration activities not needed
		{
			fanMatchesConfiguration(fanMo, aSerialNumber);
		}
		debugTrace(
				71,
				"create(String aProductNumber, String aProductRevision, String aSerialNumber, FanMoInternal fanMo)",
				"return");
	}

	public ManagedObject findSwAllocationWithPiuType(
			ManagedObject piuTypeToCompare, ManagedObject[] swAllocationList,
			Coordinator c) throws MoAccessException {
		boolean includesPiuType = false;
		ManagedObject foundInSwaMo = null;

		try {
			for (int i = 0; i < swAllocationList.length; i++) {
				includesPiuType = checkPiuTypeInSWA(piuTypeToCompare,
						(SwAllocationMo) swAllocationList[i], c);
				if (includesPiuType == true) {
					foundInSwaMo = swAllocationList[i];
					debugTrace(
							72,
							"findSwAllocationWithPiuType(ManagedObject piuTypeMo, "
									+ "ManagedObject[] swAllocations, Coordinator c)",
							"SwAllocation found: " + swAllocationList[i]
									+ " includes piuType " + piuTypeToCompare);
					break;
				}
			}
			if (includesPiuType == false) {
				debugTrace(
						72,
						"findSwAllocationWithPiuType(ManagedObject piuTypeMo, "
								+ "ManagedObject[] swAllocations, Coordinator c)",
						"No SwAllocation with matching piuType was found");
			}
		} catch (ClassCastException e) {
			MessageLog
					.traceError(
							this.getClass(),
							"findSwAllocationWithPiuType(ManagedObject piuTypeMo, ManagedObject[] swAllocations, "
									+ "Coordinator c), faulty input type", e);
		}

		return foundInSwaMo;
	}

	/**
	 * @param fanMo
	 *            reference to the configured Fan.
	 * @param piuType
	 *            the PiuType to set for the Fan.
	 * @throws Exception
	 */
	private void updateFan(FanMoInternal fanMo, PiuTypeAccess piuType)
			throws Exception {

		/*
		 * Step 1: Set the PiuType pointer of this Fan to the found PiuType.
		 */
		setFanPiuType(fanMo, piuType);

		/*
		 * Step 2: Trigger Reconfigure Program action. Check the result.
		 */
		reconfigureFanProgram(fanMo);

		/*
		 * Step 3: Trigger restart Fan. Check the result.
		 */
		restartFan(fanMo);

		/*
		 * Step 4: Delete any Disabled programs from fan
		 */
		removeDisabledFanProgram(fanMo);

		/*
		 * Step 5: Send Fan detected event message.
		 */
		sendFanDetectedEvent(fanMo,true);

		/*
		 * Step5: clear the auto config alarm.
		 */
		clearIssuedFanAlarm(fanMo);
	}

	/**
	 * Set the PiuType pointer of this Fan to the related pointer.
	 * 
	 * @param fanMo
	 *            reference to the configured Fan.
	 * @param piuTypeAllowed
	 *            , the PiuType read from the configuration
	 * @throws Exception
	 */
	private void setFanPiuType(FanMoInternal fanMo, PiuTypeAccess piuTypeAllowed)
			throws Exception {
		debugTrace(70,
				"setFanPiuType(FanMoInternal fanMo, PiuTypeMoInternal piuTypeMo)",
				"set new PiuType for Fan");

		Control t = null;
		try {
			// Create new transaction
			t = createTransaction();
			// set the new PiuType of the Fan
			fanMo.setPiuType(piuTypeAllowed, t.getCoordinator());

			t.getTerminator().commit();
			debugTrace(72,
					"setFanPiuType(FanMoInternal fanMo, PiuTypeMoInternal piuTypeMo)",
					"commit()");
		} catch (Exception e) {
			UpgradeTrace
					.error(this.getClass(),
							"setFanPiuType(FanMoInternal fanMo, PiuTypeMoInternal piuTypeMo)",
							"Update Fan with new PiuType failed.", e);
			if (t != null) {
				t.getTerminator().rollback();
			}

			throw e;
		}
	}

	/**
	 * Trigger the Fan program reconfiguration action.
	 * 
	 * @param fanMo
	 *            Reference to the configured Fan.
	 * @throws Exception
	 */
	private void reconfigureFanProgram(FanMoInternal fanMo) throws Exception {
		debugTrace(70, "reconfigureFanProgram(FanMoInternal fanMo)",
				"Reconfigure Fan Programs");

		Control t = null;
		try {
			// Create new transaction
			t = createTransaction();
			fanMo.actionReconfigureProgramPrepare(t.getCoordinator());

			t.getTerminator().commit();
			debugTrace(72, "reconfigureFanProgram(FanMoInternal fanMo)",
					"commit()");
		} catch (Exception e) {
			UpgradeTrace
					.error(this.getClass(),
							"reconfigureFanProgram(FanMoInternal fanMo)",
							"Reconfiguration of Fan program failed.", e);
			if (t != null) {
				t.getTerminator().rollback();
			}

			throw e;
		}
	}

	private static void sendFanDetectedEvent(FanMoInternal fanMo,boolean success) {
		
		final int eventType = (success == true) ? 83 : 84;
		
		AlarmManager.getReporter().reportEvent(eventType,
				(ManagedObject) fanMo, null, null, null);
	}

	/**
	 * This method triggers a Fan restart action in the Fan.
	 * 
	 * @param fanMo
	 *            reference to the configured Fan.
	 * @throws Exception
	 */
	private void restartFan(FanMoInternal fanMo) throws Exception {
		debugTrace(70, "restartFan(FanMoInternal fanMo)", "Restart the Fan");

		Control t = null;
		try {
			// Create new transaction
			t = createTransaction();
			fanMo.actionRestartFan(
					2, t
							.getCoordinator());

			t.getTerminator().commit();
			debugTrace(72, "restartFan(FanMoInternal fanMo)",
					"Fan is restarted.");
		} catch (Exception e) {
			UpgradeTrace.error(this.getClass(), "restartFan()",
					"Restart of Fan failed", e);
			if (t != null) {
				t.getTerminator().rollback();
			}

			throw e;
		}
	}

	/**
	 * This method removes any disabled Fan program.
	 * 
	 * @param fanMo
	 *            reference to the configured Fan.
	 * @throws Exception
	 */
	private void removeDisabledFanProgram(FanMoInternal fanMo) throws Exception {
		debugTrace(70, "removeDisabledFanProgram(FanMoInternal fanMo)",
				"Remove disabled Fan program");

		Control t = null;
		try {
			// Create new transaction
			t = createTransaction();
			fanMo.actionRemoveDisabledPrograms(t.getCoordinator());

			t.getTerminator().commit();
			debugTrace(72, "removeDisabledFanProgram(FanMoInternal fanMo)",
					"commit()");
		} catch (Exception e) {
			UpgradeTrace.error(this.getClass(),
					"removeDisabledFanProgram(FanMoInternal fanMo)",
					"Remove disabled Fan Program failed.", e);
			if (t != null) {
				t.getTerminator().rollback();
			}

			throw e;
		}
	}

	/**
	 * This method is called if the detected Fan is matching the configured Fan.
	 * The fan program is not reconfigured. If the serial number changes a Fan
	 * detected event is sent. Any issued auto configuration alarm is cleared.
	 * 
	 * @param fanMo
	 *            configured Fan.
	 * @param aSerialNumber
	 *            the serial number of the detected Fan
	 * @throws Exception
	 */
	private void fanMatchesConfiguration(FanMoInternal fanMo,
			String aSerialNumber) throws Exception {

		debugTrace(70,
				"fanMatchesConfiguration(FanMoInternal fanMo, String serialNo)",
				"The Fan detected: " + fanMo
						+ " matches the configuration, previous SerialNo: "
						+ fanMo.getPreviousSerialNo() + " serialNo: "
						+ aSerialNumber);

		/*
		 * Step 1:Check the serial number change.
		 */
		if (!aSerialNumber.equals(fanMo.getPreviousSerialNo())) // serial number
																// changed
		{
			// Generate event slot detected.
			sendFanDetectedEvent(fanMo,true);
		}

		/*
		 * Step 2: clear the auto config alarm.
		 */
		clearIssuedFanAlarm(fanMo);
	}

	/**
	 * Check for a configured PiuType in the Node with productNumber and
	 * productRevision received from the HW.
	 * 
	 * @param aProductNumber
	 *            identifies the HW type
	 * @param aProductRevision
	 *            identifies the version of the HW type
	 * @return a PiuType with the same productNumber and productRevision as the
	 *         received one from the HW, an installed one if there is one. If
	 *         no such PiuType is found this returns null.
	 * @throws MoAccessException
	 */
	private PiuTypeAccess findPiuType(String aProductNumber,
			String aProductRevision) throws MoAccessException {
		debugTrace(
				70,
				"FindPiuType(String prodNo, String prodRev)",
				"productNumber: " + aProductNumber + ", "
						+ "and productRevision: " + aProductRevision);

		PiuTypeAccess piuTypeAccess = null;

		// Get PIUType MoFactory
		MoFactory piuTypeFactory = MoFactoryMgr.instance().lookup("PiuType");

		// First check whether installed piuType will match.
		piuTypeAccess =((PiuTypeMoFactorySU_Access) piuTypeFactory)
				.lookupPiuType(null, true, aProductNumber, aProductRevision);

		//If no PIU type is found in the specified filter (whether installed PiuType)
		// Again look for PiuType in the configuration platform.
		if (piuTypeAccess == null) {
			piuTypeAccess =((PiuTypeMoFactorySU_Access) piuTypeFactory)
					.lookupPiuType(null, false, aProductNumber, aProductRevision);
		}
		return piuTypeAccess;
	}

	private boolean checkPiuTypeInSWA(ManagedObject piuTypeToCompare,
			SwAllocationMo swAllocation, Coordinator c)
			throws MoAccessException {
		boolean includePiuType = false;

		debugTrace(
				70,
				"checkPiuTypeInSWA(ManagedObject piuType, SwAllocationMo swa, Coordinator c)",
				" piuType: " + piuTypeToCompare + " swa: " + swAllocation);

		ManagedObject[] swaRepertoireList = ((SwAllocationMo) swAllocation)
				.getRepertoireList(c);

		if (swaRepertoireList != null && swaRepertoireList.length > 0) {
			for (int i = 0; i < swaRepertoireList.length; i++) {
				debugTrace(
						72,
						"checkPiuTypeInSWA(ManagedObject piuType, SwAllocationMo swa, Coordinator c)",
						"Repertoire: "
								+ ((RepertoireMo) swaRepertoireList[i]));
				ManagedObject[] piuTypeList = (((RepertoireMo) swaRepertoireList[i])
						.getPiuTypeList(c));
				if (piuTypeList != null && piuTypeList.length > 0) {
					for (int j = 0; j < piuTypeList.length; j++) {
						debugTrace(
								72,
								"checkPiuTypeInSWA(ManagedObject piuType, SwAllocationMo swa, Coordinator c)",
								"PiuType: " + ((PiuTypeMo) piuTypeList[j]));
						if (piuTypeList[j].equals(piuTypeToCompare)) {
							includePiuType = true;
							return includePiuType;
						}
					}
				}
			}
		}
		return includePiuType;
	}

	/**
	 * Creates a new Transaction.
	 * 
	 * @return the transaction.
	 * @throws Exception
	 */
	private Control createTransaction() throws Exception {
		Control t = TransactionServiceImpl.instance()
				.getTransactionFactory().create(3600);

		debugTrace(72, "createTransaction()",
				"txId: " + t.getCoordinator().getTransactionID());

		return t;
	}

	/**
	 * This method returns the SwAllocations associated with the Fan.
	 * 
	 * @param fanMo
	 *            Identity of the fan
	 * @return list of the SwAllocations of this Fan.
	 * @throws Exception
	 */
	private ManagedObject[] getSwAllocations(FanMoInternal fanMo)
			throws Exception {
		debugTrace(70, "getSwAllocations(FanMoInternal fanMo)",
				"Fetch the SWAs from Fan");

		try {
			// get the SwAllocations from the Fan Mo.
			return fanMo.getSwAllocations(null);
		} catch (Exception e) {
			UpgradeTrace.error(this.getClass(),
					"getSwAllocations(FanMoInternal fanMo)",
					"Fetch SwAllocations from Fan failed.", e);

			throw e;
		}
	}

	/**
	 * This method returns the value for the Auto Configuration allowed attribute
	 * from the ManagedElement 
	 * @return boolean
	 * @throws MoAccessException
	 */
	private boolean getAutoConfigAllowed() throws MoAccessException {
		SingletonMoFactory factory  = (SingletonMoFactory)(MoFactoryMgr.instance().lookup("ManagedElementData"));  
		ManagedElementDataMoSU_Access moAccess = (ManagedElementDataMoSU_Access)(factory.getMo()); 
		return moAccess.getAutoConfigurationAllowedForSU(null); 
	}

	private void debugTrace(int traceLevel, String aMethod, String aMessage) {
		UpgradeTrace.debug(this.getClass(), traceLevel, aMethod, aMessage);
	}

	/**
	 * @param piuTypeMo
	 * @param fanMo
	 * @return true if the PiuType of the Fan differs from the given PiuType
	 * @throws MoAccessException
	 */
	private boolean isConfigurationActivitiesNeeded(PiuTypeAccess piuTypeMo,
			FanMoInternal fanMo) throws MoAccessException {

		if (fanMo instanceof PfmUnitMo) {
			if (fanMo.getPiuType(null) != null) {
				if (fanMo
						.getPiuType(null)
						.getFullDistinguishedName()
						.equals(((ManagedObject) piuTypeMo)
								.getFullDistinguishedName())) {

					return false;
				}
			} else {
				return true;
			}

		} else {
			if (!fanMo
					.getPiuType(null)
					.getFullDistinguishedName()
					.equals(((ManagedObject) piuTypeMo)
							.getFullDistinguishedName())) {
				return true;
			}
			return false;

		}

		return true;
	}

	private void clearIssuedFanAlarm(FanMoInternal fanMo)
			throws MoAccessException {
		debugTrace(
				70,
				"clearIssuedSlotAlarm(FanMoInternal fanMo)",
				"Fan/PfmUnit successfully created/updated, "
						+ "any previous issued alarm will be cleared for unit: "
						+ fanMo);

		// clear any issued auto configuration alarm
		fanMo.clearAutoConfigurationAlarm();
	}

	public static synchronized AutoCreateFanMo instance() {
		if (instance == null) {
			instance = new AutoCreateFanMo();
		}
		return instance;
	}

	private AutoCreateFanMo() {
	}
}
