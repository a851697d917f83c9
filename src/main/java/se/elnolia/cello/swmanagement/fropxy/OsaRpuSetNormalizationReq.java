package se.elnolia.cello.swmanagement.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * OSE signal {@link se.elnolia.cello.swmanagement.fropxy.OsaRpuSetNormalizationReq}
 */

public class OsaRpuSetNormalizationReq extends UnlinkedSignal {
    public final static int SIGNO = 0x00010458;
    public long txId;

    public long rpuInstanceId;

    public long normalizationMode;

    /**
     * Create a client-side <code>OsaRpuSetNormalizationReq</code> signal.
     */
    public OsaRpuSetNormalizationReq() {
        super(SIGNO);
    }

    @Override
    public int getSignalNumber() {
        return SIGNO;
    }

    public OsaRpuSetNormalizationReq(long txId, long rpuInstanceId, long normalizationMode) {
        super(SIGNO);
        this.txId = txId;
        this.rpuInstanceId = rpuInstanceId;
        this.normalizationMode = normalizationMode;

    }

    /**
     * Prepares a received signal. This method is invoked internally by the
     * signal-factory immediately after its data and header have been obtained
     * and set on the signal object.<BR>
     * <BR>
     * When this method is called the internal data buffer is in the read state
     * and can be read from but not written to. To change list of
     * initializations, method {@link SignalInputStream} or
     * {@link SignalOutputStream} must be used. These classes can convert data
     * on the fly.<BR>
     * <BR>
     * Signal implementations should preferably be public and have a public
     * default contructor in order to spare other programmers from having to use
     * reflection.
     */
    @Override
    public void initReceive() {

        SignalInputStream sig = getSignalInputStream();

        try {

            txId = sig.readU32();
            rpuInstanceId = sig.readU32();
            normalizationMode = sig.readU32();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Prepares a signal to be sent. This method is invoked internally by the
     * signal-factory immediately before its data has been sent to the recipient
     * process.<BR>
     * <BR>
     * When this method is called the internal data buffer is in the write state
     * and can be written to. To change list of initializations, method
     * {@link SignalInputStream} or {@link SignalOutputStream} must be used.
     * These classes can convert data on the fly.<BR>
     * <BR>
     * Signal implementations should preferably be public and have a public
     * default contructor in order to spare other programmers from having to use
     * reflection.
     */
    @Override
    public void initSend() {

        SignalOutputStream sig = getSignalOutputStream();

        try {

            sig.writeU32(txId);
            sig.writeU32(rpuInstanceId);
            sig.writeU32(normalizationMode);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
