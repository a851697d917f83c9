/*
 * Handles the body of an element whose tag is one of a fixed set of primitive type names, such as
 * long or string. DataTypeManager checks a tag with isCorbaType and, on a match, pushes this state
 * with that tag as its return tag. Child elements then push value states that all write into the
 * same MomCorbaTypeAttributeImpl.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.MomCorbaTypeAttributeImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

class CorbaTypeAttributeState extends MomBaseState {
    private MomCorbaTypeAttributeImpl momCorbaType;
    /**
     * Accepted tag names; matching is exact and case-sensitive, so "Long" is not recognised.
     */
    private static final String[] allPossibleCorbaTypes = {
        "boolean", 
        "octet", 
        "char", 
        "double", 
        "float", 
        "long", 
        "longlong", 
        "short", 
        "string", 
        "wstring" };
    
    public CorbaTypeAttributeState(MomCorbaTypeAttributeImpl momCorbaType, final String tag) {
        super(tag);
        this.momCorbaType = momCorbaType;
    }

    /**
     * Scans the names in order and stops at the first equal one, e.g. "wstring" gives true and
     * "enumRef" false.
     */
    public static boolean isCorbaType(final String type) {
        boolean found = false;
        
        for(int i=0; i<allPossibleCorbaTypes.length; i++) {
            if (type.equals(allPossibleCorbaTypes[i])) {
                found = true;
                break;
            }
        }
        
        return found;
    }
    
    @Override
    public void startElement(final StateMachine machine, final String qName, final Attributes attributes) {
        
        // Any child tag not listed here is ignored and leaves this state on top.
        if (qName.equals(DefaultValueState.DEFAULT_VALUE_TAG)) {
            machine.pushState(new DefaultValueState(momCorbaType));
        } else if (qName.equals("min")) {
            machine.pushState(new MinState(momCorbaType));
        } else if (qName.equals("max")) {
            machine.pushState(new MaxState(momCorbaType));
        } else if (qName.equals("validValues")) {
            machine.pushState(new ValidValuesState(momCorbaType));
        } else if (qName.equals("unit")) {
            machine.pushState(new UnitState(momCorbaType));
        } else if (qName.equals("multiplicationFactor")) {
            machine.pushState(new MultiplicationFactorState(momCorbaType));
        } else if (qName.equals("resolution")) {
            machine.pushState(new ResolutionState(momCorbaType));
        }
    }
}
