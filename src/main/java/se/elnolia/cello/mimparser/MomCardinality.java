package se.elnolia.cello.mimparser;

/**
 * The MOM entities like an Entity has a specified cardinality, described by a range.
 * The cardinality specifies how many instances of the Entity are allowed.
 */
public interface MomCardinality {

  /**
   * Get the minimum.
   *
   * @return the min
   */
  public int getMin();

  /**
   * Gets the maximum.
   *
   * @return the max
   */
  public int getMax();


  /**
   * Gets the raw data of the min value, i.e. how it is specified in the MIM
   *
   * @return the min raw data
   */
  public String getMinRawData();

  /**
   * Gets the raw data of the max value, i.e. how it is specified in the MIM
   *
   * @return the max raw data
   */
  public String getMaxRawData();
}
