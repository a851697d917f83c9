/*
 * Fault-ceased indication bound to a fixed signal number handed to FroFaultCeasedInd.
 */
package se.elnolia.cello.usaal.fropxy;

import se.elnolia.cello.common.fropxy.FroFaultCeasedInd;

public class ActUsaalCepAlarmCeasedInd extends FroFaultCeasedInd {

    public ActUsaalCepAlarmCeasedInd() {
        super(0x0004306C);
    }
}
