/*
 * Buffers the text of a defaultValue element and passes it to a DefaultSettable owner, such as the
 * primitive type attribute from CorbaTypeAttributeState. This happens once the matching closing
 * tag arrives, and the state then pops itself. Chunks from several characters calls are joined in
 * order.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.statemachine.StateMachine;

class DefaultValueState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    private DefaultSettable defaultSettable;
    public static final String DEFAULT_VALUE_TAG = "defaultValue";
    
    public DefaultValueState(DefaultSettable defaultSettable) {
        super(DEFAULT_VALUE_TAG);
        this.defaultSettable = defaultSettable;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }
        
    @Override
    public void endElement(StateMachine machine, String qName) {
        // This state ends when the </defaultValue> appears in the XML string.

        if (qName.equals(getReturnTag())) {
            defaultSettable.setDefault(new String(myData));
            machine.popState();
        }
    }
}
