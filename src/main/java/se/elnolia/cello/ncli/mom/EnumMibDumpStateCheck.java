package se.elnolia.cello.ncli.mom;

/**
 * The EnumMibDumpStateCheck is used to check the value range or the 'legal'
 * values for the enumeration attributes.
 * <p>
 * class is associated to MibManager and EnumMibDumpState
 */

public class EnumMibDumpStateCheck {
	public final static int[] VALUES_ARRAY = { EnumMibDumpState.OK,
			EnumMibDumpState.IN_PROGRESS, EnumMibDumpState.NOT_OK };

}
