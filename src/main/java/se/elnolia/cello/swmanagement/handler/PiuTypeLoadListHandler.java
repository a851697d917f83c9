package se.elnolia.cello.swmanagement.handler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.SequenceAttribute;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.swmanagement.suaccess.BaseRefInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeLoadListInfo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeRefInfo;
import se.elnolia.cello.util.library.Lib;

/**
 * Handles Persistent String translations to/from {@link se.elnolia.cello.swmanagement.suaccess.PiuTypeLoadListInfo PiuTypeLoadListInfo}.
 * Contains methods for converting to/from PersistentString to
 * <code>PiuTypeLoadListInfo</code> or a corresponding
 * <code>StringAttribute[]</code>.
 * <p>
 * This class has methods for accessing <code>PiuTypeMoSU_Access</code>
 * instances and the <code>LoadModuleRefInfo</code> instances belonging to a
 * <code>PiuTypeRefInfo</code>.
 * </p>
 * @see PiuTypeMoSU_Access
 */
public class PiuTypeLoadListHandler {

    private Collection myPiuTypeLoadListInfos = null;

    private StringAttribute[] myPiuTypeRefStringAttributesArray = null;

    private StringAttribute[] myLoadModuleRefStringAttributesArray = null;

    /**
     * Constructs the handler with the given collection of PiuTypeLoadListInfo
     * instances.
     *
     * @param attributePiuTypeLoadListInfo collection of PiuTypeLoadListInfo instances
     */
    public PiuTypeLoadListHandler(Collection attributePiuTypeLoadListInfo) {

        UpgradeTrace.debug(this.getClass(), 70,
            "PiuTypeLoadList_Handler(Collection aPiuTypeLoadListInfo)", "aPiuTypeLoadListInfo: "
                + attributePiuTypeLoadListInfo);
        myPiuTypeLoadListInfos = attributePiuTypeLoadListInfo;

        createPiuTypeRefAndLoadModuleRefStringAttributeArrays();
    }

    /**
     * Constructs a PiuTypeLoadListHandler instance consisting of the SequenceAttributes
     * <code>aPiuTypeRefs</code> and <code>aLoadModuleRefs</code>.
     *<p>
     * <i>Persistent String Pattern Definition</i>
     *<br>
     * Persistent String Pattern Syntax: [PiuTypeListNumber]#[PiuTypeRefPersistentStrings]
     *<br>
     * PiuTypeRefInfo Persistent Strings Syntax:[PiuTypeRef]_[PiuTypePersistentString]
     *<br>
     * LoadModuleRefInfo Persistent String Syntax:[LoadModuleRef]_[LoadModulePersistentString]
     *</p>
     * @param aPiuTypeRefs <code>SequenceAttribute</code> containing the
     * persistent strings defining the <code>PiuTypeRefInfo</code> information,
     * following the format [RefPersistentString]_[PiuTypePersistentString],
     * where the first String is the PiuTypeRef.
     * @param aLoadModuleRefs <code>SequenceAttribute</code> containing the
     * persistent strings defining the <code>LoadModuleRefInfo</code>
     * information, following the format
     * [RefPersistentString]_[LoadModulePersistentString], where the first String is the
     * LoadModuleRef.
     */
    public PiuTypeLoadListHandler(SequenceAttribute aPiuTypeRefs, SequenceAttribute aLoadModuleRefs) {

        UpgradeTrace.debug(this.getClass(), 70, "PiuTypeLoadList_Handler(SequenceAttribute aPiuTypeRefs, "
            + "SequenceAttribute aLoadModuleRefs)", "aPiuTypeRefs: "
            + aPiuTypeRefs
            + "\n\taLoadModuleRefs: "
            + aLoadModuleRefs);

        myPiuTypeRefStringAttributesArray = convertToStringAttributeArray(aPiuTypeRefs.getValue(null));
        myLoadModuleRefStringAttributesArray = convertToStringAttributeArray(aLoadModuleRefs.getValue(null));

        createPiuTypeLoadListInfos();
    }

