/*
 * Gives FroRsp4 a subclass whose constructor passes a fixed hex code and zero.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuSetReplicationCfm extends FroRsp4 {

    public OsaRpuSetReplicationCfm() {
        super(0x000108C9, 0);
    }
}
