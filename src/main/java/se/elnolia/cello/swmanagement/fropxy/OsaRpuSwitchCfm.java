/*
 * Gives FroRsp4 a subclass whose constructor passes a distinct fixed code and zero.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuSwitchCfm extends FroRsp4 {

    public OsaRpuSwitchCfm() {
        super(0x00010473, 0);
    }
}
