package se.elnolia.cello.mimparser;

/**
 * Represents the supporter class within the model layer.
 * 
 */
public interface MomSupporter extends MomEntity {

  /**
   * Gets the <code>MomHasClass</code> information that identifies the supporter
   * class and is here for easy access information.
   *
   * @return information related to the class that is the supporter.
   */
  public MomHasClass getHasClass();

  /**
   * Gets the multiplicity information for this class of the supports
   *
   * @return cardinality as a quantity
   */
  public MomCardinality getCardinality();

}