    /**
     * Retrieves all <code>PiuTypeMoSU_Access</code> instances corresponding
     * to those <code>PiuTypeRefInfo</code> instances that are included in the
     * handler.
     * @return collection of <code>PiuTypeMoSU_Access</code>, otherwise empty
     * collection.
     * @see PiuTypeMoSU_Access
     */
    public Collection getPiuTypeMos() {

        UpgradeTrace.debug(this.getClass(), 70, "getPiuTypeMos()");

        Collection thePiuTypeRefInfos = getPiuTypeRefInfos();
        Collection thePiuTypeMoSU_Access = new HashSet(1);
        PiuTypeMoSU_Access thePiuTypeMoSU_Access_Temp = null;
        Iterator thePiuTypeRefInfosIterator = thePiuTypeRefInfos.iterator();
        PiuTypeRefInfo thePiuTypeRefInfo_Temp = null;

        while (thePiuTypeRefInfosIterator.hasNext()) {
            thePiuTypeRefInfo_Temp = (PiuTypeRefInfo) thePiuTypeRefInfosIterator.next();
            thePiuTypeMoSU_Access_Temp = (PiuTypeMoSU_Access) MoRepository.instance().lookup(thePiuTypeRefInfo_Temp.getLdn());

            if (thePiuTypeMoSU_Access_Temp != null) {
                thePiuTypeMoSU_Access.add(thePiuTypeMoSU_Access_Temp);
            } else {
                UpgradeTrace.error(this.getClass(), "getPiuTypeMos()",
                    "Could not find a PiuType MO that matches the PiuTypeRefInfo. This PiuType will be ignored (not included in the list)."
                        + "\n\tthePiuTypeRefInfo: " + thePiuTypeRefInfo_Temp);
            }
        }
        return thePiuTypeMoSU_Access;
    }

    /**
     * Retrieves the <code>myPiuTypeRefInfos</code> contained in the
     * <code>PiuTypeLoadList</code>.
     * @return collection of <code>PiuTypeRefInfo</code> instances.
     */
    public Collection getPiuTypeRefInfos() {

        UpgradeTrace.debug(this.getClass(), 70, "getPiuTypeRefInfos()");

        Collection thePiuTypeRefInfos = new HashSet(1);
        Iterator thePiuTypeLoadListInfosIterator = null;

        thePiuTypeLoadListInfosIterator = myPiuTypeLoadListInfos.iterator();
        PiuTypeLoadListInfo thePiuTypeLoadListInfo = null;

        while (thePiuTypeLoadListInfosIterator.hasNext()) {
            thePiuTypeLoadListInfo = (PiuTypeLoadListInfo) thePiuTypeLoadListInfosIterator.next();
            thePiuTypeRefInfos.addAll(thePiuTypeLoadListInfo.getPiuTypeRefInfos());
        }

        UpgradeTrace.debug(this.getClass(), 71, "getPiuTypeRefInfos()", "Returning - thePiuTypeRefInfos: "
            + thePiuTypeRefInfos);

        return thePiuTypeRefInfos;
    }

    /**
     * Retrieves the <code>PiuTypeLoadListInfos</code> contained in the moHandler.
     *
     * @return Collection of {@link PiuTypeLoadListInfo}.
     * @see PiuTypeLoadListInfo
     */
    public Collection getPiuTypeLoadListInfos() {
        UpgradeTrace.debug(this.getClass(), 70, "getPiuTypeLoadListInfos()", "Returning - myPiuTypeLoadListInfos: "
            + myPiuTypeLoadListInfos);
        return myPiuTypeLoadListInfos;
    }

    /**
     * Retrieves the <code>MyPiuTypeRefStringAttributes </code> from the
     * <code>PiuTypeLoadList</code>.
     *
     * @return A <code>StringAttribute[]</code> instance.
     */

