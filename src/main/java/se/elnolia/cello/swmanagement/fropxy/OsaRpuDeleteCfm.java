/*
 * Confirmation signal for RPU deletion, passing fixed values to FroRsp4.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuDeleteCfm  extends FroRsp4 {

	/**
	 * Create the confirmation signal
	 */
	public OsaRpuDeleteCfm() {
		super(66520, 0);
	}

}
