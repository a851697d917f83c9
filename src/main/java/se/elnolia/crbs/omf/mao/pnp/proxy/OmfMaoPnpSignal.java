package se.elnolia.crbs.omf.mao.pnp.proxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;

/**
 * What the PnP signals share: txId, sessionId and the XML data.
 *
 * Payload, in this order: U32 txId, U32 sessionId, the fields of the signal itself
 * (writeFields), U32 number of bytes of data, the bytes of data (UTF-8).
 */
abstract class OmfMaoPnpSignal extends UnlinkedSignal {

    private static final AbstractLogger logger = LoggingService.getLogger(OmfMaoPnpSignal.class.getName());

    protected int txId;
    protected int sessionId;
    protected String data = "";

    OmfMaoPnpSignal(int sigNo) {
        super(sigNo);
    }

    OmfMaoPnpSignal(int sigNo, int txId, int sessionId, String data) {
        super(sigNo);
        this.txId = txId;
        this.sessionId = sessionId;
        this.data = data;
    }

    public int getTxId() {
        return txId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getData() {
        return data;
    }

    /** Writes the signal's own fields, between sessionId and data. */
    void writeFields(SignalOutputStream sos) throws IOException {
    }

    /** Reads the signal's own fields, between sessionId and data. */
    void readFields(SignalInputStream sis) throws IOException {
    }

    @Override
    public void initSend() {
        SignalOutputStream sos = getSignalOutputStream();
        try {
            sos.writeU32(txId);
            sos.writeU32(sessionId);
            writeFields(sos);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            sos.writeU32(bytes.length);
            sos.write(bytes);
        } catch (IOException e) {
            logger.traceError(getClass(), "Not able to write signal to stream", e);
        }
    }

    @Override
    public void initReceive() {
        SignalInputStream sis = getSignalInputStream();
        try {
            txId = (int) sis.readU32();
            sessionId = (int) sis.readU32();
            readFields(sis);
            byte[] bytes = new byte[(int) sis.readU32()];
            sis.readFully(bytes);
            data = new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.traceError(getClass(), "Not able to read signal from stream", e);
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "(txId=" + txId + ", sessionId=" + sessionId + ", data=" + data + ")";
    }
}
