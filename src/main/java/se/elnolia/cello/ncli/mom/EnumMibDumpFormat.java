package se.elnolia.cello.ncli.mom;

/**
 * constants of EnumMibDumpFormat define the possible values for MibManager.
 */

public interface EnumMibDumpFormat {
	public static final int PLAIN = 0;
	public static final int XML = 1;

	public static final int[] VALUES_ARRAY = { PLAIN, XML };

}
