/*
 * Response bound to a fixed signal number, with 0 passed as the second argument to FroRsp11.
 */
package se.elnolia.cello.usaal.fropxy;

import se.elnolia.cello.common.fropxy.FroRsp11;

public class ActUsaalCepDeleteFroRsp extends FroRsp11 {

    public ActUsaalCepDeleteFroRsp() {
        super(0x00043067, 0);
    }
}
