package se.elnolia.cello.mimparser;

import java.util.Iterator;

/**
 * Base class for all enumeration classes. The method getMembers returns the list of defined enumeration members for this enumeration class.
 * <pre>
 *  Example definition of a MOM level enumeration class.
 *  'name' and 'applicationTag' is properties of the MOM level enumeration class and should not be confused with 'name' and 'value' in the gift format.
 *
 * <EnumRef>
 *   <name>EnumA</name>
 *   <enumType>
 *     <GiftEnum applicationTag="EnumA">
 *     <description><![CDATA[Trying to describe the enumeration]]></description>
 *       <valueRanges>
 *         <valueRange>
 *           <value name="PLIS61" value="10"/>
 *         </valueRange>
 *       </valueRanges>
 *     </GiftEnum>
 *   </enumType>
 * </EnumRef>
 * </pre>
 */

public interface  MomEnum extends MomEntity{

  /**
   * Returns the members of this enumeration class. The member values can be fetched
   * with MomEnumMember.getValue().
   *
   * @return the members defined within this enumeration class
   */
  public Iterator getMembers();

  /**
   * Domain extensions
   *
   * @return the domain extension for this enumeration class.
   */
  public DomainExtension getDomain();

  /**
   * Gets the extended description contained in the proprietary DG clause.
   *
   * @return the extended description.
   */
  public String getExtendedDescription();

}
