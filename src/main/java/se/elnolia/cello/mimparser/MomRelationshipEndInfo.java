package se.elnolia.cello.mimparser;

/**
 * Represents additional information about an end of a <code>MomRelationship</code>.
 */
public interface MomRelationshipEndInfo {

  /**
   * Gets the description, null if not present.
   *
   * @return the description of this relationship
   */
  public String getDescription();


  /**
   * Gets the application tag, null if not present.
   *
   *  @return the application tag
   */
  public String getApplicationTag();

}
