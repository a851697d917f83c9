package se.elnolia.cello.mimparser;

/**
 * Base class for all struct fields. A name value pair that shall be part of a struct.
 *
 */
public interface MomStructMember extends MomEntity {

  /**
   * The value of the struct member.
   *
   * @return the value representing this member
   */

  public MomEntity getValue();

  /**
   * Gets the deprecation state.
   *
   * @return the state description string.
   */
  public String getDeprecated();


  /**
   * Gets the domain specific extensions of the struct member.
   *
   * @return the domain extension for this struct member.
   */
  public DomainExtension getDomain();


  /**
   * Gets the list of disturbances associated with this member, null if undefined
   *
   * @return the list of disturbances associated with this member, null if undefined
   */
  public String getDisturbances();


  /**
   * Defines when a change takes effect
   *
   * @return takesEffect in which context changes should take effect
   */
  public String getTakesEffect();


  /**
   * Defines side-effects related to changes that are done locally in this member.
   *
   * @return side effects triggered by this member
   */
  public String getSideEffects();


  /**
   * Gets conditions for preparing the right context for the member
   *
   * @return the precondition string
   */
  public String getPreCondition();


  /**
   * Gets the obsolete state of the member, null if undefined.
   *
   * @return the state description string
   */
  public String getObsolete();


  /**
   * Gets the visibility of this member. Null if undefined.
   *
   * @return the visibility description. maybe null
   */
  public String getVisibility();


  /**
   * The filter field may contain special filtering.
   *
   * @return the filter string or null if nothing.
   */
  public String getFilter();


  /**
   * Defines what other objects will affect current member values
   *
   * @return what this member affect
   */
  public String getDependencies();


  /**
   * Dependencies Script is a pointer to a document describing dependencies.
   * null if nothing.
   *
   * @return the script string. maybe null
   */
  public String getDependenciesScript();


  /**
   * Arbitrary string to support grouping of features.
   * Maybe null if nothing.
   *
   * @return the feature string. maybe null
   */
  public String getFeature();


  /**
   * Gets the EMIM Compatibility Specification Support
   *
   * @return the spec extension
   */
  public String getSpecification();


  /**
   * True if member is to be available/visible in interface only else false. 
   *
   * @return true if interface only.
   */
  public boolean isInterfaceOnly();


  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();


  /**
   * Gets the type info text.
   *
   * @return the info string or null.
   */
  public String getTypeInfo();

}
