/*
 * Builds the request signal that pushes one set of profile attributes to a connection endpoint,
 * identified by a transaction id and a froId. The constructor only stores the fourteen values, and
 * nothing is serialized until the signal framework calls initSend. The reply is decoded by
 * ActUsaalCepSetAttrRsp, whose signal number is one higher.
 */
package se.elnolia.cello.usaal.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class ActUsaalCepSetAttrReq extends UnlinkedSignal {
    /**
     * Must equal ACT_USAAL_CEP_MGMT_SET_ATTR_REQ in UsaalSigNo (274528 + 15 = 274543), so change
     * both together.
     */
    private static final int SIGNO = 274543;

    private int transactionId;
    private int froId;
    private int timerPoll;
    private int maxCC;
    private int maxPD;
    private int maxStat;
    private int initialCredit;
    private int timerKeepAlive;
    private int timerNoResponse;
    private int timerIdle;
    private int timerCC;
    private int congestionOnSet;
    private int congestionAbatement;
    private int maxSduSize;

    public int getSignalNumber() {
        return SIGNO;
    }

    public ActUsaalCepSetAttrReq(
            int transactionId,
            int froId,
            int timerPoll,
            int maxCC,
            int maxPD,
            int maxStat,
            int initialCredit,
            int timerKeepAlive,
            int timerNoResponse,
            int timerIdle,
            int timerCC,
            int congestionOnSet,
            int congestionAbatement,
            int maxSduSize) {
        super(SIGNO);

        this.transactionId = transactionId;
        this.froId = froId;
        this.timerPoll = timerPoll;
        this.maxCC = maxCC;
        this.maxPD = maxPD;
        this.maxStat = maxStat;
        this.initialCredit = initialCredit;
        this.timerKeepAlive = timerKeepAlive;
        this.timerNoResponse = timerNoResponse;
        this.timerIdle = timerIdle;
        this.timerCC = timerCC;
        this.congestionOnSet = congestionOnSet;
        this.congestionAbatement = congestionAbatement;
        this.maxSduSize = maxSduSize;

    }

    /**
     * The signal is only sent, so there is nothing to decode.
     */
    public void initReceive() {
        // No code needed
    }

    /**
     * Writes every field as a 32-bit unsigned word in a fixed order the receiver relies on. This
     * order differs from the element order of StructUniSaalProfileData: here timerPoll and maxCC
     * come before maxPD. Moving or dropping one write shifts every later field on the wire. An
     * IOException is logged and swallowed, so a failed write does not reach the caller as an
     * exception.
     */
    public void initSend() {
        SignalOutputStream signalOutputStream = getSignalOutputStream();
        try {
            signalOutputStream.writeU32(transactionId);
            signalOutputStream.writeU32(froId);
            signalOutputStream.writeU32(timerPoll);
            signalOutputStream.writeU32(maxCC);
            signalOutputStream.writeU32(maxPD);
            signalOutputStream.writeU32(maxStat);
            signalOutputStream.writeU32(initialCredit);
            signalOutputStream.writeU32(timerKeepAlive);
            signalOutputStream.writeU32(timerNoResponse);
            signalOutputStream.writeU32(timerIdle);
            signalOutputStream.writeU32(timerCC);
            signalOutputStream.writeU32(congestionOnSet);
            signalOutputStream.writeU32(congestionAbatement);
            signalOutputStream.writeU32(maxSduSize);

            signalOutputStream.flush();
        } catch (IOException e) {
            MessageLog.traceError(getClass(), "Not able to write signal to stream", e);
        }
    }
}
