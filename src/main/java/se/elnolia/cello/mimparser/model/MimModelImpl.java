package se.elnolia.cello.mimparser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.XMLReader;

import se.elnolia.cello.mimparser.DerivedDataType;
import se.elnolia.cello.mimparser.DomainExtension;
import se.elnolia.cello.mimparser.MimModel;
import se.elnolia.cello.mimparser.MomAssociationEnd;
import se.elnolia.cello.mimparser.MomBiDirectionalAssociation;
import se.elnolia.cello.mimparser.MomChild;
import se.elnolia.cello.mimparser.MomClass;
import se.elnolia.cello.mimparser.MomContainment;
import se.elnolia.cello.mimparser.MomEntity;
import se.elnolia.cello.mimparser.MomEnum;
import se.elnolia.cello.mimparser.MomException;
import se.elnolia.cello.mimparser.MomMetaData;
import se.elnolia.cello.mimparser.MomSoftLink;
import se.elnolia.cello.mimparser.MomStruct;
import se.elnolia.cello.mimparser.MomSupport;
import se.elnolia.cello.mimparser.MomSupported;
import se.elnolia.cello.mimparser.MomUniDirectionalAssociation;
import se.elnolia.cello.mimparser.MomVisitor;
import se.elnolia.cello.mimparser.state.DtdVersionSettable;

/**
 * Documentation copied from inherited interface
 */
public class MimModelImpl implements MimModel, DtdVersionSettable {

	/** String with path to MOM file */
	private String myMomFile;

	/** Integer indicating Content Level */
	private int myContentLevel;

	/** Flag worth noting that this model is a temporary model, default is false */
	private boolean temporaryModel = false;

	/** Integer with size of cache, default is max integer */
	private int SIZE_OF_CACHE = Integer.MAX_VALUE;

	/** List of Description text cache */
	private List descriptionCacheList = new ArrayList(0);  

	/** List with containmentRelationships */
	private List containmentRelationships = new ArrayList(0); 

	/** List with support relationships */
	private List supportRelationships = new ArrayList(0); 

	/** List with CR relationships */
	private List relationshipsExt = new ArrayList(0); 

	/** A reference resolver */
	private ReferenceResolver referenceResolver = new ReferenceResolver();

	/** A relationship resolver */
	private RelationshipResolver relationshipResolver = new RelationshipResolver();

	/** HashMap with MO */
	private Map myClasses = new HashMap(0);

	/** HashMap with STRUCT */
	private Map myStructs = new HashMap(0);

	/** HashMap with ENUM */
	private Map myEnums = new HashMap(0);

	/** HashMap with EXCEPTIONS */
	private Map exceptions = new HashMap(0);

	/** HashMap with derived data types */
	private Map myDataTypes = new HashMap(0);

	/** Version of the Mim DTD */
	private String dtdVersion;

	/** Version of the Mim */
	private String version;

	/** String with MIM NAME */
	private String name;

	/** Release of the Mim */
	private String release;

	/** String with MIM DESC */
	private String description;

	/** Mo extended information tag */
	private String applicationTag;

	/** String with MIM COPYRIGHT */
	private String copyright;

	/** XML reader for SAX parsing **/
	private XMLReader clientSuppliedXMLReader;

	/** MOMMetadata from Domain Section in MIB */
	private MomMetaData momMetaData;

	/** Domain extension to the MIB */
	private DomainExtension domainExtension;

	/** List with warnings */
	private List warningList;

	/** List of unidirectional relationships to be resolved */
	private List uniDirectionalRelationships = new ArrayList(0);

	/** List of bidirectional relationships to be resolved */
	private List biDirectionalRelationships = new ArrayList(0);

	/** List of softlink relationships to be resolved */
	private List softLinkRelationships = new ArrayList(0);

	/** List with MimParts */
	private List myMimParts = new ArrayList(0);

	/**
	 * Creates a model for the given Mib.
	 * 
	 * @param mimfile
	 *            String containing the path to a Mib.
	 * @param cl
	 *            ContentLevel to be used in parsing.
	 */
	public MimModelImpl(String mimfile, int cl) {
		myMomFile = mimfile;
		myContentLevel = cl;
		warningList = new ArrayList(0);
	}

	/**
	 * Sets this mim model as temporary
	 */
	public void setTemporaryModel() {
		temporaryModel = true;
	}

	/**
	 * @return The domainExtension.
	 */
	public DomainExtension getDomain() {
		return domainExtension;
	}

