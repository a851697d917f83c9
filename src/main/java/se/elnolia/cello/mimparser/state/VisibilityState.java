/*
 * Buffers the text of a visibility element. When that element closes, it passes the text to the
 * enum member, struct member, action or attribute given at construction, then pops back to the
 * previous state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class VisibilityState extends MomBaseState {

	VisibilitySettable visibilitySetable;

	public static final String VISIBILITY_TAG = "visibility";

	private StringBuffer myData = new StringBuffer();

	/**
	 * @param visibilitySetable
	 */
	public VisibilityState(VisibilitySettable visibilitySetable) {
		super(VISIBILITY_TAG);
		this.visibilitySetable = visibilitySetable;
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.mimparser.statemachine.State#characters
	 */
	public void characters(StateMachine machine, char[] chars, int start, int length) {
		// Chunks from repeated characters calls are joined, so text split by the parser is not
		// lost.
		myData.append(chars, start, length);
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.mimparser.statemachine.State#endElement
	 */
	public void endElement(StateMachine machine, String name) {
		String newName = name;
		// Only this element's own end tag triggers storing; other end tags are ignored.
		if (newName.equals(getReturnTag())) {
			
			String visibility = new String(myData);
			
			// The target is matched by concrete class in this order; an owner of any other
			// VisibilitySettable type is not given the value, though the state still pops.
			if(visibilitySetable instanceof MomEnumMemberImpl){
				((MomEnumMemberImpl)visibilitySetable).setVisibility(visibility);
			}else if(visibilitySetable instanceof MomStructMemberImpl){
				((MomStructMemberImpl)visibilitySetable).setVisibility(visibility);
			}else if(visibilitySetable instanceof MomActionImpl){
				((MomActionImpl)visibilitySetable).setVisibility(visibility);
			}else if(visibilitySetable instanceof MomAttributeImpl){
				((MomAttributeImpl)visibilitySetable).setVisibility(visibility);
			}

			machine.popState();
		}
	}
}
