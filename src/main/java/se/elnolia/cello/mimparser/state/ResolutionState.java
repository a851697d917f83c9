/*
 * Buffers the text of a resolution element and, on its end tag, stores it on the CORBA type
 * attribute given at construction, then pops the state machine.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomCorbaTypeAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class ResolutionState extends MomBaseState {
	/**
	 * Chunks from several characters calls are joined here, untrimmed.
	 */
	private StringBuffer myData = new StringBuffer();

	private MomCorbaTypeAttributeImpl momCorbaType;

	public static final String RESOLUTION_TAG = "resolution";

	public ResolutionState(MomCorbaTypeAttributeImpl type) {
		super(RESOLUTION_TAG);
		this.momCorbaType = type;
	}

	@Override
	public void characters(StateMachine stateMachine, char[] ary, int offset, int len) {
		myData.append(ary, offset, len);
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {
			momCorbaType.setResolution(new String(myData));
			stateMachine.popState();
		}
	}
}
