/*
 * Gives FroRsp4 a subclass whose constructor passes its own fixed code and zero.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuSetSwitchOverCfm extends FroRsp4 {

    public OsaRpuSetSwitchOverCfm() {
        super(0x00010457, 0);
    }
}
