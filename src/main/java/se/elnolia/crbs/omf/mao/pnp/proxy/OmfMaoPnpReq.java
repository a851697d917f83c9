package se.elnolia.crbs.omf.mao.pnp.proxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.InSignal;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import se.elnolia.crbs.logging.AbstractLogger;
import se.elnolia.crbs.logging.LoggingService;

/**
 * PnP request, received by the PnP service: an XML script (data) of create, set, delete
 * and action operations to run in the transaction txId (0: the PnP service runs them
 * in a transaction of its own), for the requester's session sessionId. createCv tells
 * whether a configuration version is to be created afterwards: 0 no, 1 delayed,
 * 2 immediately.
 *
 * Payload, in this order: U32 txId, U32 sessionId, U32 createCv, U32 number of bytes of
 * data, the bytes of data (UTF-8).
 */
public class OmfMaoPnpReq extends UnlinkedSignal implements InSignal {

    public static final int SIGNO = ClibSigBaseGroupOmf.CRBS_OMF_MAO_PNP_SIGBASE + 0;

    private static final AbstractLogger logger = LoggingService.getLogger(OmfMaoPnpReq.class.getName());

    private int txId;
    private int sessionId;
    private int createCv;
    private String data = "";

    public OmfMaoPnpReq() {
        super(SIGNO);
    }

    public OmfMaoPnpReq(int txId, int sessionId, int createCv, String data) {
        super(SIGNO);
        this.txId = txId;
        this.sessionId = sessionId;
        this.createCv = createCv;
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

    public int getCreateCv() {
        return createCv;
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
            sos.writeU32(createCv);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            sos.writeU32(bytes.length);
            sos.write(bytes);
        } catch (IOException e) {
            logger.traceError(OmfMaoPnpReq.class, "Not able to write signal to stream", e);
        }
    }

    @Override
    public void initReceive() {
        SignalInputStream sis = getSignalInputStream();
        try {
            txId = (int) sis.readU32();
            sessionId = (int) sis.readU32();
            createCv = (int) sis.readU32();
            byte[] bytes = new byte[(int) sis.readU32()];
            sis.readFully(bytes);
            data = new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.traceError(OmfMaoPnpReq.class, "Not able to read signal from stream", e);
        }
    }

    public String toString() {
        return "OmfMaoPnpReq(txId=" + txId + ", sessionId=" + sessionId + ", createCv=" + createCv
                + ", data=" + data + ")";
    }
}
