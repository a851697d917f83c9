package se.elnolia.cello.swmanagement.suaccess;

public interface PnpSignalPortSuFacadeAccess1
{
	boolean isIdle(); // Not locked and no currently running thread is owner of lock	
	void unlock(); // Unlocks the isLocked/Unlocked state
	void lock(); // Locks the isLocked/Unlocked state	
	// For avoiding of race conditions you should use try/finally at lock/unlock
	boolean isLocked(); // Locked	
	boolean isLockedByThread(); // Current thread is owner of lock in either locked or unlocked state
		
}
