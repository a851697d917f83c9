/*
 * Links every EcBus in the converter context to the first EquipmentSupportFunction found there,
 * and records those EcBuses in that function's reservedBy sequence. perform looks up the function,
 * then walks the EcBuses, writing each bus's reference and collecting its LDN. It writes
 * reservedBy once, after the loop. Each write deregisters the old attribute, registers the new one
 * and commits it through the Coordinator with write access. AueException is rethrown as
 * CrbsAueException.
 */
package se.elnolia.crbs.supsys.omf.aue.step2.actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAccessor;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.aue.common.CrbsAueException;
import se.elnolia.crbs.omf.aue.common.logging.AbstractLogger;
import se.elnolia.crbs.omf.aue.common.logging.LoggingService;

/**
 * MoDataAction.
 * Set equipmentSupportFunctionRef on EcBusX and reservedBy collection on the EquipmentSupportFunction.
 *
 */
public class SetEquipmentSupportFunctionRefOnEcBusesAction implements MoDataAction {

	private static final Class THIS_CLASS = SetEquipmentSupportFunctionRefOnEcBusesAction.class;

	private static final AbstractLogger logger = LoggingService
		.getLogger(THIS_CLASS.getName());

	private static final String ECBUS_MO_TYPE = "EcBus";
	private static final String ESF_MO_TYPE = "EquipmentSupportFunction";
	private static final String ESFREF_ATTRIBUTE_NAME = "equipmentSupportFunctionRef";
	private static final String RESERVED_BY_ATTRIBUTE_NAME = "reservedBy";


	/**
	 * Set equipmentSupportFunctionRef for all EcBuses available in the transaction.
	 * Set reservedBy on the EquipmentSupportFunction (there is only one).
	 *
	 * @param moDW
	 *            the MoDataWrapper
	 * @param cc
	 *            the ConverterContext
	 * @param tc
	 *            the Coordinator
	 * @throws CrbsAueException
	 */
	public void perform(MoDataWrapper moDW, ConverterContext cc, Coordinator tc) throws CrbsAueException {
		logger.traceEnter(THIS_CLASS, "perform()");
		MoDataAccessor dataAccessor = cc.getMoDataAccessor();
		// Stays null when the accessor holds no EquipmentSupportFunction, and in that case nothing
		// at all is written.
		MoDataWrapper esfMoDW = null;
		Iterator iter = dataAccessor
				.getByType(ESF_MO_TYPE).iterator();
		// Only the first element is taken; any further EquipmentSupportFunction is neither
		// referenced by the buses nor given a reservedBy.
		if (iter.hasNext()) {
			// There should only be one
			esfMoDW = (MoDataWrapper) iter.next();
		}
		if (esfMoDW != null) {
			// LDNs are added in EcBus iteration order, so reservedBy lists exactly the buses
			// updated in the loop. With zero EcBuses the list stays empty and an empty sequence is
			// still written.
			ArrayList<String> reservedBy = new ArrayList<String>();
			logger.traceDebug(THIS_CLASS, "EquipmentSupportFunction Ldn: "
					+ esfMoDW.getLocalDistinguishedName());
			Collection moDataArray = dataAccessor.getByType(ECBUS_MO_TYPE);
			for (Iterator it = moDataArray.iterator(); it.hasNext();) {
				MoDataWrapper ecBusDataWrapper = (MoDataWrapper) it.next();
				String ldn = ecBusDataWrapper.getLocalDistinguishedName();
				reservedBy.add(ldn);
				logger.traceDebug(THIS_CLASS, "EcBus Ldn: " + ldn);
				// Each bus is committed by its own handleTransaction call. If one throws, the loop
				// stops and reservedBy is never written, while earlier buses keep their new
				// reference.
				setEquipmentSupportFunctionRef(ecBusDataWrapper, esfMoDW, tc);
			}
			setReservedBy(esfMoDW, reservedBy, tc);
		} else {
			logger.traceDebug(THIS_CLASS, "No EquipmentSupportFunction!");
		}
		logger.traceReturn(THIS_CLASS, "perform()");
	}

	/**
	 * Set reservedBy on EquipmentSupportFunction
	 *
	 * @param esfDataWrapper
	 * @param reserved
	 * @param tc
	 * @throws CrbsAueException
	 */
	private void setReservedBy(MoDataWrapper esfDataWrapper,
			ArrayList<String> reserved, Coordinator tc) throws CrbsAueException {
		final String METHOD_NAME = "setReservedBy()";
		logger.traceEnter(THIS_CLASS, METHOD_NAME);
		try {
			// Builds a fresh sequence from the collected LDNs rather than merging with the current
			// reservedBy value.
			SequenceAttribute reservedBySA = new SequenceAttribute(RESERVED_BY_ATTRIBUTE_NAME,
				true);
			for (Iterator it = reserved.iterator(); it.hasNext();) {
				// The LDN string is what makes each element a reference to one EcBus.
				ReferenceAttribute element = new ReferenceAttribute("", (String) it.next(), true);
				reservedBySA.addElement(element);
			}
			// Deregistering first makes the new sequence replace the registered reservedBy instead
			// of sitting beside it.
			esfDataWrapper.deregisterAttribute(RESERVED_BY_ATTRIBUTE_NAME);
			esfDataWrapper.registerPersistentAttr(reservedBySA);
			esfDataWrapper.handleTransaction(tc, MoData.WRITE_ACCESS);
		} catch (AueException me) {
			// Keeps the original message and cause, so callers only need to handle
			// CrbsAueException.
			throw new CrbsAueException(me.getMessage(), me);
		}
		logger.traceReturn(THIS_CLASS, METHOD_NAME);
	}


	/**
	 * Set equipmentSupportFunctionRef.
	 *
	 * @param ecBusDataWrapper
	 * @param esfDataWrapper
	 * @param tc
	 * @throws CrbsAueException
	 */
	private void setEquipmentSupportFunctionRef(MoDataWrapper ecBusDataWrapper,
			MoDataWrapper esfDataWrapper, Coordinator tc) throws CrbsAueException {
		final String METHOD_NAME = "setEquipmentSupportFunctionRef()";
		logger.traceEnter(THIS_CLASS, METHOD_NAME);
		try {
			// The reference value is the function's LDN, the same string perform logs.
			ReferenceAttribute esfRef = new ReferenceAttribute(ESFREF_ATTRIBUTE_NAME,
				esfDataWrapper.getLocalDistinguishedName(), true);
			// Same replace order as in setReservedBy, so a rerun overwrites the previous
			// reference.
			ecBusDataWrapper.deregisterAttribute(ESFREF_ATTRIBUTE_NAME);
			ecBusDataWrapper.registerPersistentAttr(esfRef);
			ecBusDataWrapper.handleTransaction(tc, MoData.WRITE_ACCESS);
		} catch (AueException me) {
			throw new CrbsAueException(me.getMessage(), me);
		}
		logger.traceReturn(THIS_CLASS, METHOD_NAME);
	}

}
