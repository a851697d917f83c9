/*
 * Decodes the reply to ActUsaalCepSetAttrReq and exposes the froId and result it reads from the
 * incoming signal.
 */
package se.elnolia.cello.usaal.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class ActUsaalCepSetAttrRsp extends UnlinkedSignal {
    /**
     * Matches ACT_USAAL_CEP_MGMT_SET_ATTR_RSP in UsaalSigNo (274528 + 16).
     */
    private static final int SIGNO = 274544;

    private int result;
    private int froId;

    public ActUsaalCepSetAttrRsp() {
        super(SIGNO);
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public int getResult() {
        return result;
    }

    public int getFroId() {
        return froId;
    }

    /**
     * Reads froId (32 bits) before result (16 bits), which is the reverse of the field
     * declarations. On an IOException the error is logged, and any field not yet read stays 0.
     */
    public void initReceive() {

        SignalInputStream signalInputStream = getSignalInputStream();
        try {
            froId = (int) signalInputStream.readU32();
            result = signalInputStream.readU16();
        } catch (IOException e) {
            MessageLog.traceError(getClass(), "Not able to read signal from stream", e);
        }
    }

    public void initSend() {
        // No code needed.
    }
}
