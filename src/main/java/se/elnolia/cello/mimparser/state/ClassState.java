/*
 * Dispatches the children of a class element into a MomClassImpl. Attribute and action children
 * become new model objects, registered on the class under their names, each with a pushed state to
 * parse its body. Other known tags either push a state that writes into the class or set a flag
 * directly.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.MomClassImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class ClassState extends MomBaseState {

    private MomClassImpl momClass;
    public final static String CLASS_TAG = "class";

    public ClassState(MomClassImpl momClass) {
        super(CLASS_TAG);
        this.momClass = momClass;
    }

    @Override
    public void startElement(StateMachine stateMachine, String tag, Attributes attribs) {
        // Base handling runs first for every tag; tags not matched below get only this.
        super.startElement(stateMachine, tag, momClass);
        if (tag.equals("attribute")) {
            MomAttributeImpl attribute = new MomAttributeImpl(tag, attribs, stateMachine.getParseInfo().getMimModel(), stateMachine.getParseInfo()
                    .getNextId());
            // The attribute is keyed by the name read from its own SAX attributes, and it is
            // registered before its body is parsed.
            momClass.addAttribute(attribute.getName(), attribute);
            stateMachine.pushState(new AttributeState(attribute));
        } else if (tag.equals("action")) {
            // Action objects take the value getNextId returns at this point, the same way
            // attributes do.
            MomActionImpl action = new MomActionImpl(tag, attribs, stateMachine.getParseInfo().getMimModel(), stateMachine.getParseInfo().getNextId());
            momClass.addAction(action.getName(), action);
            stateMachine.pushState(new ActionState(action));
        } else if (tag.equals("notificationTypes")) {
            stateMachine.pushState(new NotificationTypesState(momClass));
        } else if (tag.equals("transactionConstraint")) {
            stateMachine.pushState(new TransactionConstraintState(momClass));
        } else if (tag.equals("systemCreated")) {
            momClass.setSystemCreated();
        } else if (tag.equals("deprecated")) {
            stateMachine.pushState(new DeprecatedState(momClass));
        } else if (tag.equals("lockBeforeDelete")) {
            stateMachine.pushState(new LockBeforeDeleteState(momClass));
        } else if (tag.equals("nonPersistent")) {
            momClass.setNonPersistent();
        } else if (tag.equals("transactionRequired")) {
            momClass.setTransactionRequired();
        }
    }
}
