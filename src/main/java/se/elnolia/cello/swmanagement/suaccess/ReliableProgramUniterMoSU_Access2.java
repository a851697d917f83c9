/*
 * Adds the device-program flag to the uniter accessors. SU_IS_FOR_DEVICE_PGM names it for generic
 * access, and its setter and getter both take a Coordinator.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface ReliableProgramUniterMoSU_Access2 {
	
	static final String SU_IS_FOR_DEVICE_PGM = "isForDeviceProgram";
	
	void setIsForDeviceProgramForSU(boolean aIsForDeviceProgramValue, Coordinator aCoordinator) throws MoAccessException; 
	
	boolean getIsForDeviceProgram(Coordinator aCoordinator) throws MoAccessException; 

}
