/*
 * Reply class for sendOsaRpuSetAdmActiveReq, code 66524, with 0 as the second argument.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuSetAdmActiveCfm extends FroRsp4 {

    public OsaRpuSetAdmActiveCfm() {
        super(66524, 0);
    }

}
