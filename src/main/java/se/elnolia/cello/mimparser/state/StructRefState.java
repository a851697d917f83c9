package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomStructRefImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Struct Ref tag in the MIM
 */
public class StructRefState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    private MomStructRefImpl structRefImpl = null;

    // The XML Tag
    public static final String STRUCT_REF_TAG = "structRef";

    /**
     * The only constructor.
     * @param structRefImpl The struct reference we are currently handling.
     */
    public StructRefState(MomStructRefImpl structRefImpl) {
        super(STRUCT_REF_TAG);
        this.structRefImpl = structRefImpl;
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
    public void startElement(StateMachine machine, String qName, Attributes attributes)
    {
        super.startElement(machine, qName, structRefImpl);

        if (qName.equals("mimName")) {
            machine.pushState(new MimNameState(structRefImpl));
        } else if (qName.equals("mimVersion")) {
            machine.pushState(new MimVersionState(structRefImpl));
        }
    }
}
