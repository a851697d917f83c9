package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * Represents the valueRange description of CORBA attribute types
 */
public interface MomCorbaTypeAttribute extends MomEntity {
  /**
   * Gets the CORBA type of the attribute
   *
   * @return the type as a string
   */
  public String getType();


  /**
   * Gets the default value of a primitive CORBA type.
   * null means that there is no default defined.
   *
   * @return the default value defined for the attribute, return null if there is no default defined.
   */
  public Object getDefault();


  /**
   * Gets the ranges as <code>MomRange</code> objects
   *
   * @return the ranges
   */
  public Iterator getRanges();


  /**
   * Gets the valid values as a string
   *
   * @return the validValues or null
   */
  public String getValidValues();


  /**
   * Gets the default value type as String and not a real type as getDefault
   *
   * @return the default value or null
   */
  public String getDefaultRawData();


  /**
   * The Resolved unit of the attribute or null in case undefined.
   * @return resolved unit
   */
  public String getUnit();


  /**
   * The Resolved multiplication factor of the attribute or null in case undefined.
   * @return resolved multiplication factor
   */
  public String getMultiplicationFactor();


  /**
   * The Resolved resolution of the attribute or null in case undefined.
   * @return resolved resolution
   */
  public String getResolution();

  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();



}
