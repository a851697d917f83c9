package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * This is a hierarchy of objects describing a MIM. A MimModel (i.e. a MIM as a whole) object contains information like the MIM name,
 * MIM version and MIM DTD version (see getter methods).
 * <p>
 * A MimModel object also declares the root MO class. Some other objects that MimModel can contain is a MomMetaData object,
 * a DomainExtension object and zero or several MimParts (see getters).
 * <p>
 * MimModel is able to provide the MOM, i.e. the collection of all MO classes and struct and enumeration types and 
 * derived data types etc that are defined in the MIMs, described in the MIM and imported from other MIMs. MimModel also has a method 
 * that provides a filtered list, i.e. a subset of the MOM (see method findClasses). MimModel also have methods (getClasses, getStructs etc) to retrieve the 
 * MOM information stored in the model.
 * <p>
 * To be able to easily navigate the MIM model, e.g. get information about relationships and associations between classes, MimModel
 * has also relationship getter methods, e.g. getRelationships, getUniDirectionalAssociations.
 * <p>
 * A MomMetaData object contains meta data about the MIM like the MIM title and MIM sub-title (or part label) and MIM identity. <p>
 *
 * The MIM identity object is a MomIdentity object. This object contains for example the mim reference number, i.e. LLR-number,
 * and the mim revision (e.g. 'PA2'). <p>
 *
 * A DomainExtension object contains from which domain this MIM made, i.e. RAN or CN for example.
 * <p>
 * A MimPart object contains the name and the label of a MIM part.
 * <p>
 * The root MO class is represented as a MomClass object (see MO class).
 */
public interface MimModel {
  /**
   * Meta data, domain extension and other data map from the MIM header
   */

////////////////////////////////////////////////////////////////////////////////
//  Meta data
////////////////////////////////////////////////////////////////////////////////

  /**
   * Gets the MIM DTD version.
   * 
   * @return the dtdVersion
   */
  public String getDtdVersion();


  /**
   * Gets the domain extension of the MIM.
   * 
   * @return the domain
   */
  public DomainExtension getDomain();


  /**
   * Gets the MOM meta data object.
   * 
   * @return the momMetaData instance of MomMetaData
   * containing attributes of the MOM meta data.
   */
  public MomMetaData getMomMetaData();


  /**
   * Gets the mim parts contained in the MimModel.
   * 
   * @return the collections of MimParts
   */
  public Iterator getMimParts();


  /**
   * Gets the MIM name
   * 
   * @return the name
   */
  public String getName();


  /**
   * Gets the MIM version
   * 
   * @return the version
   */
  public String getVersion();


  /**
   * Gets the MIM release
   * 
   * @return the release
   */
  public String getRelease();


  /**
   * Gets the description of the MIM
   * 
   * @return the description
   */
  public String getDescription();


  /**
   * The CPP application's identifier.
   * 
   * @return the applicationTag
   */
  public String getApplicationTag();



  /**
   * Gets a copyright statment for the MIM
   * 
   * @return the copyright
   */
  public String getCopyright();


  /**
   * Tells if warnings are associated with a MIM.
   * 
   * @return true is warnings exist otherwise false;
   */
  public boolean hasWarnings();


  /**
   * Gets the mim warnings.
   * 
   * @return the warnings
   */
  public Iterator getWarningList();


////////////////////////////////////////////////////////////////////////////////
//  MOM object access
////////////////////////////////////////////////////////////////////////////////

  /**
   * Gets the root class of this model.
   *
   * @return the root class of this model
   */
  public MomClass getRoot();


  /**
   * Gets the MOM class of the given name.
   *
   * @param name the name of the class
   * @return class found in the MOM
   */
  public MomClass getClass(java.lang.String name);


  /**
   * Gets all the classes of the MOM
   * 
   * @return all classes of the MOM
   */
  public Iterator getClasses();


  /**
   * Gets the enumeration class (MOM level type) associated with this name.
   * @param name the name of the enum
   * 
   * @return the enumeration class, if not found null is returned.
   */
  public MomEnum getEnum(String name);


  /**
   * Gets an iterator over all the enumeration types.
   * 
   * @return the iterator  of the enumerations, may return an empty collection but never null
   */
  public Iterator getEnums();


  /**
   * Returns the derived data type given by the provided name or null if not found.
   * 
   * @param name the name of the derived data type to find.
   * @return the derived data type or null if not found
   */
  public DerivedDataType getDerivedDataType(String name);


  /**
   * Returns all derived data types found in the MOM.
   * 
   * @return an iterator for the derived data types found in the MOM. May return an
   * empty collection but never returns null.
   */
  public Iterator getAllDerivedDataType();


  /**
   * Gets the struct (MOM level type) class associated with this name.
   * @param name the name of the struct
   * 
   * @return the struct class, if not found null is returned.
   */
  public MomStruct getStruct(String name);


