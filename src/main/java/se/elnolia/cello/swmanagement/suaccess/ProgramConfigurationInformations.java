/*
 * Keeps ProgramConfigurationInformation entries in insertion order and answers queries over them:
 * callers fill it with add, then look an entry up by tag, list every tag as Integers or Strings,
 * or walk the entries directly. The one LinkedList field is the only state. Both
 * getProgramConfigurationInformations and iterator hand out that same list rather than a separate
 * one. The tag lookup and both tag listings write their result to UpgradeTrace at debug level
 * before returning.
 */
package se.elnolia.cello.swmanagement.suaccess;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;

public class ProgramConfigurationInformations {
	/**
	 * Nothing stops duplicates, so several entries may share a tag, and all of them are kept in
	 * the order they were added.
	 */
	private Collection myProgramConfigurations = new LinkedList();

	private static final String EMPTY_STRING = "";

	public void add(ProgramConfigurationInformation aProgramConfigurationInformation) {
		myProgramConfigurations.add(aProgramConfigurationInformation);
	}

	/**
	 * Returns the internal list itself, so a caller that changes the returned collection changes
	 * this object.
	 */
	public Collection getProgramConfigurationInformations() {
		return myProgramConfigurations;
	}

	/**
	 * Scans linearly and returns the first entry whose tag equals aTag, or null when nothing
	 * matches or the list is empty; aTag must be non-null because it is unboxed. Example: for tags
	 * 3, 5, 5 and aTag 5, the second entry is returned.
	 */
	public ProgramConfigurationInformation getProgramConfigurationInformation(Integer aTag) {
		Iterator iter = myProgramConfigurations.iterator();
		ProgramConfigurationInformation theProgramConfigurationInformation = null;

		while (iter.hasNext()) {
			theProgramConfigurationInformation = (ProgramConfigurationInformation) iter.next();
			if (theProgramConfigurationInformation.getTag() == aTag.intValue()) {
				break;
			}
			// Cleared on every miss, so running off the end of the loop yields null rather than
			// the last entry examined.
			theProgramConfigurationInformation = null;
		}
		UpgradeTrace.debug(this.getClass(), 71,
				"getProgramConfigurationInformation(int aTag)", "RETURNS - theProgramConfigurationInformation: "
						+ theProgramConfigurationInformation);
		return theProgramConfigurationInformation;
	}

	// Return a Collection of Integers
	public Collection getTags() {
		Collection theTags = new LinkedList();
		ProgramConfigurationInformation theProgramConfigurationInformation = null;

		// Adds one Integer per entry in list order, keeping duplicates; tags 7, 12, 7 give [7, 12,
		// 7].
		for (Iterator iter = myProgramConfigurations.iterator(); iter.hasNext();) {
			theProgramConfigurationInformation = (ProgramConfigurationInformation) iter.next();

			theTags.add(new Integer(theProgramConfigurationInformation.getTag()));
		}
		UpgradeTrace.debug(this.getClass(), 71, "getTags ()",
				"RETURNS - theTags: " + theTags);
		return theTags;
	}

	public Collection getTagsAsStrings() {
		Collection theTags = new LinkedList();
		ProgramConfigurationInformation theProgramConfigurationInformation = null;

		// Same walk as getTags, but each tag is turned into its decimal String, so tags 7 and 12
		// give "7" and "12".
		for (Iterator iter = myProgramConfigurations.iterator(); iter.hasNext();) {
			theProgramConfigurationInformation = (ProgramConfigurationInformation) iter.next();

			theTags.add((new Integer(theProgramConfigurationInformation.getTag())).toString());
		}
		UpgradeTrace.debug(this.getClass(), 71, "getTagsAsStrings ()",
				"RETURNS - theTags: " + theTags);
		return theTags;
	}

	public boolean isEmpty() {
		return myProgramConfigurations.isEmpty();
	}

	/**
	 * Iterates the live internal list, so removal through this iterator removes the entry from
	 * this object.
	 */
	public Iterator iterator() {
		return myProgramConfigurations.iterator();
	}

	public String toString() {
		return new StringBuffer().append("\n\tmyProgramConfigurations: ").append(myProgramConfigurations).toString();
	}
}
