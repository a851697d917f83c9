package se.elnolia.crbs.omf.mao.pnp.proxy;

/**
 *
 *  MAO signal base associated with CRBS Radio systems.
 *
 */
public final class ClibSigBaseGroupCrbs {

    /**
     * Signal base for CRBS.
     */
    public static final int CRBS_SIGBASE = (23 << 20);
}
