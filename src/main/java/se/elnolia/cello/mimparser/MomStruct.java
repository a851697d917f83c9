package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * A Struct collects together a number of data elements into a single 
 * record. Struct elements have names and they have types. 
 */
public interface MomStruct extends MomEntity {


  /**
   * Gets the members of this struct.
   *
   * @return the members of this struct as an iterator (empty not null).
   */

  public Iterator getMembers();

  /**
   * Domain extensions
   *
   * @return the domain extension for this struct.
   */
  public DomainExtension getDomain();

  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();

  /**
   * Gets the type info text.
   *
   * @return the info string or null.
   */
  public String getTypeInfo();

}
