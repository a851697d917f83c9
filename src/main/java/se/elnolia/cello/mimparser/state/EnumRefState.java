/*
 * Routes the defaultValue, mimName and mimVersion children of an enumRef to states that write into
 * the MomEnumRefImpl; other child tags are only passed to the base class.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomEnumRefImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class EnumRefState extends MomBaseState {
	public static final String ENUM_REF_TAG = "enumRef";
	private MomEnumRefImpl momEnumRef;


	public EnumRefState(MomEnumRefImpl momEnumRef) {
		super(ENUM_REF_TAG);
		this.momEnumRef = momEnumRef;
	}


	@Override
	public void startElement(StateMachine states, String elementName,
			Attributes attributes) {
		// Runs for every child before the dispatch below, with the enum reference as context.
		super.startElement(states, elementName, momEnumRef);
		if (elementName.equals("defaultValue")) {
			states.pushState(new DefaultValueState(momEnumRef));
		} else 	if (elementName.equals("mimName")) {
			states.pushState(new MimNameState(momEnumRef));
		} else if (elementName.equals("mimVersion")) {
			states.pushState(new MimVersionState(momEnumRef));
		} 
	}
}
