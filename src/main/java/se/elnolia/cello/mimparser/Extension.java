package se.elnolia.cello.mimparser;

/**
 * Represents an extension to<code>DomainExtension</code>s or
 * action parameters
 *
 */
public interface Extension {
  /**
   * Gets the name of the extension
   *
   * @return the name of the extension
   */
  public String getExtensionName();

  /**
   * Gets the value of the extension
   *
   * @return the value of the extension
   */

  public String getExtensionValue();

}