	/**
	 * @param dExtensionImpl
	 *            The domainExtension to set.
	 */
	public void setDomain(DomainExtensionImpl dExtensionImpl) {
		domainExtension = dExtensionImpl;
	}

	/**
	 * Gets the MOMMetaData from the DomainSection of a MIB
	 * 
	 * @return MomMetaData A meta data.
	 */
	public MomMetaData getMomMetaData() {
		return momMetaData;
	}

	/**
	 * Sets the MOMMetaData from the DomainSection of a MIB
	 * 
	 * @param metadata MomMetaData.
	 */
	public void setMomMetaData(MomMetaData metadata) {
		momMetaData = metadata;
	}

	/**
	 * Returns an iterator over all mim parts
	 * 
	 * @return Iterator with all mim parts
	 */
	public Iterator getMimParts() {
		return myMimParts.iterator();
	}

	/**
	 * Sets mim parts
	 * 
	 * @param miPartImpl
	 *            A mim part instance
	 */
	public void addMimParts(MimPartImpl miPartImpl) {
		myMimParts.add(miPartImpl);
	}

	/**
	 * Documentation copied from interface
	 * 
	 * @return String containing the version of the Mim DTD.
	 */
	public String getDtdVersion() {
		return dtdVersion;
	}

	/**
	 * Sets the version of the Mim DTD.
	 * 
	 * @param dtdVersion
	 *            The dtdVersion to set.
	 */
	public void setDtdVersion(String dtdVersion) {
		this.dtdVersion = dtdVersion;
	}

	/**
	 * Documentation copied from interface
	 * 
	 * @return String containing the version of the Mim.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the version
	 * 
	 * @param vers
	 *            The version to set.
	 */
	public void setVersion(String vers) {
		version = vers;
	}

	/**
	 * Documentation copied from interface
	 * 
	 * @return String containing name element of Mim.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the Name of the Mim.
	 * 
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Documentation copied from interface
	 * 
	 * @return String containing release element of Mim.
	 */
	public String getRelease() {
		return release;
	}

	/**
	 * Sets the release of the Mim.
	 * 
	 * @param release
	 *            The release name to set.
	 */
	public void setRelease(String release) {
		this.release = release;
	}

	/**
	 * Documentation copied from interface
	 * 
	 * @return String containing description element of Mim.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description of the Mim.
	 * 
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Documentation copied from interface
	 * 
	 * @return Content of the applications tag if present, otherwise null.
	 */
	public String getApplicationTag() {
		return applicationTag;
	}

	/**
	 * Sets the text of the application tag
	 * 
	 * @param applicationTag
	 *            The text to set
	 */
	public void setApplicationTag(String applicationTag) {
		this.applicationTag = applicationTag;
	}

	/**
	 * Documentation copied from interface
	 * 
	 * @return String containing copyright element of Mim.
	 */
	public String getCopyright() {
		return copyright;
	}

	/**
	 * Sets the copyright of the Mim.
	 * 
	 * @param copyright
	 *            The copyright to set.
	 */
	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	/**
	 * Documentation copied from interface
	 */
	public boolean hasWarnings() {

		if (warningList.isEmpty()) {
			return false;
		}

		return true;
	}

	/**
	 * Documentation copied from interface
	 */
	public Iterator getWarningList() {
		return warningList.iterator();
	}

	/**
	 * Adds a warning to the warning list
	 * 
	 * @param warning
	 *            A warning
	 */
	public void addToWarningList(String warning) {
		warningList.add(warning);
	}

	/**
	 * Gets the root class of a mib
	 * 
	 * @return MomClass Returns a root MO, "ManagedElement" in the MIB.
	 */
	public MomClass getRoot() {
		return getClass("ManagedElement");
	}

	/**
	 * Gets the Mo stored under the index name in the model.
	 * 
	 * @param name
	 *            Name of a managed object.
	 * @return MomClass Returns the class if found, otherwise null.
	 */

	public MomClass getClass(String name) {
		return (MomClass) myClasses.get(name);
	}

	/**
	 * Gets all Mo in theMIB
	 * 
	 * @return Iterator An iterator over the MO.
	 */
	public Iterator getClasses() {
		return myClasses.values().iterator();
	}

	/**
	 * Get the derived datatype stored under the index name in the model.
	 * 
	 * @param name
	 *            Name of a datatype
	 * @return DerivedDataType derived datatype
	 */

