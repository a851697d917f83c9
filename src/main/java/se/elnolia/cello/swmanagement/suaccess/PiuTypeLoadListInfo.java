/*
 * Holds the PIU-type references and load-module references of one load list. These are filled by
 * add calls, passed in as two collections, or parsed from two persistent strings. Parsing splits
 * each string on '#', discards the leading token, and turns every later token into a field list. A
 * list yields a PiuTypeRefInfo from its first field or an ExtendedLoadModuleRefInfo from eight
 * fields. Readers get the collections themselves, a tag-filtered subset of load-module references,
 * or a log text built by looking up each reference's MO in MoRepository.
 */
package se.elnolia.cello.swmanagement.suaccess;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.util.library.Lib;

public class PiuTypeLoadListInfo {

	// LIM parsed info
	private Collection myPiuTypeRefInfos = new LinkedList();
	private Collection myLoadModuleRefInfos = new LinkedList();

	public PiuTypeLoadListInfo() {
		UpgradeTrace.debug(getClass(), 70, "PiuTypeLoadListInfo()");
	}

	/**
	 * A null string gives an empty collection, because convertToBaseRefInfoLists skips parsing on
	 * null.
	 */
	public PiuTypeLoadListInfo(String aPiuTypeRefInfoPersistentString, String aLoadModuleRefInfoPersistentString) {
		myPiuTypeRefInfos = convertToPiuTypeRefInfos(aPiuTypeRefInfoPersistentString);
		myLoadModuleRefInfos = convertToLoadModuleRefInfos(aLoadModuleRefInfoPersistentString);
	}

	/**
	 * Stores the caller's collections by reference, so later add calls change the caller's objects
	 * as well.
	 */
	public PiuTypeLoadListInfo(Collection aPiuTypeRefInfos, Collection aLoadModuleRefInfos) {
		myPiuTypeRefInfos = aPiuTypeRefInfos;
		myLoadModuleRefInfos = aLoadModuleRefInfos;
	}

	public void addPiuTypeRefInfo(PiuTypeRefInfo aPiuTypeRefInfo) {
		UpgradeTrace.debug(getClass(), 70, "addPiuTypeRefInfo(PiuTypeRefInfo aPiuTypeRefInfo)", "aPiuTypeRefInfo: " + aPiuTypeRefInfo);
		myPiuTypeRefInfos.add(aPiuTypeRefInfo);
	}

	public void addPiuTypeRefInfos(Collection aPiuTypeRefInfos) {
		UpgradeTrace.debug(getClass(), 70, "addPiuTypeRefInfos(Collection aPiuTypeRefInfos)", "aPiuTypeRefInfos: " + aPiuTypeRefInfos);
		myPiuTypeRefInfos.addAll(aPiuTypeRefInfos);
	}

	public void addLoadModuleRefInfo(LoadModuleRefInfo aLoadModuleRefInfo) {
		UpgradeTrace.debug(getClass(), 70, "addLoadModuleRefInfo(LoadModuleRefInfo aLoadModuleRefInfo)", "aLoadModuleRefInfo: " + aLoadModuleRefInfo);
		myLoadModuleRefInfos.add(aLoadModuleRefInfo);
	}

	public void addLoadModuleRefInfos(Collection aLoadModuleRefInfos) {
		UpgradeTrace.debug(getClass(), 70, "addLoadModuleRefInfos(Collection aLoadModuleRefInfos)", "aLoadModuleRefInfos: " + aLoadModuleRefInfos);
		myLoadModuleRefInfos.addAll(aLoadModuleRefInfos);
	}

	/**
	 * Returns the internal collection itself, so changes made by the caller show up in this
	 * object.
	 */
	public Collection getPiuTypeRefInfos() {
		return myPiuTypeRefInfos;
	}

	public Collection getLoadModuleRefInfos() {
		return myLoadModuleRefInfos;
	}

	/**
	 * With a null tag list, every load-module reference is returned. Otherwise a new set holds
	 * only those whose getTag() is contained in aTagList. For example, tags {A} over refs tagged
	 * A, B and A give the two A refs, and an empty tag list gives an empty set.
	 */
	public Collection getLoadModuleRefInfos(Collection aTagList) {
		if (null == aTagList)
			return myLoadModuleRefInfos;

		final Collection theCol = new HashSet(1);
		LoadModuleRefInfo theRefInfo = null;
		for (Iterator iter = myLoadModuleRefInfos.iterator(); iter.hasNext();) {
			theRefInfo = (LoadModuleRefInfo) iter.next();
			if (aTagList.contains(theRefInfo.getTag()))
				theCol.add(theRefInfo);

		}

		return theCol;
	}

