package se.elnolia.cello.mimparser;

/**
 * A direct reference to an enumeration type.
 *
 */

public interface MomEnumRef extends MomEntity {

  /**
   * A reference to the actual enumeration type.
   *
   * @return enumeration that is referenced
   */
  public MomEnum getEnum();


  /**
   * Gets the default int value of the reference, if defined. 
   *
   * @return default value for the enumeration member of type Integer
   */
  public Integer getDefault();


  /**
   * Gets the default value type as String and not a real type as getDefault
   *
   * @return the default value or null
   */
  public String getDefaultRawData();


  /**
   * Gets the MIM name.
   *
   * @return the MIM name
   */
  public String getMimName();


  /**
   * Should be null if it is used in the same version.
   *
   * @return the version
   */
  public String getMimVersion();


  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();

}
