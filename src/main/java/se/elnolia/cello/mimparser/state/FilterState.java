/*
 * Buffers the text of a filter element and, when the filter tag closes, passes it to the owner as
 * its filter, casting to one of four model classes. The state pops itself only on the filter end
 * tag.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class FilterState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();
	
	public static final String FILTER_TAG = "filter";
	
	FilterSettable filterSetable;
	
	
	public FilterState(FilterSettable filterSetable) {
		super (FILTER_TAG);
		this.filterSetable = filterSetable;
	}
	
	public void characters(StateMachine states, char[] chars, int start, int length) {
		// Appended, so text split across callbacks is kept together.
		myData.append(chars, start, length);
	}

	public void endElement(StateMachine states, String elementName) {
		if (elementName.equals(getReturnTag())) {
			String data = new String(myData);
			// An owner of any other type receives no value, though the state is still popped.
			if (filterSetable instanceof MomEnumMemberImpl) {
				((MomEnumMemberImpl)filterSetable).setFilter(data);
			} else if (filterSetable instanceof MomStructMemberImpl) {
				((MomStructMemberImpl)filterSetable).setFilter(data);
			} else if (filterSetable instanceof MomActionImpl) {
				((MomActionImpl)filterSetable).setFilter(data);
			} else if (filterSetable instanceof MomAttributeImpl) {
				((MomAttributeImpl)filterSetable).setFilter(data);
			}
			states.popState();
		}
	}
	
}
