/*
 * Integer constants for format choices, with -1 marking an unknown one.
 */
package se.elnolia.cello.ncli.mibmgr;

public interface EnumMoFormat {
	public static final int MOTYPE = 0;
	public static final int MOLDN = 1;
	public static final int UNKNOWN = -1;
}
