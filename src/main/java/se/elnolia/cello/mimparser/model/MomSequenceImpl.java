/*
 * Holds a sequence type from the model file: its element type, length bounds, uniqueness and
 * ordering flags and default values, and renders them as text. The length setters parse strings
 * into ints, keep the raw text for min and max, and log any unparsable input to the model's
 * warning list. The element type is set directly, or by the model's resolution step through
 * setResolvedEntity. getExtendedDescription and getTypeInfo read the flags and the type to build
 * their output.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DerivedDataTypeRef;
import se.elnolia.cello.mimparser.MoRef;
import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnumRef;
import se.elnolia.cello.mimparser.MomSequence;
import se.elnolia.cello.mimparser.MomStructRef;
import se.elnolia.cello.mimparser.state.DefaultSettable;

public class MomSequenceImpl extends MomBase implements
        MomSequence, MomEntityResolvable,DefaultSettable{

    // The lengths start uninitialized at -1.
    //
    private int length = -1;
    private int maxLength = -1;
    private int minLength = -1;
    /**
     * The original strings are kept because -1 in the int fields means both unset and unparsable.
     */
    private String maxLengthRawData;
    private String minLengthRawData;
    // Default to 'unique', i.e. so noDuplicate=false
    // 

    private boolean areElementsUnique = true;
    /**
     * Only setIsOrdered changes this, and only to true.
     */
    private boolean isOrdered = false;
    private MomEntity type;
    /**
     * Default values in insertion order; duplicates are kept.
     */
    private ArrayList seqDefaultValue = new ArrayList();
	private String seqName;
	private static final String NULL = "null";
	private static final String EMPTY_STRING = "";
	private static final String ARRAY_BRACKETS = "[]";
	private static final String NEWLINE = "\n";

	private static final String NEW_LINE = "\n";
	private static final String DATA_TYPE = "dataType: ";
	private static final String MIN_LENGTH = "minLength: ";
	private static final String MAX_LENGTH = "maxLength: ";
	private static final String ORDERED = "ordered: ";
	private static final String NON_UNIQUE = "nonUnique: ";
	private static final String DEFAULT_VALUES = "defaultValues: ";
	private static final String TRUE = "true";
	private static final String FALSE = "false";
	private static final String SPACE = " ";

	public MomSequenceImpl(String name, Attributes atts, MimModelImpl model, int id) {
        super(name, atts, model, id);
    }

	public void setSeqName(String seqName){
		this.seqName = seqName;
	}

    public int getLength() {
        return length;
    }

	public String getSeqName() {
		return seqName;
	}

    public void setLength(String l) {
        // Unlike min and max, no raw text is kept for the plain length.
        length = convertToInt(l);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getMaxLengthRawData() {
        return maxLengthRawData;
    }

    public void setMaxLength(String l) {
        maxLengthRawData = l;
        maxLength = convertToInt(l);
    }

    public int getMinLength() {
        return minLength;
    }
    
    public String getMinLengthRawData(){
        return minLengthRawData;
    }

    public void setMinLength(String l) {
        minLengthRawData = l;
        minLength = convertToInt(l);
    }

    public boolean areElementsUnique(){
        return areElementsUnique;
    }

    public void setAreElementsUnique(boolean u){
        areElementsUnique = u;
    }

    public boolean isOrdered(){
        return isOrdered;
    }

    public void setIsOrdered() {
        isOrdered = true;
    }

    public MomEntity getType(){
        return type;
    }

    public void setType(MomEntity type){
        this.type = type;
    }

    public void setResolvedEntity(MomEntity type){
        setType(type);
    }

    // Returns -1 and records a warning if the string is not a valid int.
    private int convertToInt(String l){

        // -1 is returned on failure, the same value as the unset marker.
        int i = -1;

        try{
            // A null string also goes to the catch, because parseInt throws NumberFormatException
            // for null.
            i = Integer.parseInt(l);
        }catch(Exception e){
            // seqName appears as null in the warning if setSeqName has not been called yet.
            String s = "MomSequenceImpl.convertToInt() "
                        +" Can not convert String to int for element:" +
                        seqName + " String=" + l + "  Exception=" + e.toString();
            getModel().addToWarningList(s);

        }

        return i;

    }
	
    /**
     * getDefaultValues
     *
     */
    public Iterator getDefaultValues() {
        return seqDefaultValue.iterator();
    }

    /**
     * addDefaultValue
     *
     */
    void addDefaultValue(Object del) {
        seqDefaultValue.add(del);
    }

	public void setDefault(String theDefault) {
		// Each call appends, so repeated defaults build up instead of replacing each other.
		addDefaultValue(theDefault);
	}
	
	/**
     *	This method returns the extended description of a MomSequence.
     *
     *@return    String, extended description of the MomSequence
     */
    public String getExtendedDescription() {

        StringBuffer s = new StringBuffer();		

        // Example: maxLength 10, minLength unset, unique, not ordered, no defaults gives
        // "maxLength: 10", "nonUnique: false", "ordered: false", each on its own line.
        if(getMaxLength()!=-1){
	        s.append(MAX_LENGTH).append(getMaxLength()).append(NEW_LINE);
		};

        if(getMinLength()!=-1){
	        s.append(MIN_LENGTH).append(getMinLength()).append(NEW_LINE);
        };

        // nonUnique is the inverse of areElementsUnique, so the default true prints as nonUnique:
        // false.
        if ( areElementsUnique() == true ){
	        s.append(NON_UNIQUE).append(FALSE).append(NEW_LINE);
        } else {
	        s.append(NON_UNIQUE).append(TRUE).append(NEW_LINE);
        }

		if (isOrdered() == true ) {
	        s.append(ORDERED).append(TRUE).append(NEW_LINE);
		} else {
	        s.append(ORDERED).append(FALSE).append(NEW_LINE);
		}
		
		String defValues = appendDefaultValues(this);
		// The joined defaults are skipped when they are empty or read as the text null in any
		// letter case.
		if (!defValues.equalsIgnoreCase(NULL) && !defValues.equalsIgnoreCase(EMPTY_STRING)){
	        s.append(DEFAULT_VALUES).append(defValues).append(NEW_LINE);
		}

		MomEntity m = getType();
		
		if(m instanceof MomCorbaTypeAttribute){
			// This is appended with no separator, so the entity's own text decides the layout
			// after it.
			s.append(((MomCorbaTypeAttribute) m).getExtendedDescription());
		}		

        return (s.toString());

    }
	
    /**
     *	Returns the type information .
     *
     *@return    String, type information of the MomSequence
     */
    public String getTypeInfo() {

        StringBuffer result = new StringBuffer();
		MomEntity m = getType();
		
		// The first matching branch wins; a CORBA primitive gives its xmlType plus [] with no
		// newline, while the reference kinds give xmlType, a space, the name and a newline.
		if(m instanceof MomCorbaTypeAttribute){
			result.append(m.getXmlType()).append(ARRAY_BRACKETS);
		}else if(m instanceof MoRef){
			result.append(m.getXmlType()).append(SPACE).append(m.getName()).append(NEWLINE);
		}else if(m instanceof MomEnumRef){
			result.append(m.getXmlType()).append(SPACE).append(m.getName()).append(NEWLINE);
		}else if(m instanceof MomStructRef){
			result.append(m.getXmlType()).append(SPACE).append(m.getName()).append(NEWLINE);
		}else if(m instanceof DerivedDataTypeRef){
			result.append(((DerivedDataTypeRef) m).getXmlType()).append(SPACE).append(m.getName()).append(NEWLINE);
		}else{
			// Any other entity gives only its name.
			result.append(m.getName());
		}    
		
        return (result.toString());		
    }


}
