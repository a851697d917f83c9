package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * A method that is available for performing on an MO class. Actions 
 * operate on MO classes and can change them or perform 
 * side effects in the state of the system.
 */
public interface MomAction extends MomEntity {
  /**
   * Gets the attribute that is returned when this action is invoked
   *
   * @return returned attribute information, if there is something to return
   */
  public MomEntity getReturnType();

  /**
   * Accesses the domain specific items for the action
   *
   * @return the domain for this action
   */
  public DomainExtension getDomain();

  /**
   * Returns an iterator over the attributes/parameters for this action
   *
   * @return the action parameters,  could be empty, but never null
   */
  public Iterator getParameters();

  /**
   * Returns the exceptions thrown as a group of <code>MomException</code> instances
   *
   * @return the exceptions thrown by the action
   */
  public Iterator getExceptions();

  /**
   * Gets the MO deprecation state
   *
   * @return the state description string. null means no deprecation state
   */
  public String getDeprecated();

  /**
   * Gets the list of disturbances associated with this action, null if undefined
   *
   * @return the list of disturbances associated with this action, null if undefined
   */
  public String getDisturbances();

  /**
   * Gets any transactional constraints associated with this action
   *
   * @return the constraint or null
   */
  public String getTransactionConstraint();

    
  /**
   * Determine if a managed object description to be modified
   * by the current action has to be locked before call if transactionRequired process doesn't apply.
   *
   * @return true if the managed object must be locked before the method is called
   */
  public boolean isLockBeforeModify();

  /**
   * Determine if a managed object description to be executed on
   * by the current action has to be locked before call if transactionRequired process doesn't apply.
   *
   * @return true if the managed object must be locked before the method is called
   */
  public boolean isLockBeforeExecute();

  /**
   * Determine when a change takes effect
   *
   * @return in which context changes should take effect
   */
  public String getTakesEffect();

  /**
   * Determine side-effects related to changes in managed objects based on the current action
   *
   * @return side effects triggered by this action
   */
  public String getSideEffects();

  /**
   * Determine what other managed object attribute changes will affect this action
   *
   * @return what affects this action
   */
  public String getDependencies();

  /**
   * Gets conditions for preparing the right context for the action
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
   * Gets the EMIM Compatibility Specification Support
   *
   * @return the spec string
   */
  public String getSpecification();

  /**
   * Answers if an action needs a transaction set up.
   *
   * @return true if a transaction is required
   */
  public boolean isTransactionRequired();

  /**
   * Gets the MO obsolete state, null if undefined.
   *
   * @return the state description string, null if undefined.
   */
  public String getObsolete();

  /**
   * Gets the visibility of this action. Null if undefined.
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
   * True if action is to be available/visible in interface only else false. 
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
