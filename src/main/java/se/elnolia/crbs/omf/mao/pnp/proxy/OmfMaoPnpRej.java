package se.elnolia.crbs.omf.mao.pnp.proxy;

/**
 * PnP reject, sent by the PnP service when a request failed: txId and sessionId are
 * those of the request, data is an XML reject cause or empty.
 *
 * Payload, in this order: U32 txId, U32 sessionId, U32 number of bytes of data, the
 * bytes of data (UTF-8).
 */
public class OmfMaoPnpRej extends OmfMaoPnpSignal {

    public static final int SIGNO = ClibSigBaseGroupOmf.CRBS_OMF_MAO_PNP_SIGBASE + 2;

    public OmfMaoPnpRej() {
        super(SIGNO);
    }

    public OmfMaoPnpRej(int txId, int sessionId, String data) {
        super(SIGNO, txId, sessionId, data);
    }

    @Override
    public int getSignalNumber() {
        return SIGNO;
    }
}
