/*
 * Fills a MomExceptionImpl from its child elements. Tags that ParameterState.isParameter accepts
 * become MomParameterImpl objects added to the exception. deprecated pushes a DeprecatedState, and
 * domainExtension sets the exception's domain with a fresh id.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MomExceptionImpl;
import se.elnolia.cello.mimparser.model.MomParameterImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class ExceptionState extends MomBaseState {
	public static final String EXCEPTION_TAG = "exception";
	private MomExceptionImpl momException;


	public ExceptionState(MomExceptionImpl momException) {
		super(EXCEPTION_TAG);
		this.momException = momException;
	}


	@Override
	public void startElement(StateMachine states, String elementName,
			Attributes attributes) {
		super.startElement(states, elementName, momException);
		// Tested first, so a tag accepted by isParameter is treated as a parameter even if it
		// equals a later name.
		if (ParameterState.isParameter(elementName)) {
			MomParameterImpl paramImpl = new MomParameterImpl(elementName, attributes, states.getParseInfo().getMimModel(), states.getParseInfo().getNextId());
			momException.addParameter(paramImpl);
			// ParameterState also receives the tag name that opened it.
			states.pushState(new ParameterState(paramImpl, elementName));
		} else if (elementName.equals("deprecated")) {
			states.pushState(new DeprecatedState(momException));
		} else if (elementName.equals(DomainExtensionState.DOMAIN_TAG)) {
			// Each domain takes the next id from the parse info.
			DomainExtensionImpl domain = new DomainExtensionImpl(elementName, attributes, states.getParseInfo().getMimModel(), states.getParseInfo().getNextId());
			momException.setDomain(domain);
			states.pushState(new DomainExtensionState(domain));
		}
	}
}
