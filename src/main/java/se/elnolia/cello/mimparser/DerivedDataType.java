package se.elnolia.cello.mimparser;

/**
 * The definition of a derived data type
 */
public interface DerivedDataType extends MomEntity {

  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();
  
  /**
   * Gets the base type of this derived data type
   * @return the base type
   */
  public MomEntity getBaseType();
}
