/*
 * Reply class for sendOsaRpuSetNewAdmActiveReq, code 66643, with 0 as the second argument.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuSetNewAdmActiveCfm extends FroRsp4 {

    public OsaRpuSetNewAdmActiveCfm() {
        super(66643, 0);
    }

}
