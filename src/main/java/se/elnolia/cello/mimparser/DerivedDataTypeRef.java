package se.elnolia.cello.mimparser;

/**
 * A direct reference to a derived data type.
 */
public interface DerivedDataTypeRef extends MomEntity {
  /**
   * Gets the derivedDataType definition, if it can be found in the current MomModel
   *
   * @return the derivedDataType referenced by this DerivedDataTypeRef
   */
  public DerivedDataType getDerivedDataType();
  
  /**
   * Gets the MIM name in which the referenced derivedDataType is defined, if any.
   *
   * @return the MIM name in which the referenced derivedDataType is defined
   */
  public String getMimName();
  
  /**
   * Gets the MIM version in which the referenced derivedDataType is defined, if any.
   *
   * @return the MIM version in which the referenced derivedDataType is defined
   */
  public String getMimVersion();
}
