/*
 * Accumulates the text of a precondition element and, on its end tag, passes the whole string to
 * the target supplied at construction before popping the state machine.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/* Sample MOM1.0 XML portion 
 * ........
 * <precondition>precondition definition</precondition>
 * ...........
 */
public class PreConditionState extends MomBaseState {
	/**
	 * Appended to on every characters call because the text can arrive in several chunks; leading
	 * and trailing whitespace is kept.
	 */
	private StringBuffer myData = new StringBuffer();

	PreConditionSettable preConditionSettable;

	public static final String PRECONDITION_TAG = "precondition";

	public PreConditionState(PreConditionSettable preCond) {
		super(PRECONDITION_TAG);
		this.preConditionSettable = preCond;
	}

	@Override
	public void characters(StateMachine stateMachine, char[] ary, int offset, int len) {
		myData.append(ary, offset, len);
	}

	@Override
	public void endElement(StateMachine stateMachine, String name) {
		if (name.equals(getReturnTag())) {

			String precondition = new String(myData);

			// Action, enum member and struct member targets are called through casts to their
			// model types; any other implementer is reached through the interface in the else
			// branch, so every target gets the text.
			if (preConditionSettable instanceof MomActionImpl) {
				((MomActionImpl) preConditionSettable).setPreCondition(precondition);
			}
			else if (preConditionSettable instanceof MomEnumMemberImpl) {
				((MomEnumMemberImpl) preConditionSettable).setPreCondition(precondition);
			}
			else if (preConditionSettable instanceof MomStructMemberImpl) {
				((MomStructMemberImpl) preConditionSettable).setPreCondition(precondition);
			}
			else {
				preConditionSettable.setPreCondition(precondition);
			}

			stateMachine.popState();
		}
	}
}
