/*
 * Parses the children of a struct element into its MomStructImpl. Each structMember becomes a new
 * member that is registered on the struct under its name and parsed by its own StructMemberState.
 * A domainExtension is attached to the struct and parsed by DomainExtensionState.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DomainExtensionImpl;
import se.elnolia.cello.mimparser.model.MomStructImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

/**
 * Handles the Struct tag in the MIM
 */
class StructState extends MomBaseState {
    private MomStructImpl myMomStruct = null;
    public static final String STRUCT_TAG = "struct";

    /**
     * The only constructor.
     * @param myMomStruct The struct we are currently working on.
     */
    public StructState(MomStructImpl myMomStruct) {
        super(STRUCT_TAG);
        this.myMomStruct = myMomStruct;
    }

    /**
     * {@inheritDoc}
     */
    public void startElement(StateMachine machine, String qName, Attributes attributes)
    {
        super.startElement(machine, qName, myMomStruct);

        if (qName.equals("structMember")) {
            MomStructMemberImpl structMember = new MomStructMemberImpl(qName, attributes, machine.getParseInfo().getMimModel(), machine.getParseInfo().getNextId()) ;

            // Registered under the name from getName before its state is pushed, so the struct
            // already holds the member while the member's children are parsed.
            myMomStruct.addMember(structMember.getName(), structMember);

            machine.pushState(new StructMemberState(structMember));
        } else if (qName.equals("domainExtension")) {
            DomainExtensionImpl domain = new DomainExtensionImpl(qName, attributes, machine.getParseInfo().getMimModel(), machine.getParseInfo().getNextId());
            myMomStruct.setDomain(domain);
            machine.pushState(new DomainExtensionState(domain));
        }
    }
}
