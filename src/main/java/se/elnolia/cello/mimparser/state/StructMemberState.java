/*
 * Parses the children of a structMember element into the MomStructMemberImpl it was built with.
 * Each known child element either pushes a dedicated state bound to that same member, attaches a
 * new domain extension, or sets a flag. Every element is then also offered to the machine's data
 * type manager. StructState creates and registers the member before it pushes this state.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the StructMember tag in the MIM
 */
class StructMemberState extends MomBaseState {
    /**
     * Shared target of every child state pushed from here, set once by the constructor.
     */
    private MomStructMemberImpl structMemberImpl = null;

    // The XML Tag
    public static final String STRUCT_MEMBER_TAG = "structMember";

    /**
     * The only constructor.
     * @param structMemberImpl The StructMember we are currently part of.
     */
    public StructMemberState(MomStructMemberImpl structMemberImpl) {
        super(STRUCT_MEMBER_TAG);
        this.structMemberImpl = structMemberImpl;
    }

    /**
     * {@inheritDoc}
     */
    public void startElement(StateMachine machine, String qName, Attributes attributes)
    {
        super.startElement(machine, qName, structMemberImpl);

        // Only one branch of this chain runs per element, and tags not listed fall through to the
        // data type check below.
        if (qName.equals("deprecated")) {
            machine.pushState(new DeprecatedState(structMemberImpl));
        } else if (qName.equals("disturbances")) {
            machine.pushState(new DisturbancesState(structMemberImpl));
        } else if (qName.equals("takesEffect")) {
            machine.pushState(new TakesEffectState(structMemberImpl));
        } else if (qName.equals("sideEffects")) {
            machine.pushState(new SideEffectsState(structMemberImpl));
        } else if (qName.equals("precondition")) {
            machine.pushState(new PreConditionState(structMemberImpl));
        } else if (qName.equals("obsolete")) {
            machine.pushState(new ObsoleteState(structMemberImpl));
        } else if (qName.equals("visibility")) {
            machine.pushState(new VisibilityState(structMemberImpl));
        } else if (qName.equals("filter")) {
            machine.pushState(new FilterState(structMemberImpl));
        } else if (qName.equals("dependencies")) {
            machine.pushState(new DependenciesState(structMemberImpl));
        } else if (qName.equals("dependenciesScript")) {
            machine.pushState(new DependenciesScriptState(structMemberImpl));
        } else if (qName.equals("feature")) {
            machine.pushState(new FeatureState(structMemberImpl));
        } else if (qName.equals("specification")) {
            machine.pushState(new SpecificationState(structMemberImpl));
        }  else if (qName.equals("domainExtension")) {
            // Built with the MIM model and an id from the parse info, then attached to the member
            // before its state is pushed, so that state fills an object the member already holds.
            DomainExtensionImpl domain = new DomainExtensionImpl(qName, attributes, machine.getParseInfo().getMimModel(), machine.getParseInfo().getNextId());
            structMemberImpl.setDomain(domain);
            machine.pushState(new DomainExtensionState(domain));
        } else if (qName.equals("interfaceOnly")) {
            // interfaceOnly only flags the member and has no content to parse, so no state is
            // pushed.
            structMemberImpl.setInterfaceOnly();
        }

        // See if we actually have a datatype here, could be anything.
        machine.getDataTypeManager().handleDataTypes(structMemberImpl, qName, attributes);
    }
}
