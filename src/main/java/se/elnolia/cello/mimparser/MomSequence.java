package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * A sequence is a list of values of the same type. The sequence can be fixed size or 
 * variable size to hold max and min sizes as well as their default markers.
 * <pre>
 * An example of a 2D array of integers being assigned default and range.
 *
 * <Sequence>
 *  <name>Array</name>
 *  <minLength>2</minLength>
 *  <maxLength>3</maxLength>
 *  <default>2</default>
 *  <defaultElement>10</defaultElement>
 *  <elementsUnique>false</elementsUnique>
 *  <isOrdered>true</isOrdered>
 *  <members>
 *    <Sequence>
 *      <name>Member element</name>
 *      <minLength>1</minLength>
 *      <maxLength>Inf</maxLength>
 *      <elementsUnique>false</elementsUnique>
 *      <isOrdered>true</isOrdered>
 *      <members>
 *        <KwBasicType>
 *          <name>Dummy</name>
 *          <isString>false</isString>
 *          <isCORBA>true</isCORBA>
 *          <CORBAInteger>
 *            <type integer="unsignedLong" />
 *            <ranges>
 *              <range min="0" max="1" />
 *            </ranges>
 *          </CORBAInteger>
 *        </KwBasicType>
 *      </members>
 *    </Sequence>
 *  </members>
 * </Sequence>
 * </pre>
 */

public interface MomSequence extends MomEntity {


  /**
   * A sequence has a length and is fixed or variable .
   *
   * @return the length of the sequence
   */
  public int getLength();


  /**
   * Gets the max length of the sequence
   *
   * @return the possible max Length of the sequence;
   */
  public int getMaxLength();


  /**
   * Gets the raw data of the max length
   *
   * @return the max length raw data
   */
  public String getMaxLengthRawData();


  /**
   * Gets the possible min Length of the sequence;
   *
   * @return the min Length of the sequence
   */
  public int getMinLength();


  /**
   * Gets the raw data of the min length
   *
   * @return the min length raw data
   */
  public String getMinLengthRawData();



  /**
   * Determine if the elements of the sequence are unique.
   *
   * @return elementsUnique if the sequence contains only members valued differently
   */
  public boolean areElementsUnique();


  /**
   * Determine if the elements of the sequence are ordered.
   *
   * @return isOrdered if the elements of the sequence are ordered
   */
  public boolean isOrdered();


  /**
   * Returns the type of the elements of this sequence
   *
   * @return the element type
   */
  public MomEntity getType();


  /**
   * Returns the default values of this sequence
   *
   * @return the default values of this sequence
   */
  public Iterator getDefaultValues();


  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();


  /**
   * Gets the type info text.
   *
   * @return the typeInfo string
   */
  public String getTypeInfo();

}
