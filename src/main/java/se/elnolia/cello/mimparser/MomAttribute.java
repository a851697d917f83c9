package se.elnolia.cello.mimparser;

/**
 * This is a representation of an attribute in a MO. Managed Objects are 
 * complex structures defined conveniently using attributes and processes.
 * Attributes can be used to VIEW and (for some attributes) alter or manipulate 
 * the real state of the underlying system. Attributes can also use complex 
 * abstract data types to describe more complex structures.
 */
public interface MomAttribute extends MomEntity {


  /**
   * Is this attribute read only ?
   *
   * @return true if the attribute is readonly
   */
  public boolean isReadOnly();

  /**
   * Is this attribute mandatory ?
   *
   * @return true if the attribute is mandatory
   */
  public boolean isMandatory();

  /**
   * A persistent attribute is stored on some form of persistent storage
   *
   * @return true if the attribute is persistent
   */
  public boolean isPersistent();

  /**
   * Is this an indexed attribute ?
   *
   * @return indexed, true if this is an indexed attribute
   */ 
  public boolean isIndexed();


  /**
   * Is this a key attribute ?
   *
   * @return key true if this is a key attribute
   */
  public boolean hasKey();

  /**
   * Answers if the attribute needs a transaction set up.
   *
   * @return true if a transaction is required
   */
  public boolean isTransactionRequired();

  /**
   * Is this attribute restricted ?
   *
   * @return if the attribute is restricted
   */
  public boolean isRestricted();

  /**
   * Is this attribute local ?
   *
   * @return if the attribute is local
   */
  public boolean isLocal();

  /**
   * Is this attribute static ?
   *
   * @return if the attribute is static
   */
  public boolean isStatic();

  /**
   * Tells if the attribute shouldn't create any notification.
   *
   * @return true if the attribute is excluded from notifications
   */
  public boolean isNoNotification();

  /**
   * Tells if the attribute is undefined.
   *
   * @return true if the attribute is undefined
   */
  public boolean isUndefined();

  /**
   * Gets the deprecation state of the attribute.
   *
   * @return null if not present or the string content if present.
   */
  public String getDeprecated();

  
  /**
   * Gets the type of the attribute
   *
   * @return the type of this attribute
   */ 
  public MomEntity getType();

  /**
   * Gets the restart type of the attribute, noRestart, moRestart or nodeRestart.
   *
   * @return the restart type
   */
  public RestartType getRestart();

  /**
   * Gets a string describing whether the attribute is 'undefined', 'undefined_change', 'undefined_persistquery', 'undefined_nqc'
   *
   * @return the undefined value
   */
  public String getUndefinedValue();

  /**
   * Gets the list of disturbances associated with this attribute, null if undefined
   *
   * @return the list of disturbances associated with this attribute, null if undefined
   */
  public String getDisturbances();

  /**
   * Defines when a change takes effect
   *
   * @return in which context changes should take effect
   */
  public String getTakesEffect();

  /**
   * Defines side-effects related to changes of this attribute
   *
   * @return side effects triggered by this attribute
   */
  public String getSideEffects();

  /**
   * Defines what other managed objects will affect current attribute
   *
   * @return what affects this attribute
   */
  public String getDependencies();

  /**
   * Gets conditions for preparing the right context for the attribute
   *
   * @return the precondition string
   */
  public String getPreCondition();

  /**
   * Gets the condition string
   *
   * @return the condition string
   */
  public String getCondition();

  /**
   * Specifies when the next statistic report is reset to zero. It is only applicable for cumulative counters.
   *
   * @return the counter reset string
   */
  public String getCounterReset();

  /**
   * CounterReset attribute in resolved boolean form
   *
   * @return true if the counter is reset
   */
  public boolean isCounterReset();

  /**
   * Gets the counter type.
   *
   * @return the counter type
   */
  public String getCounterType();

  /**
   * Defines the sampling rate.
   *
   * @return the sampling rate string
   */
  public String getSamplingRate();

  /**
   * Defines how the summing up of the counter is done.
   *
   * @return the scanner string
   */
  public String getScanner();

  /**
   * Defines the situations when an attribute value should be read or reset.
   *
   * @return the counter context string
   */
  public String getCounterContext();

  /**
   * Gets the EMIM Compatibility Specification Support
   *
   * @return the spec extension
   */
  public String getSpecification();

  /**
   * Determine if a managed object has to be locked before this attribute is modified
   * if transactionRequired process doesn't apply.
   *
   * @return true if the managed object must be locked before modification
   */
  public boolean isLockBeforeModify();

  /**
   * Gets the MO obsolete state, null if undefined.
   *
   * @return the state description string. Null if undefined.
   */
  public String getObsolete();

  /**
   * Gets the visibility of this attribute. Null if undefined.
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
   * Gets any transactional constraints associated with this attribute
   *
   * @return the transaction constraint or null
   */
  public String getTransactionConstraint();

  /**
   * True if attribute is to be available/visible in interface only else false. 
   *
   * @return true if interface only.
   */
  public boolean isInterfaceOnly();

  /**
   * Gets the monitored attribute mark for passive counters
   *
   * @return the attribute name of monitored attribute or null if not marked
   */
  public String getAttributeValue();

  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();

}
