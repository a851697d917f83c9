/*
 * Routes the children of a moRef element. Description and applicationTag go through the base
 * helper, while mimName and mimVersion go to states that write into the same MoRefImpl.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MoRefImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MoRefState extends MomBaseState {

	public MoRefState(MoRefImpl moRefImpl) {
		super(MO_REF_TAG);
		this.moRefImpl = moRefImpl;
	}

	private MoRefImpl moRefImpl;
	public static final String MO_REF_TAG = "moRef";

	public void startElement(StateMachine stateMachine, String name,
			Attributes atts) {
		// Handles description and applicationTag for the reference before the name checks below.
		super.startElement(stateMachine, name, moRefImpl);
		if (name.equals(MimNameState.MIM_NAME_TAG)) {
			stateMachine.pushState(new MimNameState(moRefImpl));
		} else if (name.equals(MimVersionState.MIM_VERSION_TAG)) {
			stateMachine.pushState(new MimVersionState(moRefImpl));
		}

	}

}
