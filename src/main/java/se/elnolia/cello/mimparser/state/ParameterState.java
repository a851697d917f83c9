/*
 * Parses the children of a parameter or exceptionParameter element into a parameter model: a
 * domainExtension child gets its own state, in, out and inout set the parameter kind, and every
 * other child name goes to the data type manager. The closing tag to watch for is handed in by the
 * caller as the return tag.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MomParameterImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class ParameterState extends MomBaseState {
	private MomParameterImpl momParameter;

	private static String PARAMETER_TAG = "parameter";

	private static String EXCEPTION_PARAMETER_TAG = "exceptionParameter";

	/**
	 * The tag names isParameter accepts, so a caller can test an element name before creating this
	 * state.
	 */
	private final static String allPossibleParameterTags[] = { PARAMETER_TAG, EXCEPTION_PARAMETER_TAG };

	public ParameterState(MomParameterImpl mp, String returnTag) {
		super(returnTag);
		this.momParameter = mp;
	}

	@Override
	public void startElement(StateMachine stateMachine, String name, Attributes attrs) {
		super.startElement(stateMachine, name, momParameter);
		if (name.equals("domainExtension")) {
			// The extension draws a fresh id from the shared parse info and is attached to the
			// parameter before its own state is pushed.
			DomainExtensionImpl domainExt = new DomainExtensionImpl(name, attrs,
					stateMachine.getParseInfo().getMimModel(), stateMachine.getParseInfo().getNextId());
			momParameter.setDomain(domainExt);
			stateMachine.pushState(new DomainExtensionState(domainExt));
		}
		else if (!handleKindElements(name)) {
			stateMachine.getDataTypeManager().handleDataTypes(momParameter, name, attrs);
		}
	}

	// handle different kinds of parameter
	// namely in, out and inout
	private boolean handleKindElements(String name) {
		boolean found = false;
		if (name.equals("in")) {
			momParameter.setKind("in");
			found = true;
		}
		else if (name.equals("out")) {
			momParameter.setKind("out");
			found = true;
		}
		else if (name.equals("inout")) {
			momParameter.setKind("inout");
			found = true;
		}
		return found;
	}

	// returns true if the tag is one of the parameter
	// tags
	// else return false
	public static boolean isParameter(String name) {
		boolean found = false;
		for (int count = 0; count < allPossibleParameterTags.length; count++) {
			if (name.equals(allPossibleParameterTags[count])) {
				found = true;
				break;
			}
		}
		return found;
	}
}
