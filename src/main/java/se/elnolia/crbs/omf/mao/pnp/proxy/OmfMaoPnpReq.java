package se.elnolia.crbs.omf.mao.pnp.proxy;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.InSignal;

import java.io.IOException;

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
public class OmfMaoPnpReq extends OmfMaoPnpSignal implements InSignal {

    public static final int SIGNO = ClibSigBaseGroupOmf.CRBS_OMF_MAO_PNP_SIGBASE + 0;

    private int createCv;

    public OmfMaoPnpReq() {
        super(SIGNO);
    }

    public OmfMaoPnpReq(int txId, int sessionId, int createCv, String data) {
        super(SIGNO, txId, sessionId, data);
        this.createCv = createCv;
    }

    @Override
    public int getSignalNumber() {
        return SIGNO;
    }

    public int getCreateCv() {
        return createCv;
    }

    @Override
    void writeFields(SignalOutputStream sos) throws IOException {
        sos.writeU32(createCv);
    }

    @Override
    void readFields(SignalInputStream sis) throws IOException {
        createCv = (int) sis.readU32();
    }

    public String toString() {
        return "OmfMaoPnpReq(txId=" + txId + ", sessionId=" + sessionId + ", createCv=" + createCv
                + ", data=" + data + ")";
    }
}
