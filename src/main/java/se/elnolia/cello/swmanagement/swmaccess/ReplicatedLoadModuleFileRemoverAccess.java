package se.elnolia.cello.swmanagement.swmaccess;

public interface ReplicatedLoadModuleFileRemoverAccess
{
	/**
	 * Removes a replicated loadmodulefile.
	 */
	void deleteReplicatedLoadModuleFile(String fileName);

}