    public StringAttribute[] getPiuTypeRefsAsStringAttributeArray() {
        UpgradeTrace.debug(this.getClass(), 70, "getPiuTypeRefsAsSequenceAttribute()", "Returning - myPiuTypeRefStringAttributesArray: "
            + Lib.toString(myPiuTypeRefStringAttributesArray));

        return myPiuTypeRefStringAttributesArray;

    }

    /**
     * Retrieves the <code>myLoadModuleRefStringAttributes</code> contained in
     * the <code>PiuTypeLoadList</code>.
     * @return <code>StringAttribute[]</code>.
     */
    public StringAttribute[] getLoadModuleRefsAsStringAttributeArray() {
        UpgradeTrace.debug(this.getClass(), 70, "getLoadModuleRefsAsSequenceAttribute()", "Returning - myLoadModuleRefStringAttributes: "
            + Lib.toString(myLoadModuleRefStringAttributesArray));
        return myLoadModuleRefStringAttributesArray;
    }

    /**
     * Retrieves all <code>LoadModuleRefInfo</code> instances that are included in
     * the moHandler for the given <code>aPiuTypeRefInfo</code>.
     *
     * @param aPiuTypeRefInfo ref info for the piutype mo
     * @return A <code>Collection</code> containing all <code>LoadModuleRefInfo</code>
     *     instances, otherwise an empty <code>Collection</code>.
     * @see LoadModuleRefInfo
     */
    public Collection getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo) {

        UpgradeTrace.debug(this.getClass(), 70, "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo)");

        Collection theAllLoadModuleRefInfos = getMatchingLoadModuleRefInfos(aPiuTypeRefInfo, null);

        UpgradeTrace.debug(this.getClass(), 71, "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo)", "Returning - theAllLoadModuleRefInfos: "
            + theAllLoadModuleRefInfos);

        return theAllLoadModuleRefInfos;
    }

    /**
     * Retrieves all <code>LoadModuleRefInfo</code> instances that are included in
     * the moHandler for the given <code>aPiuTypeRefInfo</code>, filtered by
     * the given tags.
     *
     * @param aPiuTypeRefInfo A <code>PiuTypeRefInfo</code> instance.
     * @param aTags the tags
     * @return A <code>Collection</code> containing all
     *     <code>LoadModuleRefInfo</code> instances, otherwise an empty
     *     <code>Collection</code>.
     * @see LoadModuleRefInfo
     */
    public Collection getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection aTags) {

        UpgradeTrace.debug(this.getClass(), 70, "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, "
            + "Collection aTags)");

        Collection theAllLoadModuleRefInfos = getMatchingLoadModuleRefInfos(aPiuTypeRefInfo, aTags);
        UpgradeTrace.debug(this.getClass(), 71, "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection aTags)", "Returning - theAllLoadModuleRefInfos: "
            + theAllLoadModuleRefInfos);
        return theAllLoadModuleRefInfos;
    }

    /**
     * Retrieves the <code>LoadModuleRefInfo</code> instances that are included
     * in the moHandler, matched against a <code>null</code> PiuTypeRefInfo and
     * without tags.
     *
     * @return A <code>Collection</code> containing the
     * <code>LoadModuleRefInfo</code> instances, otherwise an empty <code>Collection</code>.
     * @see LoadModuleRefInfo
     */
    public Collection getLoadModuleRefInfosConnectedToAnyPiuTypeRef() {

        UpgradeTrace.debug(this.getClass(), 70, "getLoadModuleRefInfosConnectedToAnyPiuTypeRef()");

        Collection theLoadModuleRefInfos = getMatchingLoadModuleRefInfos(null, null);
        UpgradeTrace.debug(this.getClass(), 71, "getLoadModuleRefInfosConnectedToAnyPiuTypeRef()", "Returning - theLoadModuleRefInfos: "
            + theLoadModuleRefInfos);

        return theLoadModuleRefInfos;
    }

    /**
     * Decides if myPiuTypeRefInfos contains the same PiuTypeRefInfos as the
     * <code>aNotherPiuTypeRefInfos</code> argument.
     *
     * @param aNotherPiuTypeRefInfos A <code>Collection</code> of <code>PiuTypeRefInfos</code>.
     *
     *  @return <code>true</code> If both <code>Collections</code> contains exactly the
     *  same PiuTypeRef info(no more or no less).
     *  Otherwise <code>false</code>.
     *
     */
    public boolean samePiuTypeRefInfos(Collection aNotherPiuTypeRefInfos) {

        UpgradeTrace.debug(this.getClass(), 70, "samePiuTypeRefInfos(Collection aNotherPiuTypeRefInfos)", "\n\taNotherPiuTypeRefInfos: "
            + aNotherPiuTypeRefInfos);

        boolean theResult = true;
        Collection myPiuTypeRefInfos = getPiuTypeRefInfos();
        if (myPiuTypeRefInfos.size() == aNotherPiuTypeRefInfos.size()) {
            Iterator theMyPiuTypeRefInfosIterator = null;
            theMyPiuTypeRefInfosIterator = myPiuTypeRefInfos.iterator();

            while (theMyPiuTypeRefInfosIterator.hasNext()) {
                if (!containsPiuTypeRefInfo(aNotherPiuTypeRefInfos,
                    (PiuTypeRefInfo) theMyPiuTypeRefInfosIterator.next())) {
                    return false;
                }
            }
        } else {
            theResult = false;
        }
        return theResult;
    }

    /**
     * Checks if the given PiuTypeRefInfo collection contains a specific
     * PiuTypeRefInfo.
     *
     * @param aPiuTypeRefInfos A <code>Collection</code> of <code>PiuTypeRefInfo</code>.
     * @param aPiuTypeRefInfo A <code>PiuTypeRefInfo</code>.
     * @return <code>true</code> If <code>aPiuTypeRefInfos</code> contains
     *         <code>aPiuTypeRefInfo</code>
     *         Otherwise <code>false</code>.
     */
    private boolean containsPiuTypeRefInfo(Collection aPiuTypeRefInfos, PiuTypeRefInfo aPiuTypeRefInfo) {
        boolean theResult = false;
        Iterator thePiuTypeRefInfosIterator = null;
        thePiuTypeRefInfosIterator = aPiuTypeRefInfos.iterator();
        PiuTypeRefInfo thePiuTypeRefInfo = null;

        while (thePiuTypeRefInfosIterator.hasNext()) {
            thePiuTypeRefInfo = (PiuTypeRefInfo) thePiuTypeRefInfosIterator.next();
            if (thePiuTypeRefInfo.isEqual(aPiuTypeRefInfo)) {
                theResult = true;
                break;
            }
        }

        return theResult;

    }

    /**
     * Retrieves the <code>LoadModuleRefInfo</code> instances, filtered by
     * <code>aTags</code>, of every PiuTypeLoadListInfo in the moHandler that
     * contains the given <code>aPiuTypeRefInfo</code>.
     * @param aPiuTypeRefInfo A <code>PiuTypeRefInfo</code> instance.
     * @param aTags A <code>Collection</code> of <code>Tags</code>.
     * @return All matching <code>LoadModuleRefInfo</code> or an empty <code>Collection</code>.
     * @see LoadModuleRefInfo
     */
    private Collection getMatchingLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection aTags) {
        UpgradeTrace.debug(this.getClass(), 70, "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection aTags)");

        Collection theLoadModuleRefInfos = new HashSet(1);
        Iterator thePiuTypeLoadListInfosIterator = null;

        PiuTypeLoadListInfo thePiuTypeLoadListInfo = null;
        thePiuTypeLoadListInfosIterator = myPiuTypeLoadListInfos.iterator();
        while (thePiuTypeLoadListInfosIterator.hasNext()) {
            thePiuTypeLoadListInfo = (PiuTypeLoadListInfo) thePiuTypeLoadListInfosIterator.next();
            if (thePiuTypeLoadListInfo.containsPiuTypeRefInfo(aPiuTypeRefInfo)) {
                theLoadModuleRefInfos.addAll(thePiuTypeLoadListInfo.getLoadModuleRefInfos(aTags));
            }

        }

        UpgradeTrace.debug(this.getClass(), 71, "getLoadModuleRefInfos(PiuTypeRefInfo aPiuTypeRefInfo, Collection aTags)", "Returning - theAllLoadModuleRefInfos: "
            + theLoadModuleRefInfos);
        return theLoadModuleRefInfos;
    }

    /**
     * Returns the object in a printable format.
     */
    public String toString() {
        return myPiuTypeLoadListInfos.toString();
    }

    /**
     * Creates the Collection of PiuTypeLoadListInfo instances from the
     * PiuTypeRef and LoadModuleRef string attribute arrays and stores it in
     * <code>myPiuTypeLoadListInfos</code>.
     */

    private void createPiuTypeLoadListInfos() {
        UpgradeTrace.debug(this.getClass(), 70, "createPiuTypeLoadListInfos()");

        myPiuTypeLoadListInfos = createPiuTypeLoadListInfos(
            convertToCollectionOfStrings(myPiuTypeRefStringAttributesArray),
            convertToCollectionOfStrings(myLoadModuleRefStringAttributesArray));

    }

    /**
     * Creates all part persistent strings from the given PiuTypeLoadListInfos
     * Collection and orders them to a collection of part persistent strings.
     * Each part persistent string consists of a collection of persistent
     * strings. Each part persistent string is mapped to a unique part number of
     * type <code>int</code> starting from zero.
     */

    private void createPiuTypeRefAndLoadModuleRefStringAttributeArrays() {

        UpgradeTrace.debug(this.getClass(), 70, "createPiuTypeRefAndLoadModuleRefStringAttributeArrays()");

        Collection theBaseRefInfoStringAttributesCollection = new HashSet(1);
        Collection theLoadModuleRefInfoStringAttributesCollection = new HashSet(1);

        int theCounter = 0;

        Iterator theCollectionOfPiuTypeLoadListInfoPersistentCollectionsIterator = myPiuTypeLoadListInfos.iterator();

        PiuTypeLoadListInfo thePiuTypeLoadListInfo = null;

        while (theCollectionOfPiuTypeLoadListInfoPersistentCollectionsIterator.hasNext()) {
            thePiuTypeLoadListInfo = (PiuTypeLoadListInfo) theCollectionOfPiuTypeLoadListInfoPersistentCollectionsIterator.next();

            theBaseRefInfoStringAttributesCollection = getBaseRefInfosAsStringAttribute(theBaseRefInfoStringAttributesCollection, thePiuTypeLoadListInfo.getPiuTypeRefInfos(), theCounter);
            theLoadModuleRefInfoStringAttributesCollection = getBaseRefInfosAsStringAttribute(theLoadModuleRefInfoStringAttributesCollection, thePiuTypeLoadListInfo.getLoadModuleRefInfos(), theCounter);
            theCounter++;
        }
        myPiuTypeRefStringAttributesArray = convertToStringAttributeArray(theBaseRefInfoStringAttributesCollection);
        myLoadModuleRefStringAttributesArray = convertToStringAttributeArray(theLoadModuleRefInfoStringAttributesCollection);
    }

    /**
     * Adds {@link String} to the {@link Collection} with BaseRefInfos, which
     * are made from the entries in the given BaseRefInfos
     * <code>Collection</code>. Each BaseRefInfo entry is sequenced and mapped
     * to a part string containing a unique part number of type {@link Integer},
     * before any BaseRefInfo String, each BaseRefInfo String in the part string
     * is separated with a character '#'.
     *
     * @param aBaseRefInfoStringAttributes the base ref info string attributes
     * @param aBaseRefInfos the base ref infos
     * @param aCounter the counter
     *
     * @return the updated Collection.
     */
    private Collection getBaseRefInfosAsStringAttribute(Collection aBaseRefInfoStringAttributes, Collection aBaseRefInfos, int aCounter) {

        UpgradeTrace.debug(this.getClass(), 70, "getBaseRefInfosAsStringAttribute(Collection aBaseRefInfoStringAttributes, Collection aBaseRefInfos, int aCounter)", "aBaseRefInfoStringAttributes: "
            + aBaseRefInfoStringAttributes
            + "\n\taBaseRefInfos: "
            + aBaseRefInfos
            + "\n\taCounter: "
            + aCounter);

        StringBuffer theBaseRefInfoStringAttribute = null;
        Iterator theBaseReInfosIterator = null;

        if (!aBaseRefInfos.isEmpty()) {
            theBaseRefInfoStringAttribute = new StringBuffer();

            theBaseRefInfoStringAttribute.append(aCounter);
            BaseRefInfo theBaseRefInfo = null;

            theBaseReInfosIterator = aBaseRefInfos.iterator();

            while (theBaseReInfosIterator.hasNext()) {
                theBaseRefInfoStringAttribute.append("#");
                theBaseRefInfo = (BaseRefInfo) theBaseReInfosIterator.next();

                theBaseRefInfoStringAttribute.append(theBaseRefInfo.getPersistentString());
            }
            aBaseRefInfoStringAttributes.add(theBaseRefInfoStringAttribute.toString());
        }

        UpgradeTrace.debug(this.getClass(), 71, "getBaseRefInfosAsStringAttribute(Collection aBaseRefInfoStringAttributes, Collection aBaseRefInfos, int aCounter)", "Returning - BaseRefInfoStringAttributes: "
            + aBaseRefInfoStringAttributes);

        return aBaseRefInfoStringAttributes;
    }

    /**
     * Creates a PiuTypeLoadListInfo instance for each matching PiuTypeRefInfo
     * and LoadModuleRefInfo in the given collections.
     *
     * @param aPiuTypeRefInfoStrings hashset with piutyperefs from the sequenceattr
     * @param aLoadModuleRefInfoStrings hashset with loadmoduleref from the sequenceattr
     */
    private Collection createPiuTypeLoadListInfos(HashSet aPiuTypeRefInfoStrings, HashSet aLoadModuleRefInfoStrings) {

        UpgradeTrace.debug(this.getClass(), 70, "createPiuTypeLoadListInfos(HashSet aPiuTypeRefInfoStrings, HashSet aLoadModuleRefInfoStrings)", "aPiuTypeRefInfoStrings: "
            + aPiuTypeRefInfoStrings
            + "\n\taLoadModuleRefInfoStrings: "
            + aLoadModuleRefInfoStrings);

        Collection theResultPiuTypeLoadListInfos = new HashSet(1);
        HashSet thePiuTypeLoadListInfoStrings = (HashSet) aPiuTypeRefInfoStrings.clone();//PiuTypeLoadListNumber#[PiuTypeRef]_[PiuTypePersistentString]#[PiuTypeRef]_[PiuTypePersistentString] ...
        HashSet theLoadModuleRefInfoStrings = (HashSet) aLoadModuleRefInfoStrings.clone();//PiuTypeLoadListNumber#[LoadModuleRef]_[LoadModulePersistentString]#[LoadModuleRef]_[LoadModulePersistentString] ...

        Iterator thePiuTypeLoadListInfoStringsIterator = null;
        Iterator theLoadModuleRefInfoStringsIterator = null;

        String thePiuTypeLoadListInfoString = null;
        String theLoadModuleRefInfoString = null;
        Integer thePiuTypeLoadListNumber = null;

        thePiuTypeLoadListInfoStringsIterator = thePiuTypeLoadListInfoStrings.iterator();

        //The next creates PiuTypeLoadListInfos For the PiuTypeInfoStrings and LoadModuleRefInfoStrings that have matching PiuTypeLoadListNumbers
        while (thePiuTypeLoadListInfoStringsIterator.hasNext()) {
            thePiuTypeLoadListInfoString = (String) thePiuTypeLoadListInfoStringsIterator.next();
            thePiuTypeLoadListNumber = getPiuTypeLoadListNumber(thePiuTypeLoadListInfoString);
            theLoadModuleRefInfoString = getMatchingLoadModuleRefInfoString(thePiuTypeLoadListNumber, theLoadModuleRefInfoStrings);
            if (theLoadModuleRefInfoString != null) {
                aPiuTypeRefInfoStrings.remove(thePiuTypeLoadListInfoString);
                aLoadModuleRefInfoStrings.remove(theLoadModuleRefInfoString);
                theResultPiuTypeLoadListInfos.add(new PiuTypeLoadListInfo(thePiuTypeLoadListInfoString, theLoadModuleRefInfoString));
            }
        }

        thePiuTypeLoadListInfoStringsIterator = aPiuTypeRefInfoStrings.iterator();
        // This creates PiuTypeLoadListInfos For the rest of the PiuTypeInfoStrings that does not have matching LoadModuleRefInfoStrings.
        while (thePiuTypeLoadListInfoStringsIterator.hasNext()) {
            thePiuTypeLoadListInfoString = (String) thePiuTypeLoadListInfoStringsIterator.next();
            theResultPiuTypeLoadListInfos.add(new PiuTypeLoadListInfo(thePiuTypeLoadListInfoString, null));
        }

        theLoadModuleRefInfoStringsIterator = aLoadModuleRefInfoStrings.iterator();
        // This creates PiuTypeLoadListInfos For the rest of the LoadModuleRefInfoStrings that does not have matching PiuTypeRefInfoStrings.
        while (theLoadModuleRefInfoStringsIterator.hasNext()) {
            theLoadModuleRefInfoString = (String) theLoadModuleRefInfoStringsIterator.next();
            theResultPiuTypeLoadListInfos.add(new PiuTypeLoadListInfo(null, theLoadModuleRefInfoString));
        }

        return theResultPiuTypeLoadListInfos;
    }

    /**
     * Retrieves the matching LoadModuleRefInfo string corresponding to the
     * given PiuTypeLoadListNumber, from the given LoadModuleRefInfo string
     * collection.
     *
     * @param aPiuTypeLoadListNumber the piu type load list number
     * @param aLoadModuleRefInfoStrings the load module ref info strings
     *
     * @return the matching load module ref info string
     */
    private String getMatchingLoadModuleRefInfoString(Integer aPiuTypeLoadListNumber, Collection aLoadModuleRefInfoStrings) {

        UpgradeTrace.debug(this.getClass(), 70, "getMatchingLoadModuleRefInfoString(Integer aPiuTypeLoadListNumber, Collection aLoadModuleRefInfoStrings)", "aPiuTypeLoadListNumber: "
            + aPiuTypeLoadListNumber
            + "\n\taLoadModuleRefInfoStrings: "
            + aLoadModuleRefInfoStrings);

        String theMatchingLoadModuleRefInfoString = null;
        //PiuTypeLoadListNumber#[LoadModuleRef]_[LoadModulePersistentString]#[LoadModuleRef]_[LoadModulePersistentString] ...
        Iterator theLoadModuleRefInfoStringsIterator = aLoadModuleRefInfoStrings.iterator();

        while (theLoadModuleRefInfoStringsIterator.hasNext()) {
            theMatchingLoadModuleRefInfoString = (String) theLoadModuleRefInfoStringsIterator.next();
            if (aPiuTypeLoadListNumber.equals(getPiuTypeLoadListNumber(theMatchingLoadModuleRefInfoString))) {
                break;
            }
            theMatchingLoadModuleRefInfoString = null; // Do this for each iteration wherein no match is found.
        }

        UpgradeTrace.debug(this.getClass(), 71, "getMatchingLoadModuleRefInfoString(Integer aPiuTypeLoadListNumber, Collection aLoadModuleRefInfoStrings)", "Returning - theMatchingLoadModuleRefInfoString: "
            + theMatchingLoadModuleRefInfoString);

        return theMatchingLoadModuleRefInfoString;
    }

    /**
     * Converts the <code>Collection</code> of Strings to a <code>StringAttribute[]</code>.
     *
     * @param aCollectionOfStrings A <code>Collection</code> of part
     * persistent strings that shall be converted to a <code>StringAttribute[]</code>.
     *
     * @return The <code>StringAttribute[]</code> containing the
     * <code>Collection</code> elements.
     */
    private StringAttribute[] convertToStringAttributeArray(Collection aCollectionOfStrings) {
        UpgradeTrace.debug(this.getClass(), 70, "convertToStringAttributeArray(Collection aCollectionOfStrings)", "aCollectionOfStrings: "
            + aCollectionOfStrings);

        StringAttribute[] theResultSequenceAttribute = null;
        Object[] theCollectionArray = aCollectionOfStrings.toArray();

        theResultSequenceAttribute = new StringAttribute[theCollectionArray.length];

        for (int i = 0; i < theCollectionArray.length; i++) {
            theResultSequenceAttribute[i] = new StringAttribute("", false, (String) theCollectionArray[i]);
        }

        return theResultSequenceAttribute;
    }

    /**
     * Converts the StringAttribute array to <code>HashSet</code> instance.
     *
     * @param aStringAttributeArray the string attribute array
     *
     * @return <code>HashSet</code> instance.
     */
    private HashSet convertToCollectionOfStrings(StringAttribute[] aStringAttributeArray) {
        UpgradeTrace.debug(this.getClass(), 70, "convertToCollectionOfStrings(StringAttribute[] aStringAttributeArray)", "aStringAttributeArray: "
            + Lib.toString(aStringAttributeArray)
            + "\n\tLength of StringAttributeArray: "
            + aStringAttributeArray.length);

        HashSet theCollectionOfStrings = new HashSet(1);

        for (int i = 0; i < aStringAttributeArray.length; i++) {
            theCollectionOfStrings.add(aStringAttributeArray[i].getValue(null));
        }

        UpgradeTrace.debug(this.getClass(), 71, "convertToCollectionOfStrings(StringAttribute[] aStringAttributeArray)", "Returning - theCollectionOfStrings: "
            + theCollectionOfStrings);

        return theCollectionOfStrings;
    }

    private StringAttribute[] convertToStringAttributeArray(Attribute[] anAttributeArray) {
        UpgradeTrace.debug(this.getClass(), 70, "convertToStringAttributeArray(Attribute[] anAttributeArray)", "anAttributeArray: "
            + Lib.toString(anAttributeArray));

        StringAttribute[] theStringAttributeArray = new StringAttribute[anAttributeArray.length];

        for (int i = 0; i < anAttributeArray.length; i++) {
            theStringAttributeArray[i] = (StringAttribute) anAttributeArray[i];
        }
        return theStringAttributeArray;
    }

    /**
     * Retrieves the value of the PiuTypeLoadListNumber from the given persistent string.
     *
     * @param aString the string
     *
     * @return the piu type load list number
     */
    private Integer getPiuTypeLoadListNumber(String aString) {

        UpgradeTrace.debug(this.getClass(), 70, "getPiuTypeLoadListNumber(String aString)", "aString: "
            + aString);

        StringTokenizer theStringTokenizer = new StringTokenizer(aString, "#");
        return new Integer(theStringTokenizer.nextToken());
    }
}
