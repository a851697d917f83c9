/*
 * Gathers the text of a createdBy element into myData across any number of characters callbacks.
 * When its own end tag arrives, it stores the joined string on the metadata object with
 * setCreatedBy and pops itself, so the enclosing state resumes.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomMetaDataImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class CreatedByState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    MomMetaDataImpl momMetaData;
    public static final String CREATED_BY_TAG = "createdBy";

    public CreatedByState(MomMetaDataImpl momMetaData) {
        super(CREATED_BY_TAG);
        this.momMetaData = momMetaData;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }
        
    @Override
    public void endElement(StateMachine machine, String qName) {
        // This state ends when the </createdBy> appears in the XML string.

        if (qName.equals(getReturnTag())) {
            String value = new String(myData);
            momMetaData.setCreatedBy(value);
            machine.popState();
        }
    }
}
