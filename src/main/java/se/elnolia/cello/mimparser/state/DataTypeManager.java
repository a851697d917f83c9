/*
 * Turns the child element that names a data type into a model object and links it to its owner. A
 * state holding a MomEntityResolvable calls handleDataTypes for each start tag. For a recognised
 * type tag, it builds the matching model object with the next id from the parse info and sets it
 * as the owner's resolved entity. It then pushes a state for that type, so the following nested
 * elements go there. Reference tags also pass the new object to the model together with the name
 * attribute's value.
 */
package se.elnolia.cello.mimparser.state;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.model.DerivedDataTypeRefImpl;
import se.elnolia.cello.mimparser.model.MimModelImpl;
import se.elnolia.cello.mimparser.model.MoRefImpl;
import se.elnolia.cello.mimparser.model.MomBase;
import se.elnolia.cello.mimparser.model.MomCorbaTypeAttributeImpl;
import se.elnolia.cello.mimparser.model.MomEntityResolvable;
import se.elnolia.cello.mimparser.model.MomEnumRefImpl;
import se.elnolia.cello.mimparser.model.MomSequenceImpl;
import se.elnolia.cello.mimparser.model.MomStructMemberImpl;
import se.elnolia.cello.mimparser.model.MomStructRefImpl;
import se.elnolia.cello.mimparser.statemachine.StateMachine;

public class DataTypeManager {
    /**
     * The model passed to every object built here; it also receives the registered references.
     */
    private MimModelImpl mimModel;
    /**
     * Supplies the running id counter and the stack onto which each type state is pushed.
     */
    private StateMachine stateMachine;
    
    public DataTypeManager(MimModelImpl mimModel, StateMachine stateMachine) {
        this.mimModel = mimModel;
        this.stateMachine = stateMachine;
    }

    /**
     * Tags other than the ones tested here do nothing and leave the stack unchanged, so callers
     * can pass every start tag through.
     */
    public  void handleDataTypes(final MomEntityResolvable resolvable, final String qName, final Attributes attributes) {
        
        // Stays empty when the owner is not a MomBase, so the primitive type object then gets an
        // empty name.
        String name = "";
        
        if( resolvable instanceof MomBase) {
            name = ((MomBase)resolvable).getName();
            
            if ( (name == null) && (resolvable instanceof MomSequenceImpl) ) {
                // A sequence without a name of its own falls back to its sequence name
                name = ((MomSequenceImpl)resolvable).getSeqName();
            }
            
        }
        
        // Primitive types use the element's own tag as their return tag, e.g. <long> is closed by
        // </long>.
        if (CorbaTypeAttributeState.isCorbaType(qName)) {
            MomCorbaTypeAttributeImpl impl = new MomCorbaTypeAttributeImpl(qName, name, attributes, mimModel, stateMachine.getParseInfo().getNextId());
            
            resolvable.setResolvedEntity(impl);
   
            stateMachine.pushState(new CorbaTypeAttributeState(impl, qName));
            
        } else if(qName.equals("enumRef")) {
            // The referenced enum's name from the name attribute is the key passed with the new
            // reference to addMomEntityEnumToBeResolved.
            String value = attributes.getValue("name");
            
            MomEnumRefImpl impl = new MomEnumRefImpl(qName, attributes, mimModel, stateMachine.getParseInfo().getNextId());
            
            mimModel.addMomEntityEnumToBeResolved(value, impl);
            resolvable.setResolvedEntity(impl);
            stateMachine.pushState(new EnumRefState(impl));
            
        } else if(qName.equals("structRef")) {
            String value = attributes.getValue("name");
            MomStructRefImpl impl = new MomStructRefImpl(qName, attributes, mimModel, stateMachine.getParseInfo().getNextId());
            mimModel.addMomEntityStructToBeResolved(value, impl);
            resolvable.setResolvedEntity(impl);
            stateMachine.pushState(new StructRefState(impl));
            
        } else if(qName.equals(DerivedDataTypeRefState.DATA_TYPE_REF_TAG)) {
            String value = attributes.getValue("name");
            DerivedDataTypeRefImpl impl = new DerivedDataTypeRefImpl(qName, attributes, mimModel, stateMachine.getParseInfo().getNextId());
            mimModel.addMomEntityDerivedDataTypeToBeResolved(value, impl);
            resolvable.setResolvedEntity(impl);
            stateMachine.pushState(new DerivedDataTypeRefState(impl));
            
        } else if(qName.equals("moRef")) {
            String value = attributes.getValue("name");
            MoRefImpl impl = new MoRefImpl(qName, attributes, mimModel, stateMachine.getParseInfo().getNextId());
            mimModel.addMomEntityMoToBeResolved(value, impl);
            resolvable.setResolvedEntity(impl);
            stateMachine.pushState(new MoRefState(impl));
            
        } else if(qName.equals("sequence")) {
            
            // A sequence is not registered with the model. Its seqName is set only when the owner
            // is a struct member, and the name fallback above then gives nested types that
            // member's name.
            MomSequenceImpl impl = new MomSequenceImpl(qName, attributes, mimModel, stateMachine.getParseInfo().getNextId());
            
            if(resolvable instanceof MomStructMemberImpl) {
                impl.setSeqName(((MomStructMemberImpl)resolvable).getName());
            }
            
            resolvable.setResolvedEntity(impl);
            
            stateMachine.pushState(new SequenceState(impl));
            
        }
    }
}
