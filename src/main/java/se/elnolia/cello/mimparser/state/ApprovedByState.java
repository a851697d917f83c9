/*
 * Collects the text of an approvedBy element into a buffer and, when the element closes, stores it
 * on the MomMetaDataImpl and pops back to the previous state.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomMetaDataImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class ApprovedByState extends MomBaseState {

    /**
     * Text may arrive in several characters calls, so it is appended here until the end tag.
     */
    private StringBuffer myData = new StringBuffer();
    MomMetaDataImpl momMetaData;
    public final static String APPROVED_BY_TAG = "approvedBy";

    public ApprovedByState(MomMetaDataImpl momMetaData) {
        super(APPROVED_BY_TAG);

        this.momMetaData = momMetaData;
    }

    @Override
    public void characters(StateMachine stateMachine, char[] ch, int start,
            int length) {
        myData.append(ch, start, length);
    }

    @Override
    public void endElement(StateMachine stateMachine, String tag) {

        // Other end tags are ignored, so the value is set once and the state is popped only on
        // approvedBy.
        if (tag.equals(getReturnTag())) {
            String approvedBy = new String(myData);

            momMetaData.setApprovedBy(approvedBy);
            stateMachine.popState();
        }
    }

}