	/**
	 * @param aPiuTypeRefInfo is a PiuTypeRefInfo instance (for example created on newly inserted piu). The method compares it with already existing instances.
	 * 
	 * @return true if the list contains parameter, false otherwise.
	 */
	public boolean containsPiuTypeRefInfo(PiuTypeRefInfo aPiuTypeRefInfo) {
		// A null argument counts as contained, so it returns true without a scan.
		if (null == aPiuTypeRefInfo)
			return true;

		PiuTypeRefInfo theInfo = null;
		boolean theResult = false;
		for (Iterator iter = myPiuTypeRefInfos.iterator(); iter.hasNext();) {
			theInfo = (PiuTypeRefInfo) iter.next();
			// Matching uses isEqual rather than equals, and the scan stops at the first hit.
			if (theInfo.isEqual(aPiuTypeRefInfo)) {
				theResult = true;
				break;
			}
		}

		return theResult;
	}

	public String toLogString() throws MoAccessException {
		// piuTypeRef productNumber="xxxxx" revision="Yyz"
		// loadModuleRef loadModuleId="NNNN" productNumber=""xxxxx" revision="Yyz"

		final StringBuffer theBuffer = new StringBuffer();

		PiuTypeRefInfo theRefInfo = null;
		PiuTypeMoSU_Access thePiuTypeMo = null;
		ExtendedLoadModuleRefInfo theLoadModuleRefInfo = null;
		LoadModuleMoSU_Access theLoadModuleMo = null;

		// An empty list still writes one "none" line, so the log always has a PiuTypeRef section
		// and a LoadModuleRef section.
		if (0 == myPiuTypeRefInfos.size())
			theBuffer.append("\t\tPiuTypeRef none\n");
		else {
			for (Iterator iter = myPiuTypeRefInfos.iterator(); iter.hasNext();) {
				theRefInfo = (PiuTypeRefInfo) iter.next();
				// Each reference is resolved through its LDN in MoRepository, and the MO found is
				// passed to the entry's own toLogString. A failing lookup propagates as
				// MoAccessException.
				thePiuTypeMo = (PiuTypeMoSU_Access) MoRepository.instance().lookup(theRefInfo.getLdn());
				theBuffer.append(theRefInfo.toLogString(thePiuTypeMo));
			}
		}

		if (0 == myLoadModuleRefInfos.size())
			theBuffer.append("\t\tLoadModuleRef none\n");
		else {
			for (Iterator iter = myLoadModuleRefInfos.iterator(); iter.hasNext();) {
				// Every load-module entry must be an ExtendedLoadModuleRefInfo here, or the cast
				// throws ClassCastException.
				theLoadModuleRefInfo = (ExtendedLoadModuleRefInfo) iter.next();
				theLoadModuleMo = (LoadModuleMoSU_Access) MoRepository.instance().lookup(theLoadModuleRefInfo.getLdn());
				theBuffer.append(theLoadModuleRefInfo.toLogString(theLoadModuleMo));
			}
		}

		return theBuffer.toString();
	}

	/**
	 * Unlike toLogString, this looks up no MOs and throws nothing checked, so it can be used in
	 * debug traces.
	 */
	public String toString() {
		return "\n\tPiuTypeRefInfos: " + myPiuTypeRefInfos + "\n\n\tLoadModuleRefInfos: " + myLoadModuleRefInfos;
	}

	// Private Support Methods
	private Collection convertToPiuTypeRefInfos(String aPiuTypeRefInfoPersistentString) {
		UpgradeTrace.debug(getClass(), 70, "convertToPiuTypeRefInfos(String aPiuTypeRefInfoPersistentString)", "aPiuTypeRefInfoPersistentString: " + aPiuTypeRefInfoPersistentString);

		final Collection thePiuTypeRefInfos = new HashSet(1);

		String theTag = null;
		List theBaseRefInfoList = null;

		// Each base ref info list is expected to hold exactly one element
		for (Iterator iter = convertToBaseRefInfoLists(aPiuTypeRefInfoPersistentString).iterator(); iter.hasNext();) {
			theBaseRefInfoList = (List) iter.next();
			if (theBaseRefInfoList.size() != 1)
				UpgradeTrace.error(getClass(), "convertToPiuTypeRefInfos(String aPiuTypeRefInfoPersistentString)", "\n\tWrong database format for LoadModuleRefInfo. The information will be ignored.\n\ttheBaseRefInfoList: "
						+ theBaseRefInfoList + "\n\taPiuTypeRefInfoPersistentString: " + aPiuTypeRefInfoPersistentString);

			// The first field of the list is taken as the PIU type tag.
			theTag = (String) theBaseRefInfoList.get(0);
			thePiuTypeRefInfos.add(new PiuTypeRefInfo(theTag));
		}

		UpgradeTrace.debug(getClass(), 71, "convertToPiuTypeRefInfos(String aPiuTypeRefInfoPersistentString)", "Returning - thePiuTypeRefInfos: " + thePiuTypeRefInfos);
		return thePiuTypeRefInfos;
	}