	public DerivedDataType getDerivedDataType(String name) {
		return (DerivedDataType) myDataTypes.get(name);
	}

	/**
	 * Gets all derived datatypes in the MIB
	 * 
	 * @return Iterator An iterator over the derived datatypes
	 */
	public Iterator getAllDerivedDataType() {
		return myDataTypes.values().iterator();
	}

	/**
	 * Gets all derived datatypes in the MIB using a pattern
	 * 
	 * @param pattern
	 *            A pattern for finding derived datatypes
	 * @return Iterator An iterator over the derived datatypes
	 */
	public Iterator findDerivedDataTypes(String pattern) {

		return simpleFind(pattern, getAllDerivedDataType());

	}

	/**
	 * Gets all Mo in the MIB using a pattern
	 * 
	 * @param pattern
	 *            A pattern for finding a Mo.
	 * @return Iterator An iterator over the MO.
	 */
	public Iterator findClasses(String pattern) {

		return simpleFind(pattern, getClasses());

	}

	/**
	 * Gets all ENUM in the MIB using a pattern
	 * 
	 * @param pattern
	 *            A pattern for finding a ENUM.
	 * @return Iterator An iterator over the ENUM.
	 */
	public Iterator findEnums(String pattern) {

		return simpleFind(pattern, getEnums());

	}

	/**
	 * Gets all STRUCT in the MIB using a pattern
	 * 
	 * @param pattern
	 *            A pattern for finding a STRUCT.
	 * @return Iterator An iterator over the STRUCT.
	 */
	public Iterator findStructs(String pattern) {
		return simpleFind(pattern, getStructs());

	}

	/**
	 * Helper method to find
	 * 
	 * @param pattern
	 *            to be used when searching
	 * @param iterator
	 *            of MomEntity to be filtered
	 * @return Iterator containing matching MomEntities
	 */
	private Iterator simpleFind(String pattern, Iterator iterator) {
		ArrayList aList = new ArrayList();
		while (iterator.hasNext()) {
			MomEntity element = (MomEntity) iterator.next();
			String name = element.getName();
			if (pattern.equals("*")) {
				aList.add(element);
			} else if (pattern.startsWith("*")) {
				if (name.endsWith(pattern.substring(1))) {
					aList.add(element);
				}
			} else if (pattern.endsWith("*")) {
				if (name
						.startsWith(pattern.substring(0, pattern.length() - 1))) {
					aList.add(element);
				}
			} else {
				if (name.equals(pattern)) {
					aList.add(element);
				}
			}
		}
		return aList.iterator();
	}

	/**
	 * Add the Mo class with key name to the model.
	 * 
	 * @param name
	 *            The name of the Mo
	 * @param c
	 *            The Mo to be stored under key name.
	 */
	public void addClass(String name, MomClass c) {
		if (!this.temporaryModel) {
			myClasses.put(name, c);
		}
	}

	/**
	 * Add the struct with key name to the model.
	 * 
	 * @param name
	 *            The name of the struct
	 * @param struct
	 *            The struct to be stored under key name.
	 */
	public void addStruct(String name, MomStruct struct) {
		if (!this.temporaryModel) {
			myStructs.put(name, struct);
		}
	}

	/**
	 * Add the enum with key name to the model.
	 * 
	 * @param name
	 *            The name of the enum
	 * @param enumerate
	 *            The enum to be stored under key name.
	 */
	public void addEnum(String name, MomEnum enumerate) {
		if (!this.temporaryModel) {
			myEnums.put(name, enumerate);
		}
	}

	/**
	 * Add the derived data type with key name to the model.
	 * 
	 * @param name
	 *            The name of the derived data type
	 * @param dataType
	 *            The derived data type to be stored under key name.
	 */
	public void addDerivedDataType(String name, DerivedDataType dataType) {
		if (!this.temporaryModel) {
			myDataTypes.put(name, dataType);
		}
	}

	/**
	 * Get the struct under name key.
	 * 
	 * @param name
	 *            A String containing the name of the struct to get.
	 * @return A struct if found, otherwise null.
	 */
	public MomStruct getStruct(String name) {
		return (MomStruct) myStructs.get(name);
	}

	/**
	 * Get all structs in the MIB.
	 * 
	 * @return An iterator over all structs in the MIB.
	 */
	public Iterator getStructs() {
		return this.myStructs.values().iterator();
	}

