/*
 * Buffers the text of a description element and delivers it once the matching closing tag arrives,
 * then pops itself. Model objects and other DescriptionSettable owners are treated differently.
 * Chunks from several characters calls are joined in myData first.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomBase;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class DescriptionState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    DescriptionSettable descriptionSettable;
    public static final String DESCRIPTION_TAG = "description";

    public DescriptionState(DescriptionSettable descriptionSettable) {
        super(DESCRIPTION_TAG);
        this.descriptionSettable = descriptionSettable;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }

    @Override
    public void endElement(StateMachine machine, String qName) {

        if (qName.equals(getReturnTag())) {
        	String value = new String(myData);
        	
            // For a MomBase, the parse info decides whether the description is set on the object.
            // The text is still recorded against the object's id through setReparsedDescription
            // either way, e.g. an object with id 7 has its text recorded under 7 even when it is
            // not set.
            if (descriptionSettable instanceof MomBase) {
				MomBase descriptionSettable = (MomBase)this.descriptionSettable;
				if(machine.getParseInfo().shouldSetDescription()) {
					descriptionSettable.setDescription(value);
				}
				machine.getParseInfo().setReparsedDescription(descriptionSettable.getId(), value);
			} else {
                // Owners that are not MomBase always take the text directly.
                descriptionSettable.setDescription(value);
			}
            
        	machine.popState();
        }
    }
}
