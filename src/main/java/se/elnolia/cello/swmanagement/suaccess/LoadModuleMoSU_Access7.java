/*
 * Lets upgrade code set whether the load module is a directory and set its file path, each through
 * a Coordinator and able to throw MoAccessException.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface LoadModuleMoSU_Access7 {
	
	public void setIsDirectoryForUpgrade(boolean isDirectory, Coordinator coordinator) throws MoAccessException;
	
	public void setLoadModuleFilePathForUpgrade(String loadmoduleFilePath, Coordinator coordinator)
	throws MoAccessException;
}
