package se.elnolia.cello.mimparser;

/**
 * Represents the child class within the model layer.
 * 
 */
public interface MomChild extends MomEntity {

  /**
   * Gets the <code>MomHasClass</code> information that identifies the target
   * class and is here for easy access information.
   *
   * @return information related to the child class that is the target of this containment.
   */
  public MomHasClass getHasClass();

  /**
   * Gets the multiplicity information for this class of the containement
   *
   * @return cardinality as a quantity
   */
  public MomCardinality getCardinality();

}
