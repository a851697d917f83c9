/*
 * Buffers the text of a deprecated element and stores it on the owner through setDeprecated once
 * the matching closing tag arrives. Owners can be actions, exceptions, enum members, struct
 * members or any other DeprecatedSettable. End tags with other names leave the state on top and
 * keep the buffer growing.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomExceptionImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DeprecatedState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    DeprecatedSettable deprecatedSetable;
    public static final String DEPRECATED_TAG = "deprecated";

    public DeprecatedState(DeprecatedSettable deprecatedSetable) {
        super(DEPRECATED_TAG);
        this.deprecatedSetable = deprecatedSetable;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }

    @Override
    public void endElement(StateMachine machine, String qName) {

        if (qName.equals(getReturnTag())) {
            String value = new String(myData);
            
            if (deprecatedSetable instanceof MomActionImpl) {
                // This local, with the same name as the field, shadows it only inside this branch
                // and refers to the same object.
                MomActionImpl deprecatedSetable = (MomActionImpl)this.deprecatedSetable;
                deprecatedSetable.setDeprecated(value);
            } else if (deprecatedSetable instanceof MomExceptionImpl) {
                ((MomExceptionImpl)deprecatedSetable).setDeprecated(value);
            } else if (deprecatedSetable instanceof MomEnumMemberImpl) {
                ((MomEnumMemberImpl)deprecatedSetable).setDeprecated(value);
            } else if (deprecatedSetable instanceof MomStructMemberImpl) {
                ((MomStructMemberImpl)deprecatedSetable).setDeprecated(value);
            } else {
                // Owners that are none of the four listed model types receive the text through the
                // interface.
                deprecatedSetable.setDeprecated(value);
            }
            
            // The state is popped only after the value is stored, so the enclosing state resumes
            // with the owner already updated.
            machine.popState();
        }
    }
}
