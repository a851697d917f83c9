package se.elnolia.crbs.omf.mao.pnp.proxy;

/**
 * OMF sub-systems.
 *
 */
public final class ClibSigBaseGroupOmf {

    /**
     * Signal base for IMA.
     */
    public static final int CRBS_OMF_MAO_IMA_SIGBASE
            = ((ClibSigBaseGroupFw.CRBS_OMF_SIGBASE) + (0 * 16));

    /**
     * Signal base for PIC.
     */
    public static final int CRBS_OMF_MAO_PIC_SIGBASE
            = ((ClibSigBaseGroupFw.CRBS_OMF_SIGBASE) + (1 * 16));

    /**
     * Signal base for PnP.
     */
    public static final int CRBS_OMF_MAO_PNP_SIGBASE
            = ((ClibSigBaseGroupFw.CRBS_OMF_SIGBASE) + (2 * 16));
}
