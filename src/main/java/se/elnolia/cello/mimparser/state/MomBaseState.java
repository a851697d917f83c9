/*
 * Supplies default SAX callbacks for the parser states. By default, text, document events,
 * warnings and errors are ignored, and an end tag that matches the state's return tag pops the
 * state. Subclasses that accept description and applicationTag children call the three-argument
 * startElement helper with the model object those texts belong to.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;

import se.elnolia.cello.mimparser.model.MomBase;
import se.elnolia.cello.mimparser.statemachine.State;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

// Base state with support for the description and applicationTag
// child elements.
abstract class MomBaseState extends State {

	public MomBaseState(String tag) {
		super(tag);
	}

	public void startDocument(StateMachine stateMachine) {
	}

	public void endDocument(StateMachine stateMachine) {
	}

	public void characters(StateMachine stateMachine, char[] ch, int start,
			int length) {
	}

	public void endElement(StateMachine stateMachine, String name) {
		// End tags that do not match, such as those of unhandled nested elements, leave the state
		// on the stack.
		if (name.equals(getReturnTag())) {
			stateMachine.popState();
		}
	}

	public void startElement(StateMachine stateMachine, String name,
			MomBase momObject) {
		if (name.equals("description")) {
			stateMachine.pushState(new DescriptionState(momObject));
		} else if (name.equals("applicationTag")) {
			stateMachine.pushState(new ApplicationTagState(momObject));
		}
	}

	public void startElement(StateMachine stateMachine, String name,
			Attributes atts) {
	}

	public void warning(StateMachine stateMachine, SAXParseException exception) {
	}

	public void error(StateMachine stateMachine, SAXParseException exception) {
	}

}
