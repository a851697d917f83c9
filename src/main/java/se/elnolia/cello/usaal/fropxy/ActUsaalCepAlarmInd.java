/*
 * Fault indication bound to a fixed signal number handed to FroFaultInd2.
 */
package se.elnolia.cello.usaal.fropxy;

import se.elnolia.cello.common.fropxy.FroFaultInd2;

public class ActUsaalCepAlarmInd extends FroFaultInd2 {

    public ActUsaalCepAlarmInd() {
        super(0x0004306B);
    }
}
