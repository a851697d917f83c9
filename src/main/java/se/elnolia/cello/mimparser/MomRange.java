package se.elnolia.cello.mimparser;

/**
 * A range is the allowed minimum and maximum that a value must lie
 * within for the attribute to be valid, higher or lower is not allowed.
 */
public interface MomRange {
  /**
   * Gets the minimum.
   *
   * @return the minimum value
   */
  public Number getMin();

  /**
   * Gets the maximum.
   *
   * @return the maximum value
   */
  public Number getMax();


  /**
   * Gets the maximum as a string (excluding cast to a Number).
   *
   * @return the maximum value.
   */
  public String getMaxRawData();


  /**
   * Gets the minimum as a string (excluding cast to a Number).
   *
   * @return the minimum value.
   */
  public String getMinRawData();
}
