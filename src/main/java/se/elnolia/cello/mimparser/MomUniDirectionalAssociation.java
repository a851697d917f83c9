package se.elnolia.cello.mimparser;

/**
 * A Directional relationship defining the relationship from the defined
 * class to another class.
 */
public interface MomUniDirectionalAssociation extends DirectionalAssociation {

  /**
   * Gets the source MO class of the association.
   *
   * @return the anchor Hasclass
   */
  public MomHasClass getHasClass();


}
