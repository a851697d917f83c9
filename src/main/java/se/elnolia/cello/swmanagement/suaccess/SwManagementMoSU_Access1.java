package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface SwManagementMoSU_Access1 {
	// NB to allow generic operations GET and SET SUs names must not clash with members of MOM classes
	static final String SU_TYPE_NAME = "SwManagement";

	void actionLastUpPiChange(Coordinator aCoordinator) throws MoAccessException;
}
