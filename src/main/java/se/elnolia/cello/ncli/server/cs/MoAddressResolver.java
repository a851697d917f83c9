/*
 * Declares lookups on MO address strings: a resolved address, a global address array, and indexes
 * from a range.
 */
package se.elnolia.cello.ncli.server.cs;

public interface MoAddressResolver {
	public String resolveAddress(String address);
	public String[] getGlobalAddress(String address);
	public int[] resolveIndexFromRange(String indexRange, int memberSize);
}
