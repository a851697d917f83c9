/*
 * Response bound to a fixed signal number, with 0 passed as the second argument to FroRsp.
 */
package se.elnolia.cello.usaal.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp;

public class ActUsaalCepCreateFroRsp extends FroRsp {

    public ActUsaalCepCreateFroRsp() {
        super(0x00043063, 0);
    }
}
