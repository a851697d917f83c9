/*
 * Reply class for sendOsaRpuSetAdmPassiveReq, code 66526, with 0 as the second argument.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuSetAdmPassiveCfm extends FroRsp4 {

    public OsaRpuSetAdmPassiveCfm() {
        super(66526, 0);
    }

}
