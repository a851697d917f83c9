package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * Represents the relationship information within the model layer.
 *
 */
public interface MomRelationship extends MomEntity {

  /* info about the parent class part */

  /**
   * Gets the source class of the relationship
   *
   * @return the source class of this relationship
   */
  public MomClass getFrom ();


  /**
   * Gets the domain of the relation
   *
   * @return the domain for this relationship
   */
  public DomainExtension getDomain();


  /**
   * Gets the additional data about the source end of the relationship
   *
   * @return relationshipInfo related to the source of the relationship. May not be present
   */
  public MomRelationshipEndInfo getFromInfo();


  /**
   * Gets cardinality (multiplicity) for the "from" part of the relationship. 
   *
   * @return fromCardinality cardinality information
   */
  public MomCardinality getFromCardinality();


  /**
   * Gets the name of the "from" end of the relationship
   *
   * @return fromName is the "from" name of the relationship
   */
  public String getFromName();


  /* info about the child class part of the relationship */

  /**
   * Gets the target class of the relationship
   *
   * @return the target class of this relationship
   */
  public MomClass getTo ();


  /**
   * Gets the additional data about the target end of the relationship
   *
   * @return relationshipInfo related to the target of the relationship. May not be present
   */
  public MomRelationshipEndInfo getToInfo();


  /**
   * Gets cardinality (multiplicity) for the "to" part of the relationship. 
   * @return toCardinality cardinality information
   */
  public MomCardinality getToCardinality();


  /**
   * Gets the name of the "to" end of the relationship
   *
   * @return toName is the "to" name of the relationship
   */
  public String getToName();


  /* info about the binding between classes in the relationship */


  /**
   * Gets the type of the relationship
   *
   * @return a given type identifier that describes the nature of this relationship
   */
  public String getAssociationType();


  /**
   * Gets whether this relationship is a mandatory relationship
   *
   * @return true if the relationship is mandatory
   */
  public boolean isMandatory ();


  /**
   * An iterator over the relationship's association class attributes.
   *
   * @return iterator over <code>MomAttribute</code>, could be empty, but never null
   */
  public Iterator getAssociationClassAttributes();

}
