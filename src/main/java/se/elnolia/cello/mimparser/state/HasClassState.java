/*
 * Handles the children of a hasClass element, passing mimName and mimVersion to states that write
 * into the MomHasClassImpl; other child tags are ignored here.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomHasClassImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class HasClassState extends MomBaseState { 
	public static final String HAS_CLASS = "hasClass";
	private MomHasClassImpl momHasClassImpl;
	
	public HasClassState(MomHasClassImpl momHasClassImpl) {
		super(HAS_CLASS);
		this.momHasClassImpl = momHasClassImpl;
	}

	@Override
	public void startElement(StateMachine states, String elementName,
			Attributes attributes) {
		// Unlike most states here, it does not call the base startElement first.
		if (elementName.equals("mimName")) {
			states.pushState(new MimNameState(momHasClassImpl));
		} else if (elementName.equals("mimVersion")) {
			states.pushState(new MimVersionState(momHasClassImpl));
		} 
	}

}
