/*
 * Handles the children of a derivedDataType element. Each start tag is offered to the base class
 * together with the data type, then to the state machine's DataTypeManager. When the tag names a
 * type, DataTypeManager pushes a type state and sets it as this data type's resolved entity.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DerivedDataTypeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DerivedDataTypeState extends MomBaseState {
	private DerivedDataTypeImpl dataType;
    public static final String DATATYPE_TAG = "derivedDataType";

	public DerivedDataTypeState(DerivedDataTypeImpl dataType) {
		super(DATATYPE_TAG);
		this.dataType = dataType;
	}

	@Override
	public void startElement(StateMachine machine, String qName, Attributes attributes) {
		super.startElement(machine, qName, dataType);
		
		machine.getDataTypeManager().handleDataTypes(dataType, qName, attributes);
	}
}
