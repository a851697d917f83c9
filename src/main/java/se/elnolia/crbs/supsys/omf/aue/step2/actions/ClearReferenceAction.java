/*
 * For every managed object of the context object's type whose stored flag
 * "ClearReferenceActionExecuted_<attribute>" is "yes", this action removes that object from the
 * "reservedBy" list of the object its reference attribute points at, then replaces the reference
 * attribute with a new one. The attribute name comes from the "attribute" entry of the action
 * argument map, and the persistency lookup goes through the current Step2Handler. Both changed
 * objects are written through the given coordinator.
 */
package se.elnolia.crbs.supsys.omf.aue.step2.actions;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.aueframework.common.AueException;
import se.elnolia.cello.aueframework.converter.ConverterContext;
import se.elnolia.cello.aueframework.converter.MoDataAccessor;
import se.elnolia.cello.aueframework.converter.MoDataAction;
import se.elnolia.cello.aueframework.converter.MoDataFilter;
import se.elnolia.cello.aueframework.converter.MoDataWrapper;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.ReferenceAttribute;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.crbs.omf.aue.common.logging.AbstractLogger;
import se.elnolia.crbs.omf.aue.common.logging.LoggingService;
import se.elnolia.crbs.omf.aue.step2.actions.util.Step2Handler;

public class ClearReferenceAction implements MoDataAction {

	/**
	 * The local transformation class reference.
	 */
	private static final Class THIS_CLASS = ClearReferenceAction.class;

	/**
	 * The logger object for this class.
	 */
	private static final AbstractLogger logger = LoggingService.getLogger(ClearReferenceAction.THIS_CLASS.getName());

	public void perform(final MoDataWrapper context, final ConverterContext converterContext, final Coordinator coordinator) throws AueException {
		logger.traceEnter(ClearReferenceAction.THIS_CLASS, "perform()");
		// Both context lookups need the framework to have stored the argument map and the step2
		// handler first; without an "attribute" entry the flag key ends in "_null".
		final Map actionMap = (Map) converterContext.getAttribute("moActionArgMap");
		final String attributeToUpdate = (String) actionMap.get("attribute");
		final String moTypeName = context.getMoTypeName();
		final Step2Handler step2Handler = (Step2Handler) converterContext.getAttribute("CURRENT_STEP2_HANDLER");
		final MoDataAccessor moDataAccessor = converterContext.getMoDataAccessor();
		// All objects of the context's type are processed here, not only the context object
		// itself.
		final Collection allMoDatas = moDataAccessor.getByType(moTypeName);
		for (final Iterator localIterator = allMoDatas.iterator(); localIterator.hasNext();) {
			final MoDataWrapper moData = (MoDataWrapper) localIterator.next();
			final String ldn = moData.getLocalDistinguishedName();
			// For the attribute "sectorRef" the key is "ClearReferenceActionExecuted_sectorRef"; a
			// null or any value other than "yes" leaves the object untouched.
			final String isActionExecuted = step2Handler.retrieveFromAuePersistency(ldn, "ClearReferenceActionExecuted" + "_" + attributeToUpdate);
			if ("yes".equals(isActionExecuted)) {
				final ReferenceAttribute currentRefAttr = (ReferenceAttribute) moData.getAttribute(attributeToUpdate);
				if (currentRefAttr != null) {
					final String refLDN = currentRefAttr.getReferenceAsLDN();
					// Scans the accessor for the first object whose LDN equals the referenced LDN
					// and yields null if none matches.
					final MoDataWrapper referencedMo = moDataAccessor.findFirst(new MoDataFilter() {
						@Override
						public boolean accept(final MoDataWrapper moData) {
							return moData.getLocalDistinguishedName().equals(refLDN);
						}
					});
					if (referencedMo != null) {
						final SequenceAttribute reservedByAttribute = (SequenceAttribute) referencedMo.getAttribute("reservedBy");
						if (reservedByAttribute != null) {
							final Enumeration<ReferenceAttribute> enumerator = reservedByAttribute.elements();
							while (enumerator.hasMoreElements()) {
								final ReferenceAttribute element = enumerator.nextElement();
								// Only the first entry naming this object is removed; the break
								// also stops the enumeration right after the sequence is modified.
								if (ldn.equals(element.getReferenceAsLDN())) {
									reservedByAttribute.removeElement(element);
									break;
								}
							}
							// The modified sequence is re-registered under the same name and
							// written with write access so the removal is kept.
							referencedMo.deregisterAttribute("reservedBy");
							referencedMo.registerPersistentAttr(reservedByAttribute);
							referencedMo.handleTransaction(coordinator, MoData.WRITE_ACCESS);
						}
					}
				}
				// This runs even when the old reference was null or its target was not found, so
				// every flagged object gets its reference attribute replaced.
				final ReferenceAttribute clearedRefAttr = new ReferenceAttribute(attributeToUpdate, true);
				moData.deregisterAttribute(attributeToUpdate);
				moData.registerPersistentAttr(clearedRefAttr);
				moData.handleTransaction(coordinator, MoData.WRITE_ACCESS);
			}
		}
		logger.traceReturn(ClearReferenceAction.THIS_CLASS, "perform()");
	}
}
