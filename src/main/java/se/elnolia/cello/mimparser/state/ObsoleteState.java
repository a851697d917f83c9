/*
 * Gathers the text of an obsolete element and, at its end tag, passes it to the target given at
 * construction, then pops the state machine.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class ObsoleteState extends MomBaseState {
	/**
	 * Grows across characters calls, since a parser can deliver one text node in pieces; the text
	 * is not trimmed.
	 */
	private StringBuffer myData = new StringBuffer();

	ObsoleteSettable obsoleteSetable;

	public static final String OBSOLETE_TAG = "obsolete";

	public ObsoleteState(ObsoleteSettable setable) {
		super(OBSOLETE_TAG);
		this.obsoleteSetable = setable;
	}

	@Override
	public void characters(StateMachine stateMachine, char[] ary, int offset, int len) {
		myData.append(ary, offset, len);
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {

			String obsoleteInfo = new String(myData);

			// Only the four listed model types receive the text; any other ObsoleteSettable gets
			// nothing, but the state still pops.
			if (obsoleteSetable instanceof MomEnumMemberImpl) {
				((MomEnumMemberImpl) obsoleteSetable).setObsolete(obsoleteInfo);
			}
			else if (obsoleteSetable instanceof MomStructMemberImpl) {
				((MomStructMemberImpl) obsoleteSetable).setObsolete(obsoleteInfo);
			}
			else if (obsoleteSetable instanceof MomActionImpl) {
				((MomActionImpl) obsoleteSetable).setObsolete(obsoleteInfo);
			}
			else if (obsoleteSetable instanceof MomAttributeImpl) {
				((MomAttributeImpl) obsoleteSetable).setObsolete(obsoleteInfo);
			}
			stateMachine.popState();
		}
	}
}
