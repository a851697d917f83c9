package se.elnolia.cello.mimparser;

/**
 * A reference to an MO class defined in a MIM (directly by the name of the class but also
 dependent on for which mim and version the reference is valid).
 */
public interface MoRef extends MomEntity  {

  /**
   * Gets the MomClass instance associated with this reference. 
   *
   * @return the MomClass
   */
  public MomClass getMomClass();


  /**
   * Should be null if it is used in the same mim.
   *
   * @return the name of the mim (null means not the case here)
   */
  public String getMimName();


  /**
   * Should be null if it is used in the same version.
   * @return the version (null means not the case here)
   */
  public String getMimVersion();

}
