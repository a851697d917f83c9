/*
 * Buffers the text of an undefinedValue element. At its closing tag, it stores that text as the
 * undefined value of the attribute given at construction, then pops back to the previous state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class UndefinedValueState extends MomBaseState {

	MomAttributeImpl momAttributeImpl;

	public static final String UNDEFINEDVALUE_TAG = "undefinedValue";

	private StringBuffer myData = new StringBuffer();

	/**
	 * @param momAttributeImpl
	 */
	public UndefinedValueState(MomAttributeImpl momAttributeImpl) {
		super(UNDEFINEDVALUE_TAG);
		this.momAttributeImpl = momAttributeImpl;
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.mimparser.statemachine.State#characters
	 */
	public void characters(StateMachine machine, char[] chars, int start, int length) {
		myData.append(chars, start, length);
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.mimparser.statemachine.State#endElement
	 */
	public void endElement(StateMachine machine, String name) {
		String newName = name;
		if (newName.equals(getReturnTag())) {

			// Whitespace around the text is kept as delivered, and an empty element gives an empty
			// string rather than null.
			String undefinedValue = new String(myData);
			momAttributeImpl.setUndefinedValue(undefinedValue);

			machine.popState();
		}
	}

}
