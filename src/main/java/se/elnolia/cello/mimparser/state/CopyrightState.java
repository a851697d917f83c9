package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class CopyrightState extends MomBaseState {

    /**
     * Text may arrive in several characters calls, so it is appended until the end tag.
     */
    private StringBuffer myData = new StringBuffer();
    MimModelImpl mimModelImpl;
    public final static String COPYRIGHT_TAG = "copyright";

    public CopyrightState(MimModelImpl mimModelImpl) {
        super(COPYRIGHT_TAG);

        this.mimModelImpl = mimModelImpl;
    }

    @Override
    public void characters(StateMachine stateMachine, char[] ch, int start,
            int length) {
        myData.append(ch, start, length);
    }

    @Override
    public void endElement(StateMachine stateMachine, String tag) {

        if (tag.equals(getReturnTag())) {
            String copyright = new String(myData);

            mimModelImpl.setCopyright(copyright);

            stateMachine.popState();
        }
    }

}
