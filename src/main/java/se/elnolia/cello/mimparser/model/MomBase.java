/*
 * Holds the fields that every model entity shares: the XML element type, the name read from the
 * SAX "name" attribute, the description, the application tag, the owning model and a numeric id.
 * The description is loaded lazily: getDescription asks the model's content level and may call the
 * parser again to fill it in. appendDefaultValues turns the default value of a sequence,
 * CORBA-typed or enum-referencing type into text for subclasses.
 */
package se.elnolia.cello.mimparser.model;

import java.util.Iterator;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnumMember;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.parser.MomParser;
import se.elnolia.cello.mimparser.state.DescriptionSettable;

/**
 * Base class for model entities such as attributes and classes.
 */
abstract public class MomBase implements MomEntity, DescriptionSettable
{
	private final static String LEFT_PAREN	= "(";
	private final static String COMMA		= ",";
	private final static String RIGHT_PAREN	= ")";

	/**
	 * Set once in the constructor; no setter is shown.
	 */
	private String xmlType;	// e.g."MomSequence"
    protected String description;
	private String name;
	private String applicationTag;
	private MimModelImpl model;
	private int  id;
	
	/**
	 * Only the "name" value is read from pAttributes. The description and application tag start
	 * null and are set later.
	 */
	public MomBase(String pXmlType, Attributes pAttributes, MimModelImpl pModel, int pObjectId)
	{
		xmlType = pXmlType;
		name   = pAttributes.getValue("name");
		model = pModel;
		id = pObjectId;
	}

	public String getName()
	{
		return name;
	}

	public void setDescription(String pDescription)
	{
		description = pDescription;
	}

	public String getDescription()
	{
		// At content level 2 a missing description is loaded lazily by reparsing
		if ( description == null && getModel().getContentLevel() == 2)
		{
			// The reparse is expected to fill description through setDescription. If it stays
			// null, null is returned, and every later call at level 2 reparses again.
			MomParser.reParseMomBase(this);
		}
		
		return description;
	}
   
	/**
	 * Returns the stored field without triggering the lazy reparse that getDescription may
	 * perform.
	 */
	public String getDescriptionWithoutReparse()
	{
	  return description;
	}
		
	public String getXmlType()
	{
		return xmlType;
	}

	public String getApplicationTag()
	{
		return applicationTag;
	}

	public void setApplicationTag(String pApplicationTag)
	{
		applicationTag = pApplicationTag;
	}

    public MimModelImpl getModel() 
    {
    	
    	return model;
    }
    
    
    public int getId()
    {
        return id;	
    }
    
    void setId(int pId)
    {
        id = pId;	
    }
    
    public void setName(String pName)
    {
        name = pName;
    }
	
    /**
     * The three type checks are independent ifs, so a type matching more than one check gets each
     * part appended in turn. A type matching none gives an empty string.
     */
    protected String appendDefaultValues(MomEntity pType)
    {
        StringBuffer aStringBuffer = new StringBuffer();
        
        if(pType instanceof MomSequence)
        {
        		MomSequence seq  = (MomSequence) pType;
        		
	    		Iterator iter = seq.getDefaultValues();
	    		// Counts the values appended so the trailing comma is removed only when at least
	    		// one value was written. For example, "1" and "2" become "(1,2," and then "(1,2)";
	    		// no values gives "".
	    		int x = 0;
	    		
	    		if(iter.hasNext())
	    		{
	    			aStringBuffer.append(LEFT_PAREN);
	    		}
	    		
	    		
	    		while(iter.hasNext())
	    		{
	    			String val = (String) iter.next();
	    			
	    			aStringBuffer.append(val).append(COMMA);

	    			x++;
	    		}
	    		
	    		if (x!=0)
	    		{
	    			aStringBuffer.deleteCharAt(aStringBuffer.length()-1);
	    			aStringBuffer.append(RIGHT_PAREN);
	    		}
	    		
        }
        
        if (pType instanceof MomCorbaTypeAttribute)
        {
    			MomCorbaTypeAttribute corb = (MomCorbaTypeAttribute) pType;
    			Object obj = corb.getDefault();
    			
    			if (obj != null)
    			{
    				aStringBuffer.append(obj);
    			}
        }
        
        if (pType instanceof MomEnumRef) 
        { 
        	    MomEnumRef ref = (MomEnumRef) pType;
        	    Integer iDef = ((MomEnumRef) pType).getDefault();
        	    Iterator iter = ref.getEnum().getMembers();
        	    String valueAsString = null;
        	    
        	    while(iter.hasNext())
        	    {
        	    		MomEnumMember omm = (MomEnumMember)iter.next();
        	    		
        	    		if(omm.getValue().equals(iDef))
        	    		{
        	    			valueAsString = omm.getName();
        	    			break;
        	    		}	
        	    }
        	    
        	    // If no member's value equals the default, valueAsString stays null and
        	    // StringBuffer appends the text "null".
        	    aStringBuffer.append(valueAsString);
        }
        
        return aStringBuffer.toString();
    }
}
