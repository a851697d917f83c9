/*
 * Represents one enumeration: its members in a name-keyed map, an optional domain extension, and a
 * text rendering. Members are always handed out sorted, with valued members first in ascending
 * order and valueless ones by name. The case-insensitive lookup walks that sorted order before
 * doing a map lookup.
 */
package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.Attributes;

import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomEnumMember;
import se.elnolia.cello.mimparser.model.utils.DescriptionHelper;

public class MomEnumImpl extends MomBase implements MomEnum {

    private java.util.Map myEnumMembers = new HashMap();

    private DomainExtension domainExtension;

    private static final java.lang.String APPLICATION_TAG = "applicationTag: ";

    private static final java.lang.String NEW_LINE = "\n";

    public MomEnumImpl(java.lang.String name, Attributes attrs, MimModelImpl model, int level) {
	super(name, attrs, model, level);
    }

    /**
     * A member added under an existing name replaces the earlier one.
     */
    public void addEnumMember(String name, MomEnumMemberImpl enumMember) {
	myEnumMembers.put(name, enumMember);

    }

    /**
     * Get a MomEnumMemberImpl object by name, ignoring case.
     * 
     * @param aName
     *            the name of the enum member.
     * @return MomEnumMemberImpl object or null if not found.
     */
    public MomEnumMemberImpl getEnumMemberCaseInsensitive(String aName) {

	// Finds the first member in sorted order whose name matches ignoring case and swaps in its
	// exact spelling for the map lookup, e.g. "ENABLED" finds the key "enabled". With no match,
	// the original name is looked up as is. If two names differ only by case, the one sorting
	// first wins.
	Iterator enumMembers = this.getMembers();

	while (enumMembers.hasNext()) {
	    MomEnumMember enumMember = (MomEnumMember) enumMembers.next();
	    String nameInMimModel = enumMember.getName();

	    if (nameInMimModel.equalsIgnoreCase(aName)) {
		aName = nameInMimModel;
		break;
	    }

	}

	return (MomEnumMemberImpl) myEnumMembers.get(aName);
    }

    /**
     * @see se.elnolia.cello.mimparser.MomEnum#getMembers()
     */
    public Iterator getMembers() {

	// Copies the map values into a new list and sorts it on each call, so the order is the same
	// across calls and removing through the iterator touches only the copy; every call costs one
	// sort.
	Collection anEnumCollection = myEnumMembers.values();
	java.util.Comparator enumComparator = new EnumComparator();

	ArrayList sortedEnums = new ArrayList(anEnumCollection);
	java.util.Collections.sort(sortedEnums, enumComparator);

	return sortedEnums.iterator();
    }

    /**
     * Valued members come before valueless ones, valued ones by intValue ascending and valueless
     * ones by name; e.g. values 2, none "b", 0, none "a" sort as 0, 2, a, b. Equal values compare
     * as 0, and Collections.sort keeps their map iteration order.
     */
    private class EnumComparator implements java.util.Comparator {

	public int compare(Object a, Object b) {

	    MomEnumMember enum1 = (MomEnumMemberImpl) a;
	    MomEnumMember enum2 = (MomEnumMemberImpl) b;

	    if ((enum1.getValue() != null) && (enum2.getValue() == null)) {
		return -1;

	    }

	    if ((enum1.getValue() == null) && (enum2.getValue() != null)) {
		return 1;

	    }

	    if ((enum1.getValue() == null) && (enum2.getValue() == null)) {

		return enum1.getName().compareTo(enum2.getName());
	    }

	    if (enum1.getValue().intValue() < enum2.getValue().intValue()) {
		return -1;

	    } else if (enum1.getValue().intValue() > enum2.getValue().intValue()) {
		return 1;
	    } else {
		return 0;
	    }

	}

    }

    public DomainExtension getDomain() {
	return domainExtension;
    }

    public void setDomain(DomainExtensionImpl domain) {
	this.domainExtension = domain;
    }

    public String getExtendedDescription() {

	// The description block starts with an enum header line and ends with a blank line, and the
	// application tag is also followed by a blank line; the member text from DescriptionHelper is
	// always appended.
	StringBuffer desc = new StringBuffer();

	if (this.getDescription() != null) {
	    desc.append("enum ");
	    desc.append(this.getName());
	    desc.append(" description: ");
	    desc.append(NEW_LINE);
	    desc.append(this.getDescription());
	    desc.append(NEW_LINE);
	    desc.append(NEW_LINE);
	}

	if (this.getApplicationTag() != null) {
	    desc.append(APPLICATION_TAG);
	    desc.append(this.getApplicationTag());
	    desc.append(NEW_LINE);
	    desc.append(NEW_LINE);

	}

	desc.append(DescriptionHelper.getEnumDescription(this));

	return desc.toString();

    }
}
