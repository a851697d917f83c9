/*
 * Moves the value of the integer attribute "froid" into "froId" on the context object only,
 * creating "froId" if it is absent, and then deregisters "froid".
 */
package se.elnolia.crbs.supsys.omf.aue.step2.actions;

import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.aue.common.CrbsAueException;
import se.elnolia.crbs.omf.aue.common.logging.AbstractLogger;
import se.elnolia.crbs.omf.aue.common.logging.LoggingService;

public class FixFroIdAttrAction implements MoDataAction {

	/**
	 * The local transformation class reference.
	 */
	private static final Class THIS_CLASS = FixFroIdAttrAction.class;

	/**
	 * The logger object for this class.
	 */
	private static final AbstractLogger logger = LoggingService.getLogger(FixFroIdAttrAction.THIS_CLASS.getName());

	public void perform(final MoDataWrapper context, final ConverterContext converterContext, final Coordinator coordinator) throws CrbsAueException {
		logger.traceEnter(FixFroIdAttrAction.THIS_CLASS, "perform()");
		final IntegerAttribute froIdAttr = (IntegerAttribute) context.getAttribute("froId");
		final IntegerAttribute froIdLittleAttr = (IntegerAttribute) context.getAttribute("froid");
		if (froIdLittleAttr != null) {
			// The value is read through the coordinator before the attribute is removed further
			// down.
			final int value = froIdLittleAttr.getValue(coordinator);
			if (froIdAttr != null) {
				logger.traceGeneral(FixFroIdAttrAction.THIS_CLASS, "Found froid value and existing froId attr for MO: " + context.getLocalDistinguishedName());
				// An existing value is overwritten; with froid 7 and froId 3, froId ends up as 7.
				froIdAttr.setValue(value);
			} else {
				logger.traceGeneral(FixFroIdAttrAction.THIS_CLASS,
						"Found froid value but no existing froId attr for MO: " + context.getLocalDistinguishedName() + " creating froId and setting froid value to it");
				// The constructor's 0 is replaced at once by the copied value before registration.
				final IntegerAttribute newFroIdAttr = new IntegerAttribute("froId", false, 0);
				newFroIdAttr.setValue(value);
				context.registerPersistentAttr(newFroIdAttr);
			}
			logger.traceGeneral(FixFroIdAttrAction.THIS_CLASS, "Deleting froid attr");
			// Removal happens in both branches, so "froid" never remains once its value has been
			// copied.
			context.deregisterAttribute(froIdLittleAttr);
		} else {
			// Without "froid" nothing changes, even if "froId" is also missing.
			logger.traceDebug(FixFroIdAttrAction.THIS_CLASS, "froid not found.");
		}
		logger.traceReturn(FixFroIdAttrAction.THIS_CLASS, "perform()");
	}
}
