package se.elnolia.crbs.omf.mao.pnp.proxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;

/**
 * PnP confirmation, sent by the PnP service when all operations of a request succeeded:
 * txId is the transaction they ran in, sessionId the requester's session of the request,
 * data the XML result.
 *
 * Payload, in this order: U32 txId, U32 sessionId, U32 number of bytes of data, the
 * bytes of data (UTF-8).
 */
public class OmfMaoPnpCfm extends UnlinkedSignal {

    public static final int SIGNO = ClibSigBaseGroupOmf.CRBS_OMF_MAO_PNP_SIGBASE + 1;

    private static final AbstractLogger logger = LoggingService.getLogger(OmfMaoPnpCfm.class.getName());

    private int txId;
    private int sessionId;
    private String data = "";

    public OmfMaoPnpCfm() {
        super(SIGNO);
    }

    public OmfMaoPnpCfm(int txId, int sessionId, String data) {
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
            logger.traceError(OmfMaoPnpCfm.class, "Not able to write signal to stream", e);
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
            logger.traceError(OmfMaoPnpCfm.class, "Not able to read signal from stream", e);
        }
    }

    public String toString() {
        return "OmfMaoPnpCfm(txId=" + txId + ", sessionId=" + sessionId + ", data=" + data + ")";
    }
}
