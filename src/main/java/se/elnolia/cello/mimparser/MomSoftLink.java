package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * All mib information pertinent to model information about soft links.
 *
 */
public interface MomSoftLink extends MomRelationshipExt {

  /**
   * The parent of the relationship
   *
   * @return parent information of the parent class in this relationship
   */
  public MomParent getParent();

  /**
   * This returns a collection of <code>MomChild</code> information.
   *
   * @return the children
   */
  public Iterator getChildren();


}
