package se.elnolia.cello.ncli.server.services;

import se.elnolia.cello.ncli.server.exceptions.MemoryNotSufficientException;
import se.elnolia.cello.ncli.server.logging.Log;

/**
 * Verifies if configured memory size is enough to be allocated for Mom awareness.
 * 
 */
public class MemoryChecker implements MemoryChecking {

	private static MemoryChecking instance;

	/**
	 * @return a singleton instance of <code>MemoryChecker</code>.
	 */
	public static synchronized MemoryChecking getInstance() {
		if (instance == null) {
			instance = new MemoryChecker();
		}
		return instance;
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.ncli.server.services.MemoryChecking#memoryIsEnough(long)
	 */
	public void memoryIsEnough(long bytesToBeAllocated) throws MemoryNotSufficientException {
		long freeMemory = getFreeMemory();
		long requiredFreeMemory = NCLIServices.getConfigurationReader().getRequiredFreeMemory();
		if (bytesToBeAllocated > (freeMemory - requiredFreeMemory)) {
			StringBuffer message = new StringBuffer();
			MemoryNotSufficientException exception;
	
			message.append("bytesToBeAllocated=");
			message.append(bytesToBeAllocated).append(".");
			message.append(" Free memory of the JVM=");
			message.append(freeMemory).append(".");
			message.append(" Required free memory=");
			message.append(requiredFreeMemory);

			exception = new MemoryNotSufficientException(message.toString());

			throw exception;
		}
	}

	/* (non-Javadoc)
	 * @see se.elnolia.cello.ncli.server.services.MemoryChecking#getFreeMemory()
	 */
	public long getFreeMemory() {
		return Runtime.getRuntime().freeMemory();
	}

	/**
	 * Estimates the memory needed for the MOM model as about two thirds of the MOM file size.
	 *
	 * @param fileSize size of the source mom file.
	 * @param requiredFreeMemory free memory that should stay available after MOM is parsed and in memory.
	 * @throws MemoryNotSufficientException in case the estimated MOM memory does not fit into the free memory
	 * minus the required free memory.
	 * 
	 * @see se.elnolia.cello.ncli.server.services.MemoryChecking#sufficientMemoryToStoreMom(long, long)
	 */
	public void sufficientMemoryToStoreMom(long fileSize, long requiredFreeMemory) throws MemoryNotSufficientException {
		long freeMemory = getFreeMemory();
		double MOM_ALLOCATOR = 0.6667;

		double calculatedMemory = fileSize * MOM_ALLOCATOR;
		if (calculatedMemory > (freeMemory - requiredFreeMemory)) {

			StringBuffer message = new StringBuffer();
			MemoryNotSufficientException exception;

			message.append("Calculated memory to store MOM=");
			message.append(calculatedMemory).append(".");
			message.append(" Free memory of the JVM=");
			message.append(freeMemory).append(".");
			message.append(" Required free memory=");
			message.append(requiredFreeMemory);

			exception = new MemoryNotSufficientException(message.toString());
			Log.info(MemoryChecker.class, "sufficientMemoryToStoreMom(). MemoryNotSufficientException occured.", exception);
			throw exception;
		}
	}

}
