package se.elnolia.cello.mimparser;

/**
 * Some meta data like the reference number and the revision can be retrieved by this get methods.
 */
public interface MomIdentity {

  /**
   * The documentation number, i.e. the LLR number in case of MIM. 
   *
   * @return the docNum
   */
  public String getDocNum();

  /**
   * The documentation language code.
   *
   * @return the docLang
   */
  public String getDocLang();

  /**
   * The documentation revision. Example: "PA2"
   *
   * @return the docRev
   */
  public String getDocRev();

  /**
   * The release date of the documentation.
   *
   * @return the docDate
   */
  public String getDocDate();

}
