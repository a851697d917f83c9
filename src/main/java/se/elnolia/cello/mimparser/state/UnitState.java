/*
 * Accumulates the text of a unit element. Once the matching end tag arrives, it sets that text as
 * the unit of the CORBA-typed attribute supplied at construction, then pops itself from the state
 * machine.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomCorbaTypeAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class UnitState extends MomBaseState {

    private MomCorbaTypeAttributeImpl momCorbaType;

    public static final String UNIT_TAG = "unit";

    private StringBuffer myData = new StringBuffer();

    /**
     * UnitState constructor.
     * @param momCorbaType
     */
    public UnitState(MomCorbaTypeAttributeImpl momCorbaType) {
        super(UNIT_TAG);
        this.momCorbaType = momCorbaType;
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.mimparser.statemachine.State#characters
     */
    public void characters(StateMachine machine, char[] chars, int start, int length) {
        // Text may arrive in several chunks, so it is appended until the element ends.
        myData.append(chars, start, length);
    }

    /* (non-Javadoc)
     * @see se.elnolia.cello.mimparser.statemachine.State#endElement
     */
    public void endElement(StateMachine machine, String name) {
        String newName = name;
        if (newName.equals(getReturnTag())) {

            String unit = new String(myData);
            momCorbaType.setUnit(unit);
            // Popping returns control to the state that pushed this one.
            machine.popState();
        }
    }
}
