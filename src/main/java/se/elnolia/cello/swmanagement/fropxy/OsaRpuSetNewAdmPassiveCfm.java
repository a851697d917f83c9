/*
 * Reply class for sendOsaRpuSetNewAdmPassiveReq, code 66645, with 0 as the second argument.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuSetNewAdmPassiveCfm extends FroRsp4 {

    public OsaRpuSetNewAdmPassiveCfm() {
        super(66645, 0);
    }

}
