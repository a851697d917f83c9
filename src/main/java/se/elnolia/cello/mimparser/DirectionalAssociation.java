package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * All mib information pertinent to model information about an
 * association
 */
public interface DirectionalAssociation extends MomRelationshipExt {

  /**
   * Is the association mandatory ?
   *
   * @return true if the association is mandatory, false otherwise
   */
  public boolean isMandatory();

  /**
   * Gets the target MOs of the association.
   *
   * @return the associationEndsTo as an iterator of <code>MomAssociationEnd</code>
   */
  public Iterator getAssociationEndsTo();

  /**
   * Gets the association class if the association has attributes. This may return null
   * if the association has no attributes.
   *
   * @return MomAssociationClass contains a definition of the attributes for the
   *         association
   */
  public MomAssociationClass getAssociationClass();
  
  /**
   * Indicates if the association is an intra-MIM association. By intra-MIM this means
   * that all MO classes involved in the association is also part of the same MIM.
   * 
   * @return true if the association is an intra-MIM association.
   */
  public boolean isIntraMib();
}
