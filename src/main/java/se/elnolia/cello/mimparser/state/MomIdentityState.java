/*
 * Handles the children of a momIdentity element. It pushes a state for docNum, docLang, docRev or
 * docDate that writes into the shared MomIdentityImpl, and passes description and applicationTag
 * to the base helper.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomIdentityImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MomIdentityState extends MomBaseState {

	public MomIdentityState(MomIdentityImpl identityImpl) {
		super(IDENTITY_TAG);
		this.identityImpl = identityImpl;
	}

	MomIdentityImpl identityImpl;
	public static final String IDENTITY_TAG = "momIdentity";

	public void startElement(StateMachine stateMachine, String name,
			Attributes atts) {
		// Unknown child tags push nothing, so this state stays current and their text is ignored.
		super.startElement(stateMachine, name, identityImpl);
		if (name.equals("docNum")) {
			stateMachine.pushState(new DocNumState(identityImpl));
		} else if (name.equals("docLang")) {
			stateMachine.pushState(new DocLangState(identityImpl));
		} else if (name.equals("docRev")) {
			stateMachine.pushState(new DocRevState(identityImpl));
		} else if (name.equals("docDate")) {
			stateMachine.pushState(new DocDateState(identityImpl));
		}

	}

}
