package se.elnolia.cello.mimparser;

/**
 * A parameter is a data item that is used during an operation invocation.
 * The parameter kind specifies the direction of the parameter, e.g. in or out.
 */
public interface MomParameter extends MomEntity {

  /**
   * Returns the type of this parameter.
   *
   * @return parameter type
   */
  public MomEntity getType();

  /**
   * Gets the kind of parameter used (in, out, inout)
   *
   * @return kind of the parameter
   */
  public String getKind();

  /**
   * Gets the domain this parameter belongs to
   *
   * @return domain domain extensions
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
   * @return the typeInfo string or null
   */
  public String getTypeInfo();

}
