package se.elnolia.cello.ncli.mibmgr;

/**
 * Used for notifying about the dump status.
 */
public interface MibDumpListener {
	public void dumpStatus(String fileName, boolean success);
}
