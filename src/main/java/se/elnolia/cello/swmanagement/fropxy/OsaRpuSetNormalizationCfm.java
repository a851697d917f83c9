/*
 * Reply class that sendOsaRpuSetNormalizationReq waits for, built with 66649 and 0.
 */
package se.elnolia.cello.swmanagement.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp4;

public class OsaRpuSetNormalizationCfm extends FroRsp4 {

    public OsaRpuSetNormalizationCfm() {
        super(66649, 0);
    }

}