	/**
	 * Get the enum under key name in the model.
	 * 
	 * @param name
	 *            A String with a key value.
	 * @return An enumeration if found, otherwise null.
	 */
	public MomEnum getEnum(String name) {
		return (MomEnum) myEnums.get(name);
	}

	/**
	 * Documentation copied from interface
	 */
	public Iterator getEnums() {
		return this.myEnums.values().iterator();
	}

	/**
	 * Adds an exception to the model.
	 * 
	 * @param name
	 *            Reference name of the exception to add.
	 * @param exception
	 *            A Mom exception instance.
	 */
	void addException(String name, MomException exception) {
		exceptions.put(name, exception);
	}

	/**
	 * Gets an exception from the model based on the reference name.
	 * 
	 * @param name
	 *            Reference name of exception to get.
	 * @return MomException associated with the referenced name.
	 */
	MomException getException(String name) {
		return (MomException) exceptions.get(name);
	}

	/**
	 * Documentation copied from interface
	 */
	public void accept(MomVisitor visitor) {

		Iterator iter = getClasses();
		while (iter.hasNext()) {
			visitor.visitClass((MomClass) iter.next());
		}

		iter = getEnums();
		while (iter.hasNext()) {
			visitor.visitEnum((MomEnum) iter.next());
		}
		iter = getStructs();
		while (iter.hasNext()) {
			visitor.visitStruct((MomStruct) iter.next());
		}

	}

	/**
	 * Gives the path to the Mim
	 * 
	 * @return A String containing the path to a Mim.
	 */
	public String getMomFile() {
		return myMomFile;
	}

	/**
	 * Gives the ContentLevel used when building the model.
	 * 
	 * @return An integer defining the contentlevel of the model
	 */
	public int getContentLevel() {
		return myContentLevel;
	}

	/**
	 * Adds a MomBase to cache, if caching is needed, removes the first entered
	 * when cachesize is reached
	 * 
	 * @param base
	 *            MomBase to add to cache.
	 */
	public void addparsedDescription(MomBase base) {
		if (descriptionCacheList.size() == SIZE_OF_CACHE) {
			removeFromCache(1);
		}
		descriptionCacheList.add(base);
	}

	/**
	 * Removes Text cache, the cachesize is set to zero.
	 */
	public void cleanUp() {
		removeFromCache(descriptionCacheList.size()); // will remove all from cache
		SIZE_OF_CACHE = 0;
	}

	/**
	 * Sets the size of the cache
	 * 
	 * @param size
	 *            The number of texts to cache
	 */
	public void setCache(int size) {
		if (size < descriptionCacheList.size()) { // the cachelist contains more text than cachesize
			removeFromCache(descriptionCacheList.size() - size);
		}
		SIZE_OF_CACHE = size;
	}

	/**
	 * Removes the numberOfElements number of descriptions from the cache
	 * 
	 * @param numberOfElements
	 *            Indicates the number of description texts to remove
	 */
	private void removeFromCache(int numberOfElements) {

		int number = numberOfElements;
		int size = descriptionCacheList.size();

		if (number > size) {
			number = size; // make the param equal the cachesize instead of throwing an
			// exception..
		}

		int index = 0;
		for (int i = 0; i < number; i++) {
			((MomBase) descriptionCacheList.get(index)).setDescription(null);
			descriptionCacheList.remove(index);
		}

	}

	/**
	 * Stores a MO that a MomEntity reference but has not been built yet
	 * 
	 * @param key
	 *            Name of reference
	 * @param entity
	 *            MomEntity
	 */
	public void addMomEntityStructToBeResolved(String key,
			MomEntityResolvable entity) {
		if (!this.temporaryModel) {
			referenceResolver.addStructRef(key, entity);
		}
	}

	/**
	 * Stores a MO that a MO reference but has not been built yet
	 * 
	 * @param key
	 *            Name of reference
	 * @param entity
	 *            MoMEntity
	 */
	public void addMomEntityMoToBeResolved(String key, MomEntityResolvable entity) {
		if (!this.temporaryModel) {
			referenceResolver.addMoRef(key, entity);
		}
	}

	/**
	 * Adds a derived datatype that is referenced but not yet built
	 * 
	 * @param key
	 *            Name of reference
	 * @param entity
	 *            The unresolved derived data type
	 */
	public void addMomEntityDerivedDataTypeToBeResolved(String key,
			MomEntityResolvable entity) {
		if (!this.temporaryModel) {
			referenceResolver.addDerivedDataTypeRef(key, entity);
		}
	}

