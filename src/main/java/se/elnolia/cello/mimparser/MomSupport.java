package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * All mib information pertinent to model information about a
 * supports.
 *
 */
public interface MomSupport extends MomRelationshipExt {

  /**
   * The supporter of the relationship
   *
   * @return MomSupporter
   */

  public MomSupporter getSupporter();

  /**
   * This returns a collection of <code>MomSupported</code> information.
   *
   * @return the supported
   */
  public Iterator getSupported();

}
