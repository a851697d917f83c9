/*
 * Models a struct as a set of named members plus an optional domain extension, which are built up
 * through addMember and setDomain. The description is fetched on demand: at content level 2, a
 * missing description triggers a re-parse of this element. getTypeInfo renders the members as a
 * brace-enclosed list, and getExtendedDescription joins that list with the description and the
 * application tag.
 */
package se.elnolia.cello.mimparser.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.mimparser.MomStructMember;
import se.elnolia.cello.mimparser.parser.MomParser;

public class MomStructImpl extends MomBase implements MomStruct {

    /**
     * Maps member name to member. Adding a second member with the same name replaces the first,
     * and iteration follows HashMap order, not the order members were added.
     */
    private Map structs;
    private DomainExtension domainExtension;
    
    private static final String DESCRIPTION = "description: ";
    private static final String APPLICATION_TAG = "applicationTag: ";
    private static final String LEFT_CURLY = "{";
    private static final String STRUCT_MEMBER = "structMember: ";
	private static final String NEW_LINE = "\n";


    public MomStructImpl(String name, Attributes atts, MimModelImpl model, int id) {
        super(name, atts, model, id);
        structs = new HashMap();
    }

    public void addMember(String memberName, MomStructMemberImpl member){
        structs.put(memberName, member);
    }

    public Iterator getMembers(){
        return structs.values().iterator();
    }
    
    
    public DomainExtension getDomain(){
    	return domainExtension;  // May be null     	
    }

    public void setDomain(DomainExtensionImpl de){
       domainExtension = de;
    }
    
    public String getDescription() {
        if (description == null){
            // Content level 2: the description is loaded lazily by re-parsing
            if (getModel().getContentLevel()==2){
                HashMap remains = new HashMap(0);
                // Members are handed to the re-parse, keyed by their id, only when the model's
                // cache size exceeds the member count; otherwise the re-parse gets an empty map.
                if (getModel().getCacheSize() > structs.size()){
                    Iterator found = getMembers();
                    MomBase base = null;
                    while (found.hasNext()){
                        base = (MomBase) found.next();
                        remains.put(new Integer(base.getId()), base);
                    }
                }
                MomParser.reParseMomBase(this,remains);
            }
        }
        // Still null when the content level is not 2, or when the re-parse leaves it unset.
        return description;
    }
    
    
    public String getExtendedDescription(){
	    StringBuffer s = new StringBuffer();
		
        if(getDescription()!=null){
	        s.append(DESCRIPTION).append(NEW_LINE).append(getDescription()).append(NEW_LINE).append(NEW_LINE);
        };		
		
        if(getApplicationTag()!=null){
			s.append(APPLICATION_TAG).append(getApplicationTag()).append(NEW_LINE);
        };
		
		// Always appended, so a struct with no description and no tag still yields one line, e.g.
		// "structMember: {}".
		s.append(STRUCT_MEMBER).append(getTypeInfo()).append(NEW_LINE);

        return (s.toString());
    }


    /**
     *	This method returns information about a MomStruct.
     *
     *@return    String, information about the MomStruct
     */
    public String getTypeInfo() {
	
        StringBuffer result = new StringBuffer();
		result.append(LEFT_CURLY);
		
		Iterator iter = getMembers();
		while ( iter.hasNext() ) {
			MomStructMember smm = (MomStructMember) iter.next();
			// The separator goes only between members: two members of types int and string give
			// "{int, string}", and no members give "{}".
			if(iter.hasNext()){
				result.append(smm.getTypeInfo()).append(", ");
			}else{
				result.append(smm.getTypeInfo());			
			}
		}
		result.append("}");
		
        return (result.toString());
    }

}
