package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * An interface for the Domain working domain specification classes
 * and methods and attributes with additional domain information.Can
 * be both for mim's and for individual managed objects.
 *
 */
public interface DomainExtension extends MomEntity {

  /**
   * Returns the name of the domain that this object encapsulates.
   *
   * @return the domain name
   */
  public String getDomainName();

  /**
   * Returns a collection of extension rows associated with this domain.
   *
   * @return an iterator over a collections Extension, can be empty but is never null
   */
  public Iterator getDomainExtensions();

  /**
   * Returns the extension of this domain.
   *
   * @return the extension or null if no extension
   */
  public Extension getExtension();
}
