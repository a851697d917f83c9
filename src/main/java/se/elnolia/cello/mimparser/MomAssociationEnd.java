package se.elnolia.cello.mimparser;

/**
 * Represents an association end within the model layer.
 */
public interface MomAssociationEnd extends MomEntity {

  /**
   * Gets the <code>MomHasClass</code> information that identifies the target
   * class and is here for easy access information.
   *
   * @return information related to the class that is the target of this association.
   */
  public MomHasClass getHasClass();

  /**
   * Gets the multiplicity information for this class of the association
   *
   * @return cardinality as a quantity
   */
  public MomCardinality getCardinality();

  /**
   * Gets the associationEnd's domain specific extensions.
   *
   * @return the DomainExtension for this association end.
   */
  public DomainExtension getDomain();

  /**
   * Gets the deletion policy, null if not set.
   *
   * @return the deletionPolicy
   */ 
  public String getDeletionPolicy();
}