	/**
	 * Stores a MO that a enum reference but has not been built yet
	 * 
	 * @param key
	 *            Name of reference
	 * @param entity
	 *            MoMEntity
	 */
	public void addMomEntityEnumToBeResolved(String key, MomEntityResolvable entity) {
		if (!this.temporaryModel) {
			referenceResolver.addEnumRef(key, entity);
		}
	}

	/**
	 * When the model is finished the stored references can now be resolved.
	 */
	public void resolveReferences() {
		if (!temporaryModel) {
			referenceResolver.resolve(this);
			referenceResolver = null;
		}
	}

	/**
	 * Adds a relationship that is referenced but not yet built
	 * 
	 * @param relationship
	 *            The unresolved relationship to be added to the resolver
	 */
	public void addRelationshipToBeResolved(
			MomRelationshipImpl relationship) {
		if (!temporaryModel) {
			relationshipResolver.addRelationship(relationship);
		}
	}

	/**
	 * When the model is finished the stored relationships can now be resolved.
	 */
	public void resolveRelationships() {
		if (!temporaryModel) {
			relationshipResolver.resolve(this);
			relationshipResolver = null;
		}

	}

	/**
	 * Returns an XMLReader if one was provided at model creation. Method for
	 * internal use.
	 * 
	 * @return XMLReader
	 */
	public XMLReader getXMLReader() {
		return clientSuppliedXMLReader;
	}

	/**
	 * Sets a client supplied XMLReader when creating an model
	 * 
	 * @param clientReader
	 *            The XMLReader to set
	 */
	public void setXMLReader(XMLReader clientReader) {
		clientSuppliedXMLReader = clientReader;
	}

	/**
	 * Gets the current cachesize set
	 * 
	 * @return the size that is currently set
	 */
	public int getCacheSize() {
		return SIZE_OF_CACHE;
	}

	/**
	 * Gets an iterator over all containment relationships
	 * 
	 * @return Iterator containing all containment relationships in the mib
	 */
	public Iterator getContainmentRelationships() {
		return containmentRelationships.iterator();
	}

	/**
	 * Adds a containment relationship to be resolved to the list of containment
	 * relationships
	 * 
	 * @param containment
	 *            MomContainment to be added
	 */
	public void addContainmentRelationshipToBeResolved(
			MomContainmentImpl containment) {
		containmentRelationships.add(containment);
		relationshipResolver.addContainment(containment);
	}

	/**
	 * Gets an iterator over all bidirectional associations
	 * 
	 * @return Iterator containing all bidirectional associations in the mib
	 */
	public Iterator getBiDirectionalAssociations() {
		return biDirectionalRelationships.iterator();
	}

	/**
	 * Adds an bi directional relationship to be resolved
	 * 
	 * @param biDirectional
	 *            Relationship to be added
	 */
	public void addBiDirectionalAssociationToBeResolved(
			MomBiDirectionalAssociationImpl biDirectional) {
		biDirectionalRelationships.add(biDirectional);
		relationshipResolver.addBiDirectionalAssociation(biDirectional);
	}

	/**
	 * Gets an iterator over all softlink relationships
	 * 
	 * @return Iterator containing all softlinks in the mib
	 */
	public Iterator getSoftLinkRelationships() {
		return softLinkRelationships.iterator();
	}

	/**
	 * Adds a softlink relationship to be resolved to the list of softlink
	 * relationships
	 * 
	 * @param softlink
	 *            MomSoftLink to be added
	 */
	public void addSoftLinkRelationShipToBeResolved(MomSoftLinkImpl softlink) {
		softLinkRelationships.add(softlink);
		relationshipResolver.addSoftLink(softlink);
	}

	/**
	 * Gets an iterator over all support relationships
	 * 
	 * @return Iterator containing all support relationships in the mib
	 */
	public Iterator getSupportRelationships() {
		return supportRelationships.iterator();
	}

	/**
	 * Adds a support relationship to be resolved to the list of support
	 * relationships
	 * 
	 * @param support
	 *            MomSupport to be added
	 */
	public void addSupportRelationShipToBeResolved(MomSupportImpl support) {
		supportRelationships.add(support);
		relationshipResolver.addSupport(support);
	}

	/**
	 * Gets an iterator over all unidirectional associations
	 * 
	 * @return Iterator containing all unidirectional associations in the mib
	 */
	public Iterator getUniDirectionalAssociations() {
		return uniDirectionalRelationships.iterator();
	}

