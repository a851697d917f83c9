/*
 * Offers Opt-suffixed reads of product number and revision, next to the plain getters in
 * LoadModuleMoSU_Access1, each through a Coordinator.
 */
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface LoadModuleMoSU_Access5 {
	public String getProductNumberOpt(Coordinator coordinator) throws MoAccessException;

	public String getProductRevisionOpt(Coordinator coordinator) throws MoAccessException;
}
