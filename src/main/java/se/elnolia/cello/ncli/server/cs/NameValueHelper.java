/*
 * Builds NEAL NameValue objects from member values given as text, using the CM name-value factory
 * taken from nodeServices on each call. An integer type code selects how values are parsed:
 * boolean, float, int, long, string, MO reference, and for arrays also struct. Simple values with
 * an unknown code, and array code 0, are prefixed with the "-=NCLI=-" marker and passed on as
 * strings. MO references are looked up by LDN and unwrapped from MOM-filter wrappers, so the
 * factory gets the underlying Mo.
 */
package se.elnolia.cello.ncli.server.cs;

import java.util.ArrayList;
import java.util.Iterator;

import se.elnolia.cello.ncli.server.cs.momfilter.MomFilteredMo;
import se.elnolia.cello.neal.cm.Mo;
import se.elnolia.cello.neal.cm.NameValue;
import se.elnolia.cello.neal.cm.NameValueFactory;
import se.elnolia.cello.neal.cm.Struct;

public class NameValueHelper {
	/**
	 * Package-private; it supplies the CM used for the factory and for MO lookups.
	 */
	NodeServices nodeServices;
	private static final String TRUE = "true";

	public NameValueHelper(NodeServices nodeServices) {
		this.nodeServices = nodeServices;
	}

	/**
	 * Numbers are parsed with the standard Java parsers, so malformed text throws
	 * NumberFormatException; memberValueStr must be non-null for every code except string and MO
	 * reference.
	 */
	public NameValue createSimpleNameValue(String memberName, int memberType, String memberValueStr) {
		NameValue nameValue = null;
		NameValueFactory nmFacotry = nodeServices.getCm().getNameValueFactory();
		switch (memberType) {
		case 1: // boolean
			boolean boolVal = false;
			// Any text other than "true" in any letter case gives false; for example, "yes"
			// becomes false.
			if (memberValueStr.equalsIgnoreCase(TRUE)) {
				boolVal = true;
			}
			nameValue = nmFacotry.create(memberName, boolVal);
			break;
		case 7: // float
			nameValue = nmFacotry.create(memberName, Float.parseFloat(memberValueStr));
			break;
		case 5: // int
			nameValue = nmFacotry.create(memberName, Integer.parseInt(memberValueStr));
			break;
		case 6: // long
			nameValue = nmFacotry.create(memberName, Long.parseLong(memberValueStr));
			break;
		case 9: // string
			nameValue = nmFacotry.create(memberName, memberValueStr);
			break;
		case 12: // MO reference
			nameValue = nmFacotry.create(memberName, getMo(memberValueStr));
			break;
		default:
			// Other types are passed on as a marked string value
			nameValue = nmFacotry.create(memberName);
			// For example, "abc" is stored as "-=NCLI=-abc".
			String escapedMemberValue = "-=NCLI=-" + memberValueStr;
			nameValue.setStringValue(escapedMemberValue);
			break;
		}
		return nameValue;
	}

	/**
	 * Elements must be Strings, except for code 11, which needs Struct objects; an unmatched code
	 * leaves the result null.
	 */
	public NameValue createArrayNameValue(String memberName, int memberType, ArrayList memberValuesArray) {
		NameValue nameValue = null;
		int size = memberValuesArray.size();
		NameValueFactory nmFacotry = nodeServices.getCm().getNameValueFactory();
		int index = 0;
		switch (memberType) {
		case 1: // boolean
			boolean[] boolArray = new boolean[memberValuesArray.size()];
			for (index = 0; index < size; index++) {
				if (((String) memberValuesArray.get(index)).equalsIgnoreCase(TRUE)) {
					boolArray[index] = true;
				} else {
					boolArray[index] = false;
				}
			}
			nameValue = nmFacotry.createBooleanArrayValue(memberName, boolArray);
			break;
		case 7: // float
			float[] floatArray = new float[size];
			for (index = 0; index < size; index++) {
				floatArray[index] = Float.parseFloat((String) memberValuesArray.get(index));
			}
			nameValue = nmFacotry.createFloatArrayValue(memberName, floatArray);
			break;
		case 5: // int
			int[] intArray = new int[size];
			for (index = 0; index < size; index++) {
				intArray[index] = Integer.parseInt((String) memberValuesArray.get(index));
			}
			nameValue = nmFacotry.createIntArrayValue(memberName, intArray);
			break;
		case 6: // long
			long[] longArray = new long[size];
			for (index = 0; index < size; index++) {
				longArray[index] = Long.parseLong((String) memberValuesArray.get(index));
			}
			nameValue = nmFacotry.createLongArrayValue(memberName, longArray);
			break;
		case 11: // struct
			// toArray into Struct[] throws ArrayStoreException if any element is not a Struct.
			nameValue = nmFacotry.createStructArrayValue(memberName, (Struct[]) memberValuesArray.toArray(new Struct[0]));
			break;
		case 0: // marked values, passed on as a string array
			ArrayList memberValuesArrayEnum = new ArrayList(memberValuesArray.size());
			Iterator iterator = memberValuesArray.iterator();
			while (iterator.hasNext()) {
				String memberValue = (String) iterator.next();
				memberValuesArrayEnum.add("-=NCLI=-" + memberValue);
			}
			// Recurses with the string code, so the marked copies take the plain string-array
			// path; for example ["a","b"] becomes ["-=NCLI=-a","-=NCLI=-b"].
			nameValue = createArrayNameValue(memberName, 9, memberValuesArrayEnum);
			break;
		case 9: // string
			nameValue = nmFacotry.createStringArrayValue(memberName, (String[]) memberValuesArray.toArray(new String[0]));
			break;
		case 12: // MO reference
			Mo[] moArray = new Mo[size];
			for (index = 0; index < size; index++) {
				moArray[index] = getMo((String) memberValuesArray.get(index));
			}
			nameValue = nmFacotry.createMoArrayValue(memberName, moArray);
			break;
		}
		return nameValue;
	}

	/**
	 * Unwrapping means the stored reference points at the real MO rather than the filtered view of
	 * it.
	 */
	private Mo getMo(final String ldn){
		Mo mo = nodeServices.getCm().getMo(ldn);
		if(mo instanceof MomFilteredMo)
			return ((MomFilteredMo)mo).getUnfilteredMo();
		else
			return mo;
	}
}
