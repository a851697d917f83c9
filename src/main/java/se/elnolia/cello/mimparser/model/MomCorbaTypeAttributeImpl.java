/*
 * Holds the typed data of one CORBA-typed attribute: its Java wrapper type name, default value,
 * value ranges, unit, multiplication factor, resolution and valid values. The constructor derives
 * the Java type from getXmlType(). setDefault and addMinValue/addMaxValue parse raw text into
 * wrapper objects according to that same XML type while also keeping the raw text. Parse failures
 * are caught, added to the model's warning list, and leave the parsed value null.
 * getExtendedDescription renders everything back into a multi-line text block, using the raw text
 * for ranges.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.MomCorbaTypeAttribute;
import se.elnolia.cello.mimparser.state.DefaultSettable;
import se.elnolia.cello.mimparser.state.MaxMinSettable;
import se.elnolia.cello.mimparser.state.MultiplicationFactorSettable;
import se.elnolia.cello.mimparser.state.ResolutionSettable;
import se.elnolia.cello.mimparser.state.UnitSettable;

public class MomCorbaTypeAttributeImpl extends MomBase implements MomCorbaTypeAttribute,
	MaxMinSettable, DefaultSettable,UnitSettable,MultiplicationFactorSettable ,ResolutionSettable{

    private static final String EMPTY_STRING = "";

    private static final java.lang.String NULL = "null";

    private static final java.lang.String DEFAULT_VALUE = "defaultValue: ";

    private static final java.lang.String DATA_TYPE = "dataType: ";

    private static final java.lang.String NEWLINE = "\n";

    private static final String RESOLUTION = "resolution: ";

    private static final String MULTIPLICATION_FACTOR = "multiplicationFactor: ";

    private static final String UNIT = "unit: ";

    private static final String VALID_VALUES = "validValues";

    private static final String MIN_VALUE_RANGE = "min: ";

    private static final String MAX_VALUE_RANGE = "max: ";

    private String javaType;

    private String validValues;

    private String unit;

    private String multiplicationFactor;

    private String resolution;

    private String parentName;

    private String defaultRawData;

    /**
     * Ranges in the order their min, or a lone max, arrived.
     */
    private List momRanges;

    private Object myDefaultValue;

    /**
     * The range opened by addMinValue and still waiting for its max; null when no range is open.
     */
    private MomRangeImpl currentMomRange;

    /**
     * javaType is derived here and relies on getXmlType() returning non-null once the base
     * constructor has run; momRanges is created before that call.
     */
    public MomCorbaTypeAttributeImpl(String name, String parentName, Attributes attrs, MimModelImpl model, int level) {
	super(name, attrs, model, level);
	this.momRanges = new ArrayList(0);
	this.parentName = parentName;
	javaType = convertToJavaType(name);
    }

    public Iterator getRanges() {
	return momRanges.iterator();
    }

    /**
     * @return Returns the defaultRawData.
     */
    public String getDefaultRawData() {
	return defaultRawData;
    }

    public String getValidValues() {
	return validValues;
    }

    public void setValidValues(String validValues) {
	this.validValues = validValues;
    }

    public String getType() {
	return javaType;
    }

    /**
     * Starts a new range and adds it to the list at once, before its max is known; a second min
     * with no max in between leaves the first range without a max.
     */
    public void addMinValue(String minValue) {
	currentMomRange = new MomRangeImpl();
	Number min = convertToNumber(minValue);
	currentMomRange.setMin(min);
	currentMomRange.setMinRawData(minValue);
	momRanges.add(currentMomRange);
    }

    /**
     * Closes the open range if there is one; otherwise adds a new range with only a max. Either
     * way no range stays open, e.g. min 0, max 10, max 20 yields [0..10] and [..20].
     */
    public void addMaxValue(String maxValue) {
	MomRangeImpl momRangeImpl = currentMomRange;
	boolean thereWasARangeInProgress=true;
	if (currentMomRange == null) {
	    momRangeImpl = new MomRangeImpl();
	    thereWasARangeInProgress = false;
	}
	Number max = convertToNumber(maxValue);
	momRangeImpl.setMax(max);
	momRangeImpl.setMaxRawData(maxValue);
	if (!thereWasARangeInProgress) {
	    momRanges.add(momRangeImpl);
	}
	currentMomRange = null;
    }

    /**
     * The raw text is stored first because convertToJavaObject may overwrite defaultRawData with
     * the trimmed text if conversion fails.
     */
    public void setDefault(String aDefaultValue) {
	this.defaultRawData = aDefaultValue;

	myDefaultValue = convertToJavaObject(aDefaultValue);
    }

    public Object getDefault() {
	return myDefaultValue;
    }

    /**
     * double, float and longlong map to Double, Float and Long; every other XML type is parsed as
     * Integer after dropping one leading plus sign, so "+5" becomes 5. On any exception, including
     * a null argument or "1.5" for an Integer type, a warning is recorded and null is returned.
     */
    private Number convertToNumber(String aNumber) {
	Number result = null;
	try {
	    aNumber = aNumber.trim();
	    if (getXmlType().equals("double")) {
		result = new Double(aNumber);
	    } else if (getXmlType().equals("float")) {
		result = new Float(aNumber);
	    } else if (getXmlType().equals("longlong")) {
		result = new Long(aNumber);
	    } else {

		if (aNumber.startsWith("+")) {
	               aNumber = aNumber.substring(1);
                }	
		result = new Integer(aNumber);
	    }
	    return result;
	} catch (Exception ex) {
	    String warning = "MomCorbaTypeAttributeImpl.convertToNumber()  Can not convert String to Number for name = "
		    + getName()
		    + " xml type="
		    + getXmlType()
		    + "  value_to_convert="
		    + aNumber
		    + "  Exception=" + ex.toString();
	    getModel().addToWarningList(warning);

	}
	return result;
    }

    private Object convertToJavaObject(String aValue) {
	Object result = null;

	try {
	    // string and wstring values are used as given, untrimmed and even if empty; for all other
	    // types, empty or blank text returns null.
	    if (getXmlType().equals("string") || getXmlType().equals("wstring")) {
	    } else {
		if (aValue.length() < 1) {
		    return null;
		}
		aValue = aValue.trim();
		if (aValue.length() < 1) {
		    return null;
		}
	    }

	    result = aValue;
	    // Types with no branch below, including string, keep the trimmed text as the result.
	    // Boolean is true only for "true" in any case, char keeps only the first character, long
	    // maps to Integer and longlong to Long.
	    if (getXmlType().equals("boolean")) {
		result = new Boolean(aValue);
	    } else if (getXmlType().equals("octet")) {
		result = new Byte(aValue);
	    } else if (getXmlType().equals("char")) {
		char c = aValue.charAt(0);
		result = new Character(c);
	    } else if (getXmlType().equals("double")) {
		result = new Double(aValue);
	    } else if (getXmlType().equals("float")) {
		result = new Float(aValue);
	    } else if (getXmlType().equals("long")) {
		result = new Integer(aValue);
	    } else if (getXmlType().equals("longlong")) {
		result = new Long(aValue);
	    } else if (getXmlType().equals("short")) {
		result = new Short(aValue);
	    }
	    return result;
	} catch (Exception ex) {
	    String warning = "MomCorbaTypeAttributeImpl.convertToJavaObject()  Can not convert String to Java Object for name = "
		    + this.parentName
		    + " xml type="
		    + getXmlType()
		    + "  value_to_convert="
		    + aValue
		    + "  Exception=" + ex.toString();
	    // On failure, e.g. "300" for an octet, which is outside Byte's range, defaultRawData is
	    // replaced by the trimmed value and null is returned after the warning.
	    this.defaultRawData = aValue;
	    getModel().addToWarningList(warning);
	}
	return null;
    }

    /**
     * The type chosen depends only on getXmlType(); the argument is used in the warning text and,
     * for an unknown type, stored as defaultRawData, with a null result.
     */
    private String convertToJavaType(String xmlType) {

	String result = null;
	if (getXmlType().equals("boolean")) {
	    result = "Boolean";
	} else if (getXmlType().equals("octet")) {
	    result = "Byte";
	} else if (getXmlType().equals("char")) {
	    result = "Character";
	} else if (getXmlType().equals("double")) {
	    result = "Double";
	} else if (getXmlType().equals("float")) {
	    result = "Float";
	} else if (getXmlType().equals("long")) {
	    result = "Integer";
	} else if (getXmlType().equals("longlong")) {
	    result = "Long";
	} else if (getXmlType().equals("short")) {
	    result = "Short";
	} else if (getXmlType().equals("string")) {
	    result = "String";
	} else if (getXmlType().equals("wstring")) {
	    result = "String";
	} else {
	    String warning = "MomCorbaTypeAttributeImpl.convertToJavaType()  Can not convert corba Type to java type for element:"
		    + this.parentName + " corba type=" + xmlType + " reason: Unknown corbaType";
	    getModel().addToWarningList(warning);
	    this.defaultRawData = xmlType;
	}
	return result;
    }

    /**
     * @see se.elnolia.cello.mimparser.MomCorbaTypeAttribute#getUnit()
     */
    public String getUnit() {

	return unit;
    }

    public void setUnit(String unit) {
	this.unit = unit;
    }

    /**
     * @see se.elnolia.cello.mimparser.MomCorbaTypeAttribute#getMultiplicationFactor()
     */
    public String getMultiplicationFactor() {
	return multiplicationFactor;
    }

    public void setMultiplicationFactor(String multiplicationFactor) {
	this.multiplicationFactor = multiplicationFactor;
    }

    /**
     * @see se.elnolia.cello.mimparser.MomCorbaTypeAttribute#getResolution()
     */
    public String getResolution() {
	return resolution;
    }

    public void setResolution(String resolution) {
	this.resolution = resolution;
    }

    public String getExtendedDescription() {

	StringBuffer desc = new StringBuffer();
	desc.append(DATA_TYPE + getXmlType() + NEWLINE);

	// The default is formatted before the unit lines but printed after them; its line is skipped
	// when the text equals null in any case or is empty.
	String formatedDefaultValue = appendDefaultValues(this);

	if (this.getUnit() != null) {
	    desc.append(UNIT + this.getUnit() + NEWLINE);
	}

	if (this.getMultiplicationFactor() != null) {
	    desc.append(MULTIPLICATION_FACTOR + this.getMultiplicationFactor() + NEWLINE);
	}

	if (this.getResolution() != null) {

	    desc.append(RESOLUTION + this.getResolution() + NEWLINE);
	}

	if (!formatedDefaultValue.equalsIgnoreCase(NULL)
		&& !formatedDefaultValue.equalsIgnoreCase(EMPTY_STRING)) {
	    desc.append(DEFAULT_VALUE + formatedDefaultValue + NEWLINE);
	}

	if (this.getValidValues() != null) {
	    desc.append(VALID_VALUES + this.getValidValues() + NEWLINE);

	}

	Iterator iter = this.getRanges();

	// Each range becomes one line with min and max separated by a tab; a side that was never set
	// prints as null because the raw text is concatenated as is.
	while (iter.hasNext()) {
	    MomRangeImpl momRangeImpl = (MomRangeImpl) iter.next();

	    desc.append(MIN_VALUE_RANGE + momRangeImpl.getMinRawData() + "\t");
	    desc.append(MAX_VALUE_RANGE + momRangeImpl.getMaxRawData() + "\n");

	}

	return desc.toString();

    }

}
