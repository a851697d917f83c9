/*
 * Buffers the text of a dependenciesScript element and hands it to the owning model object when
 * the closing tag arrives. The owner can be an enum member, a struct member, an action, an
 * attribute or any other DependenciesScriptSettable. Text from several characters calls is joined
 * in myData before being stored.
 */
package se.elnolia.cello.mimparser.state;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.MomEnumMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DependenciesScriptState extends MomBaseState {
    private StringBuffer myData = new StringBuffer();
    DependenciesScriptSettable scriptSettable;
    public static final String SCRIPT_TAG = "dependenciesScript";

    public DependenciesScriptState(DependenciesScriptSettable scriptSettable) {
        super(SCRIPT_TAG);
        this.scriptSettable = scriptSettable;
    }

    @Override
    public void characters(StateMachine machine, char[] ch, int start, int length) {
        myData.append(ch, start, length);
    }
    
    @Override
    public void endElement(StateMachine machine, String qName) {
        if (qName.equals(getReturnTag())) {
            String value = new String(myData);

            // Each branch passes the same joined text to setDependenciesScript, whichever model
            // type owns it. The final branch covers owners not listed here.
            if (scriptSettable instanceof MomEnumMemberImpl) {
                ((MomEnumMemberImpl)scriptSettable).setDependenciesScript(value);
            } else if (scriptSettable instanceof MomStructMemberImpl) {
                ((MomStructMemberImpl)scriptSettable).setDependenciesScript(value);
            } else if (scriptSettable instanceof MomActionImpl) {
                ((MomActionImpl)scriptSettable).setDependenciesScript(value);
            } else if (scriptSettable instanceof MomAttributeImpl) {
                ((MomAttributeImpl)scriptSettable).setDependenciesScript(value);
            } else {
                scriptSettable.setDependenciesScript(value);
            }
        }
        // This pop follows the text handling, so the stored value is set before the enclosing
        // state resumes.
        machine.popState();
    }
}
