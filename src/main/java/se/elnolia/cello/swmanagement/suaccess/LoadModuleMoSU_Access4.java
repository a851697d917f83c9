/*
 * Adds one SU-suffixed read of the load module file path, taking a Coordinator and able to throw
 * MoAccessException.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface LoadModuleMoSU_Access4 {

	public String getLoadModuleFilePathSU(Coordinator coordinator) throws MoAccessException;
}
