/*
 * Fills a MomActionImpl from the children of an action element as a SAX-driven state machine walks
 * the MIM XML. Each start tag inside the action goes first to the base state, then to the
 * data-type manager, and then to a dispatch on the tag name. Nested structures such as parameters
 * and domain extensions get a new model object and their own pushed state. Text-bearing elements
 * get a state that writes back into this same action. Empty marker elements only set a flag on the
 * action.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MomActionImpl;
import se.elnolia.cello.mimparser.model.MomParameterImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * No endElement override, so closing tags, including the action's own, are handled by the
 * inherited MomBaseState code.
 */
class ActionState extends MomBaseState {

    private MomActionImpl momAction;
    public final static String ACTION_TAG = "action";

    public ActionState(MomActionImpl momAction) {
        super(ACTION_TAG);
        this.momAction = momAction;
    }

    @Override
    public void startElement(StateMachine stateMachine, String tag,
            Attributes attribs) {
        // Runs before the dispatch below for every tag, including tags no branch matches.
        super.startElement(stateMachine, tag, momAction);
        // Unlike AttributeState, every tag is offered to the data-type manager here, whether or
        // not a branch below also handles it.
        stateMachine.getDataTypeManager().handleDataTypes(momAction, tag, attribs);

        if (ParameterState.isParameter(tag)) {
            // Each parameter is created with the value getNextId returns when its start tag
            // arrives, so the order of the parameters in the document decides which value each one
            // gets.
            MomParameterImpl parameter = new MomParameterImpl(tag, attribs, stateMachine.getParseInfo().getMimModel(), stateMachine.getParseInfo()
                    .getNextId());
            momAction.addParameter(parameter);
            stateMachine.pushState(new ParameterState(parameter, tag));
        } else if (tag.equals("raisesException")) {
            // SAX getValue returns null when the name attribute is absent, and that null is passed
            // on as the exception name; no state is pushed for raisesException.
            String exceptionName = attribs.getValue("name");
            momAction.addException(exceptionName);
        } else if (tag.equals("deprecated")) {
            stateMachine.pushState(new DeprecatedState(momAction));
        } else if (tag.equals("disturbances")) {
            stateMachine.pushState(new DisturbancesState(momAction));
        } else if (tag.equals("takesEffect")) {
            stateMachine.pushState(new TakesEffectState(momAction));
        } else if (tag.equals("sideEffects")) {
            stateMachine.pushState(new SideEffectsState(momAction));
        } else if (tag.equals("dependencies")) {
            stateMachine.pushState(new DependenciesState(momAction));
        } else if (tag.equals("precondition")) {
            stateMachine.pushState(new PreConditionState(momAction));
        } else if (tag.equals("condition")) {
            stateMachine.pushState(new ConditionState(momAction));
        } else if (tag.equals("specification")) {
            stateMachine.pushState(new SpecificationState(momAction));
        } else if (tag.equals("obsolete")) {
            stateMachine.pushState(new ObsoleteState(momAction));
        } else if (tag.equals("visibility")) {
            stateMachine.pushState(new VisibilityState(momAction));
        } else if (tag.equals("filter")) {
            stateMachine.pushState(new FilterState(momAction));
        } else if (tag.equals("dependenciesScript")) {
            stateMachine.pushState(new DependenciesScriptState(momAction));
        } else if (tag.equals("feature")) {
            stateMachine.pushState(new FeatureState(momAction));
        } else if (tag.equals("transactionConstraint")) {
            stateMachine.pushState(new TransactionConstraintState(momAction));
        } else if (tag.equals("domainExtension")) {
            // The domain extension is both stored on the action and given its own state, so the
            // text nested inside it fills the same object the action holds.
            DomainExtensionImpl domainExtension = new DomainExtensionImpl(tag, attribs, stateMachine.getParseInfo().getMimModel(), stateMachine
                    .getParseInfo().getNextId());
            momAction.setDomain(domainExtension);
            stateMachine.pushState(new DomainExtensionState(domainExtension));
        } else if (tag.equals("lockBeforeModify")) {
            momAction.setLockBeforeModify();
        } else if (tag.equals("lockBeforeExecute")) {
            momAction.setLockBeforeExecute();
        } else if (tag.equals("transactionRequired")) {
            momAction.setTransactionRequired();
        } else if (tag.equals("interfaceOnly")) {
            momAction.setInterfaceOnly();
        }

    }
}