  /**
   * Gets an iterator over all the struct types.
   * @return the iterator  of the structs may return an empty iterator but never null
   */
  public Iterator getStructs();


  /**
   * Gets an iterator over classes matching the given pattern.
   * 
   * @param pattern the filter pattern to apply
   * @return an iterator over MO classes matching the provided pattern. May create an
   * empty iterator but never returns null.
   */
  public Iterator findClasses(String pattern);


  /**
   * Gets an iterator over enums matching the given pattern.
   * 
   * @param pattern the filter pattern to apply
   * @return an iterator over enums classes matching the provided pattern. May create an
   * empty iterator but never returns null.
   */
  public Iterator findEnums(String pattern);


  /**
   * Gets an iterator over structs matching the given pattern.
   * 
   * @param pattern the filter pattern to apply
   * @return an iterator over struct classes matching the provided pattern. May create an
   * empty iterator but never returns null.
   */
  public Iterator findStructs(String pattern);


  /**
   * Gets an iterator over derived data types matching the given pattern.
   * 
   * @param pattern the filter pattern to apply
   * @return an iterator over derived data types matching the provided pattern. May create an
   * empty iterator but never returns null.
   */
  public Iterator findDerivedDataTypes(String pattern);




////////////////////////////////////////////////////////////////////////////////
//  Access methods
////////////////////////////////////////////////////////////////////////////////

  /**
   * Allows a simple form of Visitor pattern.
   * @param visitor the visitor
   */
  public void accept(MomVisitor visitor);

  /**
   * The purpose of this method is to do a clean up.
   * It will release memory for referenced objects not needed any more.
   */
  public void cleanUp();

  /**
   * Sets the cache to the specified size.
   * @param size the specified cache size
   */
  public void setCache(int size);



////////////////////////////////////////////////////////////////////////////////
//  Relationships
////////////////////////////////////////////////////////////////////////////////

  /**
   * Gets all the MO relationships of this model.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   *
   * @return MO relationships an iterator containting <code>MomRelationship</code> s
   */
  public Iterator getRelationships();

  /**
   * The containments of this model includes all MOM containments.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @return the iterator of containments, may be empty but is never null
   */
  public Iterator getContainmentRelationships();

  /**
   * The containments of this model includes all MOM containments.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @param parentName name of the parent, if null all containments are returned.
   * @param childName the name of the child, if null all children of the parent are returned.
   * @return the iterator of containments, may be empty but is never null
   */
  public Iterator getContainmentRelationships(String parentName, String childName);


  /**
   * The supports of this model includes all MOM supports.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @return the iterator of supports, may be empty but is never null
   */
  public Iterator getSupportRelationships();


  /**
   * The supports from a named MO class or to a named MO class.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @param supporterClass the name of the supporter, if null is given then everything is fetched.
   * @param supportedClass the name of the MO supported; 
   * if null is given then the entire collection of supports from the supporter is returned.
   * @return the iterator of supports, may be empty but is never null
   */
  public Iterator getSupportRelationships(String supporterClass, String supportedClass);

  /**
   * The SoftLinks of this model returned in Iterator. Could be empty iterator but not null.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @return the iterator of MomSoftlinks, may be empty but is never null
   */
  public Iterator getSoftLinkRelationships();

  /**
   * The SoftLinks selected by the given parent class name and SoftLink name.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @param parentClass the parent class name, SoftLinks from that class.
   * @param softLinkName the SoftLink name; if this argument is null any SoftLink name matches.
   * @return the iterator of MomSoftlinks, may be empty but is never null
   */
  public Iterator getSoftLinkRelationships(String parentClass, String softLinkName);


  /**
   * All uni-directional associations of this model.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @return the iterator of <code>MomUniDirectionalAssociation</code>, can be empty but is never null
   */
  public Iterator getUniDirectionalAssociations();


  /**
   * The specified uni-directional associations from a named class.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @param fromName name of the class which is source class (from)
   * @param toName name of class which is target class (to)
   * @return the iterator of <code>MomUniDirectionalAssociation</code>, can be empty but is never null
   */
  public Iterator getUniDirectionalAssociations(String fromName, String toName);


  /**
   * All bi-directional associations of this model.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @return the iterator of <code>MomBiDirectionalAssociation</code>, can be empty but is never null
   */
  public Iterator getBiDirectionalAssociations();


  /**
   * Gets the bi-directional associations from a named class.
   * Note that the retrieval is quite costly therefore it is recommended to use a different approach
   * using the MOM, starting from a MO class that is of interest.
   * @param fromName name of the from class
   * @param toName name of the to class
   * @return the iterator of <code>MomBiDirectionalAssociation</code>, can be empty but is never null
   */
  public Iterator getBiDirectionalAssociations(String fromName, String toName);

}
