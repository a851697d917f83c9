package se.elnolia.cello.mimparser;

/**
 * Base class for all MO info that also depends of a MO class
 *
 */
public interface MomHasClass {
  /**
   * The name of the entity
   *
   * @return the name
   */
  public String getName();


  /**
   * Gets the MO class
   *
   * @return the MO class
   */
  public MomClass getMomClass();

  /**
   * Gets the MIM in which the MO class is defined.
   *
   * @return the MIM of the MO class
   */
  public String getInMim();

  /**
   * Gets the MIM version of the MO class that is relevant for the relationship.
   *
   * @return the MIM version of the MO class
   */
  public String getOfVersion();


  /**
   * Gets the MIM name in which the MO class is defined.
   *
   * @return the MIM name of current class if defined in an other MIM than declared, else null
   */
  public String getMimName();


  /**
   * Gets the MIM version in which the MO class is defined.
   *
   * @return the MIM version of current class if defined in an other MIM than declared, else null
   */
  public String getMimVersion();

}
