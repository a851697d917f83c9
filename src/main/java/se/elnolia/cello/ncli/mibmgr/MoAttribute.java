package se.elnolia.cello.ncli.mibmgr;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import se.elnolia.cello.moframework.ManagedObject;

/**
 * Helper class that represents an ManagedObject Reference data
 *          type Provides a String-array based representation for easier
 *          processing in the MoAttributesCollector.
 */
public class MoAttribute  {

	private static final String EQUALS = "=";
	private static final String COLON = ":";
	private static final String COMMA = ",";

	/**
	 * attributeNames as an array makes it easier for the MoAttributesCollector to
	 * traverse the MO when collecting attributes. No need to loop through the
	 * array here either, just copy the reference
	 */
	private String[] attributeNames;

	/*
	 * Object [] used to store the attribute-values to, so that it can be
	 * queued and consumed by the DumpFileWriter in a thread-safe manner
	 */
	private Object[] values;

	private String ldn;

	private String moClass;

	private ManagedObject mo;

	private static int moFormat = EnumMoFormat.UNKNOWN;

	public Object[] getValues() {
		return values;
	}

	public void setValues(Object[] values) {
		this.values = values;
	}

	/**
	 * Creates a MoAttribute by parsing one line of the input file.
	 * 
	 * @param line
	 */
	public MoAttribute(String line) throws IllegalArgumentException {
		super();
		parseLine(line);
	}

	/**
	 * Creates a MoAttribute with data, used by the MoAttributesCollector to
	 * store the values retreived into the MoAttribute object, so that it can be
	 * queued (i.e. Thread-safe) to consumers.
	 * 
	 * @param mo
	 * @param attributeNames
	 */
	public MoAttribute(ManagedObject mo, String[] attributeNames) {
		super();
		this.mo = mo;
		this.attributeNames = attributeNames;
	}

	/**
	 * Parses one MO entry into an array of strings line = "MOCLASS:ATTR1,ATTR2,ATTRN"
	 * line = "LDN:ATTR1,ATTR2,ATTRN"
	 * 
	 * @param the
	 *            line to be parsed as a string
	 * @throws IllegalArgumentException
	 *             if no MO separator (:) can be found in the string or no
	 *             elements can be parsed into the created string array
	 */
	private void parseLine(String aLine) throws IllegalArgumentException {
		StringTokenizer stringTokenizer = new StringTokenizer(aLine, COLON);
		String className = null;
		
        if (stringTokenizer.hasMoreTokens() == false) {
			throw new IllegalArgumentException("MO separator (" + COLON
					+ ") not found in string ");
		}
		
		className = stringTokenizer.nextToken();
        if (className.indexOf(EQUALS) != -1) {
        	moFormat = EnumMoFormat.MOLDN;
			ldn = className;
			className = className.substring(className.lastIndexOf(COMMA) + 1, className.length());
			moClass = className.substring(0, className.indexOf(EQUALS));	
        } else {
        	moFormat = EnumMoFormat.MOTYPE;
			ldn = null;
			moClass = className;			
		}
        
		if (stringTokenizer.hasMoreTokens() == false) {
			throw new IllegalArgumentException(
					"Attributes missing");
		}
		
		StringTokenizer attributesTokenizer = new StringTokenizer(stringTokenizer
				.nextToken(), COMMA);		
		List tempList = new ArrayList(attributesTokenizer
				.countTokens());
		
		while (attributesTokenizer.hasMoreElements()) {
			tempList.add(attributesTokenizer.nextToken().trim());
		}
		attributeNames = (String[]) tempList.toArray(new String[tempList
				.size()]);
	}

	public String getMoClass() {
		return moClass;
	}

	public void setMo(ManagedObject mo) {
		this.mo = mo;
	}

	public String getLdn() {
		if(mo == null){
			return ldn;
		}
		return mo.getLocalDistinguishedName();
	}

	/**
	 * @return the attributeNames
	 */
	public String[] getAttributes() {
		return attributeNames;
	}

	public int getMoFormat() {
		return moFormat;
	}
}