	private Collection convertToLoadModuleRefInfos(String aLoadModuleRefInfoPersistentString) {
		UpgradeTrace.debug(getClass(), 70, "convertToLoadModuleRefInfos(String aLoadModuleRefInfoPersistentString)", "aLoadModuleRefInfoPersistentString: "
				+ aLoadModuleRefInfoPersistentString);

		final Collection theLoadModuleRefInfos = new HashSet(1);

		String theTag = null;
		String theLoadListNumber;
		String theLoadableName;
		String theRevision;
		String theTaor;
		String theDataTypeName;
		String theOrganisationNumber;
		String theSolProductNumber;

		List theBaseRefInfoList = null;

		// Each base ref info list is expected to hold eight elements
		for (Iterator iter = convertToBaseRefInfoLists(aLoadModuleRefInfoPersistentString).iterator(); iter.hasNext();) {
			theBaseRefInfoList = (List) iter.next();
			// A list with fewer than eight fields is logged and skipped. With more than eight,
			// only the first eight are read.
			if (theBaseRefInfoList.size() < 8) {
				UpgradeTrace
						.error(getClass(), "convertToLoadModuleRefInfos(String aLoadModuleRefInfoPersistentString)",
								"\n\tWrong database format for LoadModuleRefInfo. The information will be ignored.\n\ttheBaseRefInfoList: " + theBaseRefInfoList
										+ "\n\taLoadModuleRefInfoPersistentStringg: " + aLoadModuleRefInfoPersistentString);
				continue;
			}

			// The field order is fixed: tag, load list number, loadable name, revision, TAOR, data
			// type name, organisation number, SOL product number.
			theTag = (String) theBaseRefInfoList.get(0);
			theLoadListNumber = (String) theBaseRefInfoList.get(1);
			theLoadableName = (String) theBaseRefInfoList.get(2);
			theRevision = (String) theBaseRefInfoList.get(3);
			theTaor = (String) theBaseRefInfoList.get(4);
			theDataTypeName = (String) theBaseRefInfoList.get(5);
			theOrganisationNumber = (String) theBaseRefInfoList.get(6);
			theSolProductNumber = (String) theBaseRefInfoList.get(7);

			theLoadModuleRefInfos.add(new ExtendedLoadModuleRefInfo(
					theTag, theLoadListNumber, theLoadableName, theRevision, theTaor,
					theDataTypeName, theOrganisationNumber, theSolProductNumber));
		}

		UpgradeTrace.debug(getClass(), 71, "convertToLoadModuleRefInfos(String aLoadModuleRefInfoPersistentString)",
				"Returning - theLoadModuleRefInfos: "
						+ theLoadModuleRefInfos);
		return theLoadModuleRefInfos;
	}

	/**
	 * In the sample, the leading token "2" is only traced, and "CXXX&ALCS" and "CXXX&ALIP" are
	 * each handed to Lib.getSubStrings with "&". Each returned list becomes one entry of the
	 * result.
	 */
	private Collection convertToBaseRefInfoLists(String aBaseRefInfoString) {
		// Example: aBaseRefInfoString = 2#CXXX&ALCS#CXXX&ALIP

		UpgradeTrace.debug(getClass(), 70, "convertToBaseRefInfos(String aBaseRefInfoString)", "aBaseRefInfoString: " + aBaseRefInfoString);

		// Because this is a HashSet, lists with identical contents collapse into one entry and the
		// input order is not kept.
		final Collection theBaseRefInfoLists = new HashSet(1);

		// A null string skips parsing and returns the empty set.
		if (null != aBaseRefInfoString) {
			List theBaseRefInfoList = null;

			StringTokenizer theTokenizer = new StringTokenizer(aBaseRefInfoString, "#");

			// The first token is consumed unconditionally, so an empty string, or one made only of
			// '#', makes StringTokenizer throw NoSuchElementException.
			String theLoadListNumber = theTokenizer.nextToken();
			UpgradeTrace.debug(getClass(), 72, "convertToBaseRefInfos(String aBaseRefInfoString)", "theLoadListNumber: " + theLoadListNumber);

			while (theTokenizer.hasMoreTokens()) {
				theBaseRefInfoList = Lib.getSubStrings(theTokenizer.nextToken(), "&");
				theBaseRefInfoLists.add(theBaseRefInfoList);
			}
		}

		UpgradeTrace.debug(getClass(), 71, "convertToBaseRefInfos(String aBaseRefInfoString)", "Returning - theBaseRefInfoLists: " + theBaseRefInfoLists);
		return theBaseRefInfoLists;
	}
}
