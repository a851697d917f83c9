package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the TakesEffect tag in the MIM
 */
public class TakesEffectState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    TakesEffectSettable takesEffectSettable = null;

    // The XML Tag
    public static final String TAKESEFFECT_TAG = "takesEffect";

    /**
     * The only constructor.
     * @param takesEffectSettable The object we are parsing.
     */
    public TakesEffectState(TakesEffectSettable takesEffectSettable) {
        super(TAKESEFFECT_TAG);
        this.takesEffectSettable = takesEffectSettable;
    }

    /**
     * {@inheritDoc}
     */
    public void characters(StateMachine machine, char[] ch, int start, int length)
    {
        // collect the element's character data
        myData.append(ch, start, length);
    }

    /**
     * {@inheritDoc}
     */
    public void endElement(StateMachine machine, String qName)
    {
        // Time to update the object with the data we have parsed.
        if (qName.equals(getReturnTag())) {
            String dataString = new String(myData);
            if (takesEffectSettable instanceof MomActionImpl) {
                ((MomActionImpl) takesEffectSettable).setTakesEffect(dataString);
            } else if (takesEffectSettable instanceof MomEnumMemberImpl) {
                ((MomEnumMemberImpl) takesEffectSettable).setTakesEffect(dataString);
            } else if (takesEffectSettable instanceof MomStructMemberImpl) {
                ((MomStructMemberImpl) takesEffectSettable).setTakesEffect(dataString);
            } else {
                takesEffectSettable.setTakesEffect(dataString);
            }
            machine.popState();
        }
    }
}
