package se.elnolia.cello.ncli.server.services;

import se.elnolia.cello.ncli.server.exceptions.MemoryNotSufficientException;

public interface MemoryChecking {

	/**
	 * Checks if required free memory is in the free memory in JVM after potential allocation of bytesToBeAllocated memory
	 * @param bytesToBeAllocated
	 * @throws MemoryNotSufficientException
	 */
	public abstract void memoryIsEnough(long bytesToBeAllocated)
			throws MemoryNotSufficientException;

	/**
	 * @return free memory in the JVM.
	 */
	public abstract long getFreeMemory();
	/**
	 * Predicts if there is enough space for MOM Model and verifies against the requried free memory
	 * @param momSize
	 * @param requiredFreeMemory
	 * @throws MemoryNotSufficientException
	 */
	public abstract void sufficientMemoryToStoreMom(long momSize, long requiredFreeMemory)
			throws MemoryNotSufficientException;

}
