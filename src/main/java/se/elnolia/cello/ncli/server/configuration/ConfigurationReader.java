/*
 * Read-only view of the server settings that Configuration fills in and that callers consult.
 */
package se.elnolia.cello.ncli.server.configuration;

public interface ConfigurationReader {
	int getMaxNrOfSessions();
	boolean isMomAware();
	public boolean isMomAsFilter();
	public String getMomFilePath();
	long getRequiredFreeMemory();
	long getSessionDataStorageTime();
}
