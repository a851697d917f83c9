/*
 * Accumulates the text of a dtdVersion element and, when that tag closes, gives the string to the
 * DtdVersionSettable owner, calling MimModelImpl directly when the owner is one; the state is then
 * popped.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DtdVersionState extends MomBaseState {

	private StringBuffer myData = new StringBuffer();
	DtdVersionSettable dtdVersionSetable;
	
	public static final String DTD_VERSION_TAG = "dtdVersion";
	
	public DtdVersionState(DtdVersionSettable dtdVersionSetable) {
		super(DTD_VERSION_TAG);
		this.dtdVersionSetable = dtdVersionSetable;
	}

	public void characters(StateMachine states, char[] chars, int start,
						   int length) {
		// Chunks are appended so that text split across calls is kept whole.
		myData.append (chars, start, length);
	}
    
	public void endElement(StateMachine states, String elementName) {
		if (elementName.equals(getReturnTag())) {
			String data = new String(myData);
			if (dtdVersionSetable instanceof MimModelImpl) {
				((MimModelImpl)dtdVersionSetable).setDtdVersion(data);
			}
			else {
				dtdVersionSetable.setDtdVersion(data);
			}
		}
		// The pop happens for any end tag that reaches this state.
		states.popState();
	}

}