	/**
	 * Adds an unidirectional relationship to be resolved to the list of
	 * relationships containing the other relationships
	 * 
	 * @param uniDirectional
	 *            MomUniDirectionalAssociation to be added
	 */
	public void addUniDirectionalRelationShipToBeResolved(
			MomUniDirectionalAssociationImpl uniDirectional) {
		uniDirectionalRelationships.add(uniDirectional);
		relationshipResolver.addUniDirectionalAssociation(uniDirectional);
	}

	/**
	 * Gets an iterator over all relationships
	 * 
	 * @return Iterator containing all relationships in the mib
	 */
	public Iterator getRelationships() {
		return relationshipsExt.iterator();
	}

	/**
	 * Adds a relationship to be resolved to the list of all relationships
	 * 
	 * @param relationshipExt
	 *            MomRelationship to be added
	 */
	public void addRelationshipToBeResolved(
			MomRelationshipExtImpl relationshipExt) {
		relationshipsExt.add(relationshipExt);
	}

	/**
	 * Gets an iterator over all bidirectional associations between two MOs
	 * 
	 * @param from
	 *            The name of MO from hasclause
	 * @param to
	 *            The name of MO to hasclause
	 * @return Iterator containing all bidirectional associations in the mib
	 */
	public Iterator getBiDirectionalAssociations(String from, String to) {
		ArrayList result = new ArrayList();

		Iterator bidirectional = getBiDirectionalAssociations();
		while (bidirectional.hasNext()) {
			MomBiDirectionalAssociation association = (MomBiDirectionalAssociation) bidirectional
					.next();

			if (from != null && to == null) {
				if (from.equals(association.getAssociationEndFrom()
						.getHasClass().getMomClass().getName())) {
					result.add(association);
				}
			} else if (to != null && from == null) {
				Iterator iter = association.getAssociationEndsTo();
				while (iter.hasNext()) {
					MomAssociationEnd end = (MomAssociationEnd) iter.next();
					if (to.equals(end.getHasClass().getName())) {
						result.add(association);
					}
				}
			} else if (to != null && from != null) {
				boolean fromMatched = false;
				boolean toMatched = false;

				if (from.equals(association.getAssociationEndFrom()
						.getHasClass().getMomClass().getName())) {
					fromMatched = true;
				}

				Iterator iter = association.getAssociationEndsTo();
				while (iter.hasNext()) {
					MomAssociationEnd end = (MomAssociationEnd) iter.next();
					if (to.equals(end.getHasClass().getName())) {
						toMatched = true;
					}
				}

				if (fromMatched && toMatched) {
					result.add(association);
				}
			}
		}
		return result.iterator();
	}

	/**
	 * Gets an iterator over all containment relationships between two MOs
	 * 
	 * @param from
	 *            The name of MO from hasclause
	 * @param to
	 *            The name of MO to hasclause
	 * @return Iterator containing all containment relationships in the mib
	 */
	public Iterator getContainmentRelationships(String from, String to) {
		Iterator iter = getContainmentRelationships();
		ArrayList result = new ArrayList();

		while (iter.hasNext()) {

			MomContainment containment = (MomContainment) iter.next();

			if (from != null && to == null) {
				if (from.equals(containment.getParent().getHasClass()
						.getMomClass().getName())) {
					result.add(containment);
				}
			} else if (to != null && from == null) {
				Iterator iterator = containment.getChildren();
				while (iterator.hasNext()) {
					MomChild child = (MomChild) iterator.next();
					if (to.equals(child.getHasClass().getName())) {
						result.add(containment);
					}
				}
			} else if (to != null && from != null) {

				boolean fromMatched = false;
				boolean toMatched = false;

				if (from.equals(containment.getParent().getHasClass()
						.getMomClass().getName())) {
					fromMatched = true;
				}

				Iterator iterator = containment.getChildren();
				while (iterator.hasNext()) {
					MomChild child = (MomChild) iterator.next();
					if (to.equals(child.getHasClass().getName())) {
						toMatched = true;
					}
				}
				if (fromMatched && toMatched) {
					result.add(containment);
				}
			}
		}
		return result.iterator();
	}

