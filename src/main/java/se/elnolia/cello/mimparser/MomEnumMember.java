package se.elnolia.cello.mimparser;

/**
 * Enumeration classes are collections of MomEnumMembers. These define which values can be used as enumeration values.
 * To get the integer value associated with the enumeration member use the <code>getValue()</code> method
 */
public interface MomEnumMember extends MomEntity {


  /**
   * Gets the enumeration member's integer value.
   *
   * @return the value as integer
   */
  public Integer getValue();


  /**
   * Gets the deprecation state of the member.
   *
   * @return the state description string
   */
  public String getDeprecated();


  /**
   * Gets the domain specific extensions of the enumeration member.
   *
   * @return the domain extension for this enumeration member.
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
   * @return when a changes are finished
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
   * The filter field may contain special filtering mechanisms.
   *
   * @return null if nothing.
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
}
