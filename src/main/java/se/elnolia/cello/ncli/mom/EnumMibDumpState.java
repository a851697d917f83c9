package se.elnolia.cello.ncli.mom;

/**
 * constants of EnumMibDumpState define the possible values for MibManager.
 */

public interface EnumMibDumpState {
	public static final int OK = 0;
	public static final int IN_PROGRESS = 1;
	public static final int NOT_OK = 2;

	public static final int[] VALUES_ARRAY = { OK, IN_PROGRESS, NOT_OK };

}
