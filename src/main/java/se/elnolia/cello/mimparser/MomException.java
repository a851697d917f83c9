package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * This represents an exception that can be raised by an MO class action.
 */
public interface  MomException extends MomEntity {
    

  /**
   * All additional parameters needed to clearly specify the entity. 
   *
   *@return the parameters as an iterator
   */
  public Iterator getParameters();


  /**
   * Gets the deprecation state
   *
   *@return the state description string, null if no state specified
   */
  public String getDeprecated();


  /**
   * Gets the domain specific extensions.
   *
   * @return the domain extension
   */
  public DomainExtension  getDomain();


  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();

}