	/**
	 * Gets an iterator over all softlink relationships between two MOs
	 * 
	 * @param from
	 *            The name of MO from hasclause
	 * @param to
	 *            The name of MO to hasclause
	 * @return Iterator containing all softlink relationships in the mib
	 */
	public Iterator getSoftLinkRelationships(String from, String to) {
		ArrayList result = new ArrayList();

		Iterator softlink = getSoftLinkRelationships();
		while (softlink.hasNext()) {
			MomSoftLink softLink = (MomSoftLink) softlink.next();

			if (from != null && to == null) {
				if (from.equals(softLink.getParent().getHasClass()
						.getMomClass().getName())) {
					result.add(softLink);
				}
			} else if (to != null && from == null) {
				Iterator iter = softLink.getChildren();
				while (iter.hasNext()) {
					MomChild child = (MomChild) iter.next();
					if (to.equals(child.getHasClass().getName())) {
						result.add(softLink);
					}
				}
			} else if (to != null && from != null) {

				boolean fromMatched = false;
				boolean toMatched = false;

				if (from.equals(softLink.getParent().getHasClass()
						.getMomClass().getName())) {
					fromMatched = true;
				}

				Iterator iter = softLink.getChildren();
				while (iter.hasNext()) {
					MomChild child = (MomChild) iter.next();
					if (to.equals(child.getHasClass().getName())) {
						toMatched = true;
					}
				}
				if (fromMatched && toMatched) {
					result.add(softLink);
				}
			}

		}
		return result.iterator();
	}

	/**
	 * Gets an iterator over all support relationships between two MOs
	 * 
	 * @param from
	 *            The name of MO from hasclause
	 * @param to
	 *            The name of MO to hasclause
	 * @return Iterator containing all support relationships in the mib
	 */
	public Iterator getSupportRelationships(String from, String to) {
		ArrayList result = new ArrayList();

		Iterator support = getSupportRelationships();
		while (support.hasNext()) {
			MomSupport support2 = (MomSupport) support.next();

			if (from != null && to == null) {
				if (from.equals(support2.getSupporter().getHasClass()
						.getMomClass().getName())) {
					result.add(support2);
				}
			} else if (to != null && from == null) {
				Iterator iter = support2.getSupported();
				while (iter.hasNext()) {
					MomSupported supported = (MomSupported) iter.next();
					if (to.equals(supported.getHasClass().getName())) {
						result.add(support2);
					}
				}
			} else if (to != null && from != null) {

				boolean fromMatched = false;
				boolean toMatched = false;

				if (from.equals(support2.getSupporter().getHasClass()
						.getMomClass().getName())) {
					fromMatched = true;
				}

				Iterator iter = support2.getSupported();
				while (iter.hasNext()) {
					MomSupported supported = (MomSupported) iter.next();
					if (to.equals(supported.getHasClass().getName())) {
						toMatched = true;
					}
				}
				if (fromMatched && toMatched) {
					result.add(support2);
				}

			}

		}
		return result.iterator();
	}

	/**
	 * Gets an iterator over all unidirectional associations between two MOs
	 * 
	 * @param from
	 *            The name of MO from hasclause
	 * @param to
	 *            The name of MO to hasclause
	 * @return Iterator containing all unidirectional associations in the mib
	 */
	public Iterator getUniDirectionalAssociations(String from, String to) {
		ArrayList result = new ArrayList();

		Iterator uniDirectional = getUniDirectionalAssociations();
		while (uniDirectional.hasNext()) {
			MomUniDirectionalAssociation association = (MomUniDirectionalAssociation) uniDirectional
					.next();

			if (from != null && to == null) {
				if (from.equals(association.getHasClass().getMomClass()
						.getName())) {
					result.add(association);
				}
			}
			if (to != null && from == null) {
				Iterator iter = association.getAssociationEndsTo();
				while (iter.hasNext()) {
					MomAssociationEnd end = (MomAssociationEnd) iter.next();
					if (to.equals(end.getHasClass().getName())) {
						result.add(association);
					}
				}
			} else if (from != null && to != null) {
				boolean fromMatched = false;
				boolean toMatched = false;

				if (from.equals(association.getHasClass().getMomClass()
						.getName())) {
					fromMatched = true;
				}

				Iterator iter = association.getAssociationEndsTo();
				while (iter.hasNext()) {
					MomAssociationEnd end = (MomAssociationEnd) iter.next();
					if (to.equals(end.getHasClass().getName())) {
						toMatched = true;
					}
				}
				if (fromMatched && toMatched) {
					result.add(association);
				}
			}

		}
		return result.iterator();
	}
}
