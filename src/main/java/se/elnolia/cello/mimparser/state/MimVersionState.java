/*
 * Collects the text of a mimVersion element and, on its end tag, sets it as the mim version on the
 * target, which is picked by testing five concrete model classes in turn. The state then pops
 * itself so that the enclosing reference state is current again.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.DerivedDataTypeRefImpl;
import se.elnolia.cello.mimparser.model.MoRefImpl;
import se.elnolia.cello.mimparser.model.MomEnumRefImpl;
import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.model.MomStructRefImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class MimVersionState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();

	MimSettable mimVersionSetable;
	public static final String MIM_VERSION_TAG = "mimVersion";

	public MimVersionState(MimSettable mimVersionSetable) {
		super(MIM_VERSION_TAG);
		this.mimVersionSetable = mimVersionSetable;
	}

	/**
	 * Appends each chunk, since SAX may split the text across calls.
	 */
	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
		myData.append(ch, start, length);
	}

	public void endElement(StateMachine stateMachine, String name) {

		if (name.equals(getReturnTag())) {
			String mimName = new String(myData);

			// If the target is none of the five tested classes, no version is stored, yet the
			// state still pops below.
			if (mimVersionSetable instanceof MomEnumRefImpl) {
				((MomEnumRefImpl) mimVersionSetable).setMimVersion(mimName);
			} else	if ( mimVersionSetable instanceof MomStructRefImpl ){
				((MomStructRefImpl) mimVersionSetable).setMimVersion(mimName);
			}else	if ( mimVersionSetable instanceof MoRefImpl ){
				((MoRefImpl) mimVersionSetable).setMimVersion(mimName);
			}else	if ( mimVersionSetable instanceof DerivedDataTypeRefImpl ){
				((DerivedDataTypeRefImpl) mimVersionSetable).setMimVersion(mimName);
			}else if (mimVersionSetable instanceof MomHasClassImpl) {
				((MomHasClassImpl) mimVersionSetable).setMimVersion(mimName);
			}

			stateMachine.popState();
		}
	}
}
