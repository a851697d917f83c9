/*
 * Collects the text of an applicationTag element and hands it to a DescriptionSettable once the
 * element closes, then pops itself so parsing resumes in the state that pushed it.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.statemachine.StateMachine;

class ApplicationTagState extends MomBaseState {

    /**
     * SAX may deliver one text node over several characters calls, so the pieces are appended here
     * and read only at the end tag.
     */
    private StringBuffer myData = new StringBuffer();
    private DescriptionSettable applicationTagSettable;
    public final static String APPLICATION_TAG_TAG = "applicationTag";

    public ApplicationTagState(DescriptionSettable applicationTagSettable) {
        super(APPLICATION_TAG_TAG);

        this.applicationTagSettable = applicationTagSettable;
    }

    @Override
    public void characters(StateMachine stateMachine, char[] ch, int start,
            int length) {
        myData.append(ch, start, length);
    }

    @Override
    public void endElement(StateMachine stateMachine, String tag) {

        // Only the element's own closing tag finishes the state; any other end tag leaves the
        // buffer and the stack untouched.
        if (tag.equals(getReturnTag())) {
            String applicaitonTag = new String(myData);

            applicationTagSettable.setApplicationTag(applicaitonTag);
            stateMachine.popState();
        }
    }

}
