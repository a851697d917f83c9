package se.elnolia.cello.mimparser;

/**
 * A direct reference to a struct type by name.
 *
 */

public interface MomStructRef extends MomEntity {

  /**
   * A reference to the actual struct definition
   *
   * @return struct that is referenced
   */
  public MomStruct getStruct();


  /**
   * Gets the MIM name in which the referenced struct MOM object is defined, if any.
   *
   * @return the MIM name in which the associated struct is defined
   */
  public String getMimName();


  /**
   * Gets the MIM version in which the referenced struct MOM object is defined, if any.
   *
   * @return the MIM version in which the associated struct is defined
   */
  public String getMimVersion();


  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();
}
