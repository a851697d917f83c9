package se.elnolia.cello.mimparser;

/**
 * A base class and interface for all the entities that can be found
 * in a MIM, such as classes, attributes, relationships and containments.
 */
public interface  MomEntity {


  /**
   * The name of the entity
   *
   * @return the name
   */
  public String getName();

  /**
   * The description of the entity
   *
   * @return the description
   */
  public String getDescription();

  /**
   * The xmlType is the element name in the xml file.
   *
   * @return the xml type associated with this object
   */
  public String getXmlType();


  /**
   * The applicationTag of an entity is the identifier associated with this entity.
   *
   * @return the application tag identifier of this entity
   */
  public String getApplicationTag();

}
