/*
 * Confirmation signal for RPU creation, passing fixed values to FroRsp10.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp10;

public class OsaRpuCreateCfm extends FroRsp10 {

	/**
	 * Create the confirmation signal
	 */
	public OsaRpuCreateCfm() {
		super(66518, 0);
	}

}
