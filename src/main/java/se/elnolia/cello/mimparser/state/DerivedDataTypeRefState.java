/*
 * Handles elements nested in a derivedDataTypeRef, the reference DataTypeManager creates for that
 * tag. Each start tag first goes to the base class's startElement overload that takes the
 * reference object. Then mimName and mimVersion children push states that record those values on
 * the same reference.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DerivedDataTypeRefImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DerivedDataTypeRefState extends MomBaseState {
	private DerivedDataTypeRefImpl dataTypeRefImpl;
    public static final String DATA_TYPE_REF_TAG = "derivedDataTypeRef";
    
	public DerivedDataTypeRefState(DerivedDataTypeRefImpl dataTypeRefImpl) {
		super(DATA_TYPE_REF_TAG);
		this.dataTypeRefImpl = dataTypeRefImpl;
	}

	@Override
	public void startElement(StateMachine machine, String qName, Attributes attributes) {
		super.startElement(machine, qName, dataTypeRefImpl);
		if(qName.equals("mimName")) {
			machine.pushState(new MimNameState(dataTypeRefImpl));
		} else if(qName.equals("mimVersion")) {
			machine.pushState(new MimVersionState(dataTypeRefImpl));
		}
	}
}
