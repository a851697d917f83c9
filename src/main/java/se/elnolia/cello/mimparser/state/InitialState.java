/*
 * Root state of the parse: a models element pushes a ModelsState over the MimModelImpl this state
 * holds, and getMomModels returns that same object.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class InitialState extends MomBaseState {
	private MimModelImpl myMomRoot;
	
	public InitialState (MimModelImpl momRoot) {
		super("");
		myMomRoot = momRoot;
	}
	
	public void startElement(StateMachine states, String elementName, Attributes atts) {
		if (elementName.equals("models")) {
			// Any other top-level tag is ignored.
			states.pushState(new ModelsState(myMomRoot));
		}
	}
	
	/**
	 * End tags are ignored, so this state never pops itself.
	 */
	public void endElement(StateMachine states, String elementName) {}
	
	public MimModelImpl getMomModels() {
		return myMomRoot;
	}
}
