package se.elnolia.crbs.omf.mao.pnp.proxy;

/**
 *
 * Represents FW Sub Systems
 *
 */
public final class ClibSigBaseGroupFw {

    /**
     *  Signal base for Fw.
     */
    public static final int CRBS_FW_SIGBASE = ((ClibSigBaseGroupCrbs.CRBS_SIGBASE) + (1024 * 256));

    /**
     * Signal base for RSARTE RBS/RDS or RXI_FRO.
     */
    public static final int CRBS_RSARTE_FRO_SIGBASE = ((ClibSigBaseGroupCrbs.CRBS_SIGBASE) + (1024 * 256));

    /**
     * Signal base for RSARTE IRCC/RDS.
     */
    public static final int CRBS_IRCC_SIGBASE = ((ClibSigBaseGroupCrbs.CRBS_SIGBASE) + (1025 * 256));

    /**
     * Signal base for OMF.
     */
    public static final int CRBS_OMF_SIGBASE = ((ClibSigBaseGroupCrbs.CRBS_SIGBASE) + (1026 * 256));

}
