/*
 * Collects the text of a mimName element and, when it closes, stores it as the mim name on one of
 * several reference or class model objects, then pops itself off the state machine. The target is
 * chosen by testing its concrete class rather than by calling through the MimSettable interface.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.DerivedDataTypeRefImpl;
import se.elnolia.cello.mimparser.model.MoRefImpl;
import se.elnolia.cello.mimparser.model.MomEnumRefImpl;
import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.model.MomStructRefImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MimNameState extends MomBaseState {

	private MimSettable mimNameSettable;
	public static final String MIM_NAME_TAG = "mimName";

	public MimNameState(MimSettable enumRef) {
		super(MIM_NAME_TAG);
		this.mimNameSettable = enumRef;
	}

	StringBuffer myData = new StringBuffer();

	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
		myData.append(ch, start, length);

	}

	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {
			String mimName = new String(myData);

			// The checks cover five model classes; for any other MimSettable the name is dropped,
			// but the state is still popped below.
			if (mimNameSettable instanceof MomEnumRefImpl) {
				((MomEnumRefImpl) mimNameSettable).setMimName(mimName);
			} else if (mimNameSettable instanceof MomStructRefImpl) {
				((MomStructRefImpl) mimNameSettable).setMimName(mimName);
			} else if (mimNameSettable instanceof MoRefImpl) {
				((MoRefImpl) mimNameSettable).setMimName(mimName);
			} else if (mimNameSettable instanceof DerivedDataTypeRefImpl) {
				((DerivedDataTypeRefImpl) mimNameSettable).setMimName(mimName);
			} else if (mimNameSettable instanceof MomHasClassImpl) {
				((MomHasClassImpl) mimNameSettable).setMimName(mimName);
			}

			stateMachine.popState();
		}
	}
}
