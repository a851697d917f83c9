package se.elnolia.cello.ncli.mom;

/**
 * The EnumMibDumpFormatCheck is used to check the value range or the 'legal'
 * values for the enumeration attributes.
 * <p>
 * class is associated to MibManager and EnumMibDumpFormat
 */

public class EnumMibDumpFormatCheck {
	public final static int[] VALUES_ARRAY = { EnumMibDumpFormat.PLAIN,
			EnumMibDumpFormat.XML };

}
