package se.elnolia.cello.mimparser;

/**
 * A collection of needed meta data for documentation and reference held by
 * the MIM
 */
public interface MomMetaData {

  /**
   * gets the title of the MOM.
   *
   * @return the title of the document
   */
  public String getMomTitle();

  /**
   * gets the sub title of the MOM.
   *
   * @return the sub title of the document
   */
  public String getMomSubTitle();

  /**
   * gets the identity of this MIM (MIM identity data).
   *
   * @return the identity
   */
  public MomIdentity getMomIdentity();

  /**
   * gets information about the creator of the MIM.
   *
   * @return the name of the creator
   */
  public String getCreatedBy();

  /**
   * gets information about the person who approved the document.
   *
   * @return the name of the approver
   */
  public String getApprovedBy();

}
