package se.elnolia.cello.mimparser;

/**
 * Represents the parent class within the model layer.
 * 
 */
public interface MomParent extends MomEntity {

  /**
   * Gets the <code>MomHasClass</code> information that identifies the parent
   * class and is here for easy access information.
   *
   * @return information related to the parent class that is the source of this containment.
   */
  public MomHasClass getHasClass();
  

}
