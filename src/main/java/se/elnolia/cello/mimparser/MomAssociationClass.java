package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * An Association Class holds the attributes of an association.
 *
 */
public interface MomAssociationClass  {

  /**
   * Gets the attributes of this Association Class
   *
   * @return a Iterator of <code>MomAttribute</code>s
   */
  public Iterator getAttributes();
}
