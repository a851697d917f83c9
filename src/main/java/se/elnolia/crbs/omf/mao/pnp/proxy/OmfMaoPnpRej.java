package se.elnolia.crbs.omf.mao.pnp.proxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;

/**
 * PnP reject, sent by the PnP service when a request failed: txId and sessionId are
 * those of the request, data is an XML reject cause or empty.
 *
 * Payload, in this order: U32 txId, U32 sessionId, U32 number of bytes of data, the
 * bytes of data (UTF-8).
 */
public class OmfMaoPnpRej extends UnlinkedSignal {

    public static final int SIGNO = ClibSigBaseGroupOmf.CRBS_OMF_MAO_PNP_SIGBASE + 2;

    private static final AbstractLogger logger = LoggingService.getLogger(OmfMaoPnpRej.class.getName());

    private int txId;
    private int sessionId;
    private String data = "";

    public OmfMaoPnpRej() {
        super(SIGNO);
    }

    public OmfMaoPnpRej(int txId, int sessionId, String data) {
        super(SIGNO);
        this.txId = txId;
        this.sessionId = sessionId;
        this.data = data;
    }

    @Override
    public int getSignalNumber() {
        return SIGNO;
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

    @Override
    public void initSend() {
        SignalOutputStream sos = getSignalOutputStream();
        try {
            sos.writeU32(txId);
            sos.writeU32(sessionId);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            sos.writeU32(bytes.length);
            sos.write(bytes);
        } catch (IOException e) {
            logger.traceError(OmfMaoPnpRej.class, "Not able to write signal to stream", e);
        }
    }

    @Override
    public void initReceive() {
        SignalInputStream sis = getSignalInputStream();
        try {
            txId = (int) sis.readU32();
            sessionId = (int) sis.readU32();
            byte[] bytes = new byte[(int) sis.readU32()];
            sis.readFully(bytes);
            data = new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.traceError(OmfMaoPnpRej.class, "Not able to read signal from stream", e);
        }
    }

    public String toString() {
        return "OmfMaoPnpRej(txId=" + txId + ", sessionId=" + sessionId + ", data=" + data + ")";
    }
}
