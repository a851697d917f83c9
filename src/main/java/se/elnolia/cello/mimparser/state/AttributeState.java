/*
 * Fills a MomAttributeImpl from the child elements of an attribute element. Every start tag is
 * offered first to the base state and then to the flag handler, which turns empty marker elements
 * into boolean setters. The tag then runs through a chain: text-bearing and structured elements
 * push a state that writes into the same attribute. restartType creates a RestartTypeImpl,
 * attaches it and pushes its own state. Any tag the chain does not name is offered to the
 * data-type manager.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomAttributeImpl;
import se.elnolia.cello.mimparser.model.RestartTypeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class AttributeState extends MomBaseState {

    /**
     * The attribute being filled; every state pushed from here writes into this same object.
     */
    private MomAttributeImpl momAttribute;
    public final static String ATTRIBUTE_TAG = "attribute";

    public AttributeState(MomAttributeImpl momAttribute) {
        super(ATTRIBUTE_TAG);
        this.momAttribute = momAttribute;
    }

    @Override
    public void startElement(StateMachine stateMachine, String tag,
            Attributes attribs) {
        // Base handling runs first, for every tag, before the flags and the dispatch below.
        super.startElement(stateMachine, tag, momAttribute);
        // special case for attributes.
        handleFlagElements(tag);
        if (tag.equals("deprecated")) {
            stateMachine.pushState(new DeprecatedState(momAttribute));
        } else if (tag.equals("undefinedValue")) {
            stateMachine.pushState(new UndefinedValueState(momAttribute));
        } else if (tag.equals("disturbances")) {
            stateMachine.pushState(new DisturbancesState(momAttribute));
        } else if (tag.equals("takesEffect")) {
            stateMachine.pushState(new TakesEffectState(momAttribute));
        } else if (tag.equals("transactionConstraint")) {
            stateMachine.pushState(new TransactionConstraintState(momAttribute));
        } else if (tag.equals("sideEffects")) {
            stateMachine.pushState(new SideEffectsState(momAttribute));
        } else if (tag.equals("dependencies")) {
            stateMachine.pushState(new DependenciesState(momAttribute));
        } else if (tag.equals("precondition")) {
            stateMachine.pushState(new PreConditionState(momAttribute));
        } else if (tag.equals("condition")) {
            stateMachine.pushState(new ConditionState(momAttribute));
        } else if (tag.equals("counterType")) {
            stateMachine.pushState(new CounterTypeState(momAttribute));
        } else if (tag.equals("counterReset")) {
            stateMachine.pushState(new CounterResetState(momAttribute));
        } else if (tag.equals("samplingRate")) {
            stateMachine.pushState(new SamplingRateState(momAttribute));
        } else if (tag.equals("scanner")) {
            stateMachine.pushState(new ScannerState(momAttribute));
        } else if (tag.equals("counterContext")) {
            stateMachine.pushState(new CounterContextState(momAttribute));
        } else if (tag.equals("specification")) {
            stateMachine.pushState(new SpecificationState(momAttribute));
        } else if (tag.equals("obsolete")) {
            stateMachine.pushState(new ObsoleteState(momAttribute));
        } else if (tag.equals("visibility")) {
            stateMachine.pushState(new VisibilityState(momAttribute));
        } else if (tag.equals("dependenciesScript")) {
            stateMachine.pushState(new DependenciesScriptState(momAttribute));
        } else if (tag.equals("filter")) {
            stateMachine.pushState(new FilterState(momAttribute));
        } else if (tag.equals("feature")) {
            stateMachine.pushState(new FeatureState(momAttribute));
        } else if (tag.equals("value")) {
            stateMachine.pushState(new AttributeValueState(momAttribute));
        } else if (tag.equals("restartType")) {
            // The restart type gets the value getNextId returns at this point, is attached to the
            // attribute, and then gets its own state for its children.
            RestartTypeImpl restartType = new RestartTypeImpl(tag, attribs,
                    stateMachine.getParseInfo().getMimModel(),
                    stateMachine.getParseInfo().getNextId());
            momAttribute.setRestart(restartType);
            stateMachine.pushState(new RestartTypeState(restartType));
        } else {
            // Any tag not named above, flag tags included, is passed to the data-type manager
            // together with its SAX attributes.
            stateMachine.getDataTypeManager().handleDataTypes(momAttribute, tag,
                    attribs);
        }
    }

    /**
     * Maps empty marker elements to setters by exact tag match; at most one setter runs per tag,
     * and any other tag changes nothing. For example, "key" calls setHasKey, and "indexed" calls
     * setIsIndexed.
     */
    private void handleFlagElements(String tag) {
        if (tag.equals("mandatory")) {
            momAttribute.setMandatory();
        } else if (tag.equals("noNotification")) {
            momAttribute.setNoNotification();
        } else if (tag.equals("restricted")) {
            momAttribute.setRestricted();
        } else if (tag.equals("readOnly")) {
            momAttribute.setReadOnly();
        } else if (tag.equals("nonPersistent")) {
            momAttribute.setNonPersistent();
        } else if (tag.equals("local")) {
            momAttribute.setLocal();
        } else if (tag.equals("static")) {
            momAttribute.setStatic();
        } else if (tag.equals("undefined")) {
            momAttribute.setUndefined();
        } else if (tag.equals("lockBeforeModify")) {
            momAttribute.setLockBeforeModify();
        } else if (tag.equals("interfaceOnly")) {
            momAttribute.setInterfaceOnly();
        } else if (tag.equals("transactionRequired")) {
            momAttribute.setTransactionRequired();
        } else if (tag.equals("indexed")) {
            momAttribute.setIsIndexed();
        } else if (tag.equals("key")) {
            momAttribute.setHasKey();
        }
    }
}
