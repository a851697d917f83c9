package se.elnolia.cello.mimparser;

/**
 * A symmetric relationship, the relationship of the model from one side to the other
 * and vice versa.
 */
public interface MomBiDirectionalAssociation extends DirectionalAssociation{

  /**
   * Gets the source MO (a'k'a/this/from) of the symmetric association. 
   *
   * @return the assocEndFrom
   */
  public MomAssociationEnd getAssociationEndFrom();

}
