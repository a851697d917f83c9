package se.elnolia.cello.mimparser;

/**
 * Represents the supported class within the model layer.
 * 
 */
public interface MomSupported extends MomEntity {

  /**
   * Gets the <code>MomHasClass</code> information that identifies the target
   * class and is here for easy access information.
   *
   * @return information related to the class that is the target of the support.
   */
  public MomHasClass getHasClass();

  /**
   * Gets the multiplicity information for this class of the supports
   *
   * @return cardinality as a quantity
   */
  public MomCardinality getCardinality();

}
