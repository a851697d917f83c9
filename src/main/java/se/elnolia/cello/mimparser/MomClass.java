package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * Managed objects are abstract complex structures to model resources.
 * <p>
 * Managed objects have a set of attributes and actions.
 * <p>
 * Managed objects can have other managed objects through relationships
 */

public interface MomClass extends MomEntity{


  /**
   * The relationship where this class is a child
   *
   * @return an iterator over <code>MomRelationship</code> instances where this class is the child
   */
  public Iterator getParents();

  /**
   * The relationships where this class is a parent
   *
   * @return an iterator over <code>MomRelationship</code> instances where this class is the parent
   */
  public Iterator getChildren();


  /**
   * An iterator over the MO relationships involving this mo class as a parent
   *
   * @return an iterator  of all MO relationship involving this class as the parent
   */
  public Iterator getParentRelationships();


  /**
   * An iterator over the MO relationships involving this mo class as a child
   * @return Iterator over the relationships
   */
  public Iterator getChildrenRelationships();


  /**
   * All relationships involving this MO class
   *
   * @return an iterator over MO relationships involved this MO class
   */
  public Iterator getRelationships();


  /**
   * Gets the attribute that has this name.
   *
   * @param name the name to search for
   * @return the attribute whose name matches the provided name.
   */
  public MomAttribute getAttribute(java.lang.String name);


  /**
   * Gets the entire collection of this managed objects attributes.
   *
   * @return an iterator over <code>MomAttribute</code> classes, never null
   */
  public Iterator getAttributes();


  /**
   * Gets the named action if it exists.
   *
   * @param name name of the action to search for.
   * @return the action for the name or null if not found.
   */
  public MomAction getAction(String name);


  /**
   * Gets the entire collection of this managed objects actions.
   *
   * @return the entire collection of <code>MomAction</code> actions for this mo class
   */
  public Iterator getActions();

  /**
   * Gets a boolean value for if the class is System Created.
   *
   * @return true if the class is system created.
   */
  public boolean isSystemCreated();

  /**
   * Gets the notification types associated with the managed object.
   *
   * @return the notification types, null indicating no associated notification
   */
  public String getNotificationTypes();

  /**
   * Gets any transactional constraints associated with this mo class.
   *
   * @return constraints, null means no constraint present.
   */
  public String getTransactionConstraint();


  /**
   * Gets the deprecation state of the mo
   *
   * @return the state description string
   */
  public String getDeprecated();


  /**
   * Tells if a mo of this class has to be locked before it is deleted.
   *
   * @return true if the mo must be locked before it is deleted.
   */
  public boolean isLockBeforeDelete();


  /**
   * Gets the isNonPersistent.
   *
   * @return true if non persistent.
   */
  public boolean isNonPersistent();

  /**
   * Answers if the class needs a transaction set up
   *
   * @return true if a transaction is required
   */
  public boolean isTransactionRequired();


  //---------------------------------------------------------------------------
  // Convenience methods for the getParents and getChildren methods, 
  // selecting by the type of the relationship.
  //---------------------------------------------------------------------------


  /**
   * Containment parents
   *
   * @return the parentCollection of containment with this class as child
   */
  public Iterator getContainmentParents();


  /**
   * Containment children
   *
   * @return the childrenCollection of containment with this class as parent
   */
  public Iterator getContainmentChildren();


  /**
   * SoftLink parents
   *
   * @return the parentCollection of SoftLinks with this class as SoftLinked/child
   */
  public Iterator getSoftLinkParents();


  /**
   * SoftLink children
   *
   * @return the childrenCollection of SoftLinks with this class as SoftLink/parent
   */
  public Iterator getSoftLinkChildren();


  /**
   * Supports related to this class
   *
   * @return the supporterCollection of support with this class as supported
   */
  public Iterator getSupporters();


  /**
   * Supports related to this class
   *
   * @return the supportedCollection of support with this class as supporter
   */
  public Iterator getSupported();


  /**
   * Associations from this class
   *
   * @return an iterator of the association ends
   */
  public Iterator getAssociationEndsTo();


  /**
   * Associations to this class
   *
   * @return an iterator of the association ends
   */
  public Iterator getAssociationEndsFrom();


  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();

}
