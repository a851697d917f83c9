package se.elnolia.crbs.omf.mao.pnp.proxy;

/**
 * PnP confirmation, sent by the PnP service when all operations of a request succeeded:
 * txId is the transaction they ran in, sessionId the requester's session of the request,
 * data the XML result.
 *
 * Payload, in this order: U32 txId, U32 sessionId, U32 number of bytes of data, the
 * bytes of data (UTF-8).
 */
public class OmfMaoPnpCfm extends OmfMaoPnpSignal {

    public static final int SIGNO = ClibSigBaseGroupOmf.CRBS_OMF_MAO_PNP_SIGBASE + 1;

    public OmfMaoPnpCfm() {
        super(SIGNO);
    }

    public OmfMaoPnpCfm(int txId, int sessionId, String data) {
        super(SIGNO, txId, sessionId, data);
    }

    @Override
    public int getSignalNumber() {
        return SIGNO;
    }
}
